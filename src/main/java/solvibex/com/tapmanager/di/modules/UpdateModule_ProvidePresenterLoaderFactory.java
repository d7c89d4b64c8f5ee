/*
 * Supplies a Loader for an UpdatePresenter through UpdateModule.providePresenterLoader, given a
 * Context and a Lazy presenter. get reads the Context provider once per call and wraps the
 * presenter provider in DoubleCheck.lazy. As a result, the presenter is built only on the first
 * Lazy.get, by whoever calls it, and that one instance is returned afterwards.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.UpdatePresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateModule_ProvidePresenterLoaderFactory implements Factory<Loader<UpdatePresenter>> {
  private final UpdateModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpdatePresenter> presenterProvider;

  public UpdateModule_ProvidePresenterLoaderFactory(UpdateModule module,
      Provider<Context> contextProvider, Provider<UpdatePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpdatePresenter> get() {
    // Each call creates a separate Lazy, so loaders from two calls do not share a presenter
    // through it.
    return providePresenterLoader(
        module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpdateModule_ProvidePresenterLoaderFactory create(UpdateModule module,
      Provider<Context> contextProvider, Provider<UpdatePresenter> presenterProvider) {
    return new UpdateModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpdatePresenter> providePresenterLoader(UpdateModule instance,
      Context context, Lazy<UpdatePresenter> presenter) {
    // A null loader from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
