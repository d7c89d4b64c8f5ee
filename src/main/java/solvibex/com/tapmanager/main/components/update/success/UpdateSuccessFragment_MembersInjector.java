/*
 * Sets up an UpdateSuccessFragment once it exists: injectMembers wraps the held presenter-loader
 * provider in a DoubleCheck lazy and passes it to
 * FragmentMvpView_MembersInjector.injectLazyLoader, which stores it in the fragment's lazyLoader
 * field.
 */
package solvibex.com.tapmanager.main.components.update.success;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;

public final class UpdateSuccessFragment_MembersInjector implements MembersInjector<UpdateSuccessFragment> {
  private final Provider<Loader<UpdateSuccessPresenter>> loaderProvider;

  public UpdateSuccessFragment_MembersInjector(
      Provider<Loader<UpdateSuccessPresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<UpdateSuccessFragment> create(
      Provider<Loader<UpdateSuccessPresenter>> loaderProvider) {
    return new UpdateSuccessFragment_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(UpdateSuccessFragment instance) {
    // Nothing is fetched from the provider here; the loader is obtained on the first get() of the
    // Lazy and kept for later calls.
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }
}
