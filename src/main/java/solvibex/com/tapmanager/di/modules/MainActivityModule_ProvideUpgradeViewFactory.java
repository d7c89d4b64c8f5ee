/*
 * Returns the UpgradeMvpView from MainActivityModule.provideUpgradeView. The factory needs only
 * the module, calls it again on every get(), and fails on a null view.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.main.components.upgrade.UpgradeMvpView;

public final class MainActivityModule_ProvideUpgradeViewFactory implements Factory<UpgradeMvpView> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideUpgradeViewFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public UpgradeMvpView get() {
    return provideUpgradeView(module);
  }

  public static MainActivityModule_ProvideUpgradeViewFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideUpgradeViewFactory(module);
  }

  public static UpgradeMvpView provideUpgradeView(MainActivityModule instance) {
    // The module method takes no input, so its result comes from the module alone. A null return
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUpgradeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
