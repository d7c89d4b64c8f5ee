/*
 * Builds the Loader that holds a SettingsPresenter from a Context and a Lazy presenter, both
 * passed to SettingsModule.providePresenterLoader. DoubleCheck.lazy wraps the presenter provider,
 * so building the loader does not build a presenter. The first Lazy.get call runs the provider,
 * and the same instance is returned after that. The static providePresenterLoader turns a null
 * result into an exception.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.settings.SettingsPresenter;

public final class SettingsModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<SettingsPresenter>> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsModule_ProvidePresenterLoaderFactory(
      SettingsModule module,
      Provider<Context> contextProvider,
      Provider<SettingsPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<SettingsPresenter> get() {
    // The Context is resolved right away while the presenter is not, and each get call makes its
    // own Lazy, so loaders do not share a memoized presenter.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static SettingsModule_ProvidePresenterLoaderFactory create(SettingsModule module,
      Provider<Context> contextProvider,
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<SettingsPresenter> providePresenterLoader(SettingsModule instance,
      Context context, Lazy<SettingsPresenter> presenter) {
    // A null loader from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
