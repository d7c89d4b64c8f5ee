/*
 * Produces a Loader for a CheckForUpdatePresenter through
 * CheckForUpdateModule.providePresenterLoader. get() takes a Context from its provider, defers
 * presenter creation behind a Lazy, and hands both to the static method. The static method passes
 * on the module's result only when it is non-null.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.check.CheckForUpdatePresenter;

public final class CheckForUpdateModule_ProvidePresenterLoaderFactory implements Factory<Loader<CheckForUpdatePresenter>> {
  private final CheckForUpdateModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CheckForUpdatePresenter> presenterProvider;

  public CheckForUpdateModule_ProvidePresenterLoaderFactory(CheckForUpdateModule module,
      Provider<Context> contextProvider, Provider<CheckForUpdatePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<CheckForUpdatePresenter> get() {
    // DoubleCheck.lazy calls presenterProvider at most once, on the first Lazy.get(), and caches
    // that presenter. A fresh Lazy is made per call, so loaders from separate calls never share
    // that cache.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static CheckForUpdateModule_ProvidePresenterLoaderFactory create(CheckForUpdateModule module,
      Provider<Context> contextProvider, Provider<CheckForUpdatePresenter> presenterProvider) {
    return new CheckForUpdateModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<CheckForUpdatePresenter> providePresenterLoader(CheckForUpdateModule instance,
      Context context, Lazy<CheckForUpdatePresenter> presenterLazy) {
    // A null loader from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenterLazy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
