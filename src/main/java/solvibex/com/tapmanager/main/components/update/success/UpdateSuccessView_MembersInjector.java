/*
 * Injects an UpdateSuccessView with one member: a lazily resolved loader for
 * UpdateSuccessPresenter, assigned through the shared FragmentMvpView setter.
 */
package solvibex.com.tapmanager.main.components.update.success;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;

public final class UpdateSuccessView_MembersInjector implements MembersInjector<UpdateSuccessView> {
  private final Provider<Loader<UpdateSuccessPresenter>> loaderProvider;

  public UpdateSuccessView_MembersInjector(
      Provider<Loader<UpdateSuccessPresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<UpdateSuccessView> create(
      Provider<Loader<UpdateSuccessPresenter>> loaderProvider) {
    return new UpdateSuccessView_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(UpdateSuccessView instance) {
    // DoubleCheck.lazy defers provider.get() until first use and then returns that same loader on
    // every later get().
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }
}
