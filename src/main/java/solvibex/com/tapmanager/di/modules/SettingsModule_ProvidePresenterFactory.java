/*
 * Hands out a SettingsPresenter by calling SettingsModule.providePresenter with no arguments, so
 * the module alone decides how the presenter is built.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.main.components.settings.SettingsPresenter;

public final class SettingsModule_ProvidePresenterFactory
    implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  public SettingsModule_ProvidePresenterFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsPresenter get() {
    return providePresenter(module);
  }

  public static SettingsModule_ProvidePresenterFactory create(SettingsModule module) {
    return new SettingsModule_ProvidePresenterFactory(module);
  }

  public static SettingsPresenter providePresenter(SettingsModule instance) {
    // A null from the module becomes a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
