/*
 * Supplies a StorePresenter by calling StoreModule.providePresenter with no dependencies, so all
 * construction choices rest with the module.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.main.components.store.StorePresenter;

public final class StoreModule_ProvidePresenterFactory
    implements Factory<StorePresenter> {
  private final StoreModule module;

  public StoreModule_ProvidePresenterFactory(StoreModule module) {
    this.module = module;
  }

  @Override
  public StorePresenter get() {
    return providePresenter(module);
  }

  public static StoreModule_ProvidePresenterFactory create(StoreModule module) {
    return new StoreModule_ProvidePresenterFactory(module);
  }

  public static StorePresenter providePresenter(StoreModule instance) {
    // The non-null check turns a null from the module into a NullPointerException with this
    // message, so get never returns null.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
