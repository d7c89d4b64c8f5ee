/*
 * Injects UpgradeMvpView with only the lazy UpgradePresenter loader; unlike the fragment injector
 * it supplies no TextUtils.
 */
package solvibex.com.tapmanager.main.components.upgrade;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;

public final class UpgradeMvpView_MembersInjector implements MembersInjector<UpgradeMvpView> {
  private final Provider<Loader<UpgradePresenter>> loaderProvider;

  public UpgradeMvpView_MembersInjector(Provider<Loader<UpgradePresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<UpgradeMvpView> create(
      Provider<Loader<UpgradePresenter>> loaderProvider) {
    return new UpgradeMvpView_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(UpgradeMvpView instance) {
    // The assignment goes through FragmentMvpView_MembersInjector, so the field written is the
    // lazyLoader declared on FragmentMvpView.
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }
}
