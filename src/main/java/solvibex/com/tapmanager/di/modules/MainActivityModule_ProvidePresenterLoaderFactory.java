/*
 * Supplies a Loader of MainPresenter by way of MainActivityModule.providePresenterLoader. get()
 * resolves the Context and wraps the presenter provider in a Lazy, so creating the heavily
 * dependent presenter waits until the loader reads it. The static method returns the loader only
 * if it is non-null.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.main.MainPresenter;

public final class MainActivityModule_ProvidePresenterLoaderFactory implements Factory<Loader<MainPresenter>> {
  private final MainActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivityModule_ProvidePresenterLoaderFactory(MainActivityModule module,
      Provider<Context> contextProvider, Provider<MainPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<MainPresenter> get() {
    // The first Lazy.get() runs presenterProvider, and later reads of that Lazy return the same
    // presenter. Each call here makes a new Lazy.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static MainActivityModule_ProvidePresenterLoaderFactory create(MainActivityModule module,
      Provider<Context> contextProvider, Provider<MainPresenter> presenterProvider) {
    return new MainActivityModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<MainPresenter> providePresenterLoader(MainActivityModule instance,
      Context context, Lazy<MainPresenter> presenterLazy) {
    // This converts a null loader from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenterLazy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
