/*
 * Builds the Loader that holds an UpToDatePresenter, giving UpToDateModule.providePresenterLoader
 * a Context and a Lazy presenter. DoubleCheck.lazy wraps the presenter provider, so no presenter,
 * and therefore no EventBus lookup for it, happens until the first Lazy.get call. From then on
 * that Lazy returns the same instance. A null loader is rejected.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.uptodate.UpToDatePresenter;

public final class UpToDateModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<UpToDatePresenter>> {
  private final UpToDateModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpToDatePresenter> presenterProvider;

  public UpToDateModule_ProvidePresenterLoaderFactory(
      UpToDateModule module,
      Provider<Context> contextProvider,
      Provider<UpToDatePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpToDatePresenter> get() {
    // A fresh Lazy is created on each get call, so loaders do not share memoized presenters.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpToDateModule_ProvidePresenterLoaderFactory create(UpToDateModule module,
      Provider<Context> contextProvider,
      Provider<UpToDatePresenter> presenterProvider) {
    return new UpToDateModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpToDatePresenter> providePresenterLoader(UpToDateModule instance,
      Context context, Lazy<UpToDatePresenter> presenter) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
