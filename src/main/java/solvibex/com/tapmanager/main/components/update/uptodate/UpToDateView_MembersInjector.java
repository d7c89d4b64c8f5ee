/*
 * Injects UpToDateView by storing a lazy UpToDatePresenter loader in its inherited lazyLoader
 * field through the FragmentMvpView setter.
 */
package solvibex.com.tapmanager.main.components.update.uptodate;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;

public final class UpToDateView_MembersInjector implements MembersInjector<UpToDateView> {
  private final Provider<Loader<UpToDatePresenter>> loaderProvider;

  public UpToDateView_MembersInjector(Provider<Loader<UpToDatePresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<UpToDateView> create(
      Provider<Loader<UpToDatePresenter>> loaderProvider) {
    return new UpToDateView_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(UpToDateView instance) {
    // DoubleCheck.lazy throws on a null provider, and a provider that is already a Lazy is
    // returned as is rather than wrapped again.
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }
}
