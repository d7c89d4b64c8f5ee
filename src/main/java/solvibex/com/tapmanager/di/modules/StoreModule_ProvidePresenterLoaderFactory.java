/*
 * Builds the Loader that holds a StorePresenter, giving StoreModule.providePresenterLoader a
 * Context and a Lazy presenter. Because the presenter provider is wrapped with DoubleCheck.lazy,
 * no presenter exists until the first Lazy.get call. That call runs the provider once, and the
 * Lazy then keeps returning that one instance. A null loader is rejected.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.store.StorePresenter;

public final class StoreModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<StorePresenter>> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StorePresenter> presenterProvider;

  public StoreModule_ProvidePresenterLoaderFactory(
      StoreModule module,
      Provider<Context> contextProvider,
      Provider<StorePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<StorePresenter> get() {
    // Each get call makes a fresh Lazy, so presenters are memoized per loader and not across this
    // factory.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static StoreModule_ProvidePresenterLoaderFactory create(StoreModule module,
      Provider<Context> contextProvider,
      Provider<StorePresenter> presenterProvider) {
    return new StoreModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<StorePresenter> providePresenterLoader(StoreModule instance,
      Context context, Lazy<StorePresenter> presenter) {
    // A null loader from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
