/*
 * Builds the androidx Loader that holds a PrivatePresenter from a Context and a lazily resolved
 * presenter, both passed to PrivateModule.providePresenterLoader. The presenter provider is
 * wrapped in DoubleCheck.lazy, so making the loader does not create a presenter. The first
 * Lazy.get call runs presenterProvider, and later calls on that Lazy return the same object. A
 * null loader from the module is rejected.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.privatearea.PrivatePresenter;

public final class PrivateModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<PrivatePresenter>> {
  private final PrivateModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PrivatePresenter> presenterProvider;

  public PrivateModule_ProvidePresenterLoaderFactory(
      PrivateModule module,
      Provider<Context> contextProvider,
      Provider<PrivatePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<PrivatePresenter> get() {
    // A new Lazy is made on every get call, so two loaders from this factory each resolve the
    // presenter separately.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static PrivateModule_ProvidePresenterLoaderFactory create(PrivateModule module,
      Provider<Context> contextProvider,
      Provider<PrivatePresenter> presenterProvider) {
    return new PrivateModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<PrivatePresenter> providePresenterLoader(PrivateModule instance,
      Context context, Lazy<PrivatePresenter> presenter) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of a null loader.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
