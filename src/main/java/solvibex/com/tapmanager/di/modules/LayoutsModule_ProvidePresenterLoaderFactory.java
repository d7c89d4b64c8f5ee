/*
 * Provides a Loader of LayoutsPresenter through LayoutsModule.providePresenterLoader. get()
 * resolves the Context immediately and wraps the presenter provider in a Lazy, so the presenter is
 * built only when the Lazy is first read. The static method then checks the module's loader for
 * null.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.layouts.LayoutsPresenter;

public final class LayoutsModule_ProvidePresenterLoaderFactory implements Factory<Loader<LayoutsPresenter>> {
  private final LayoutsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LayoutsPresenter> presenterProvider;

  public LayoutsModule_ProvidePresenterLoaderFactory(LayoutsModule module,
      Provider<Context> contextProvider, Provider<LayoutsPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<LayoutsPresenter> get() {
    // The presenter provider is not called here. The Lazy calls it once on first access and
    // returns that same presenter afterwards, and each get() call creates its own Lazy.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static LayoutsModule_ProvidePresenterLoaderFactory create(LayoutsModule module,
      Provider<Context> contextProvider, Provider<LayoutsPresenter> presenterProvider) {
    return new LayoutsModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<LayoutsPresenter> providePresenterLoader(LayoutsModule instance,
      Context context, Lazy<LayoutsPresenter> presenterLazy) {
    // A null loader from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenterLazy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
