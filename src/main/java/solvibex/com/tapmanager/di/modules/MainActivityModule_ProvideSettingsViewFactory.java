/*
 * Returns the SettingsMvpView that MainActivityModule.provideSettingsView produces, with no
 * dependencies of its own. Each get() asks the module again and rejects a null view.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.main.components.settings.SettingsMvpView;

public final class MainActivityModule_ProvideSettingsViewFactory implements Factory<SettingsMvpView> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideSettingsViewFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public SettingsMvpView get() {
    return provideSettingsView(module);
  }

  public static MainActivityModule_ProvideSettingsViewFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideSettingsViewFactory(module);
  }

  public static SettingsMvpView provideSettingsView(MainActivityModule instance) {
    // The module method takes no arguments, so the view it returns comes from the module's own
    // state. A null view throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSettingsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
