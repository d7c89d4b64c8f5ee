/*
 * Supplies a Loader holding a CategoryPresenter by delegating to
 * CategoryModule.providePresenterLoader. Each get() resolves a Context, wraps the presenter
 * provider in a Lazy, and passes both to the static method, which rejects a null result.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.store.category.CategoryPresenter;

public final class CategoryModule_ProvidePresenterLoaderFactory implements Factory<Loader<CategoryPresenter>> {
  private final CategoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryModule_ProvidePresenterLoaderFactory(CategoryModule module,
      Provider<Context> contextProvider, Provider<CategoryPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<CategoryPresenter> get() {
    // The Context is fetched right away, but no presenter is built until the first Lazy.get().
    // That Lazy then returns the same instance on later calls, and every call to this get() makes
    // a new Lazy.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static CategoryModule_ProvidePresenterLoaderFactory create(CategoryModule module,
      Provider<Context> contextProvider, Provider<CategoryPresenter> presenterProvider) {
    return new CategoryModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<CategoryPresenter> providePresenterLoader(CategoryModule instance,
      Context context, Lazy<CategoryPresenter> presenterLazy) {
    // If the module returns null, this throws NullPointerException with the given message rather
    // than passing null on.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenterLazy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
