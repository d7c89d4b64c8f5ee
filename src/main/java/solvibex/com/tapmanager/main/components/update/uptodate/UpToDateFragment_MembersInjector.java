/*
 * Supplies UpToDateFragment with its presenter loader: create or the constructor keeps the
 * provider, and each injectMembers call hands a DoubleCheck wrapper around it to
 * FragmentMvpView_MembersInjector.injectLazyLoader.
 */
package solvibex.com.tapmanager.main.components.update.uptodate;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;

public final class UpToDateFragment_MembersInjector implements MembersInjector<UpToDateFragment> {
  private final Provider<Loader<UpToDatePresenter>> loaderProvider;

  public UpToDateFragment_MembersInjector(Provider<Loader<UpToDatePresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<UpToDateFragment> create(
      Provider<Loader<UpToDatePresenter>> loaderProvider) {
    return new UpToDateFragment_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(UpToDateFragment instance) {
    // This call only compiles because UpToDateFragment is a FragmentMvpView, whose lazyLoader
    // field the static setter writes.
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }
}
