/*
 * Supplies a Loader for an UpgradePresenter by calling UpgradeModule.providePresenterLoader with a
 * Context and a Lazy presenter. get reads the Context provider on each call and wraps the
 * presenter provider with DoubleCheck.lazy. The presenter is therefore built only on the first
 * Lazy.get and reused after that.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.upgrade.UpgradePresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpgradeModule_ProvidePresenterLoaderFactory implements Factory<Loader<UpgradePresenter>> {
  private final UpgradeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpgradePresenter> presenterProvider;

  public UpgradeModule_ProvidePresenterLoaderFactory(UpgradeModule module,
      Provider<Context> contextProvider, Provider<UpgradePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpgradePresenter> get() {
    // Since the Lazy is created inside get, each returned loader has its own; two calls can lead
    // to two presenters.
    return providePresenterLoader(
        module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpgradeModule_ProvidePresenterLoaderFactory create(UpgradeModule module,
      Provider<Context> contextProvider, Provider<UpgradePresenter> presenterProvider) {
    return new UpgradeModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpgradePresenter> providePresenterLoader(UpgradeModule instance,
      Context context, Lazy<UpgradePresenter> presenter) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
