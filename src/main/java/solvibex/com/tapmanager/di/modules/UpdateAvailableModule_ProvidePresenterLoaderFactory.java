/*
 * Builds the Loader that holds an UpdateAvailablePresenter from a Context and a Lazy presenter,
 * both passed to UpdateAvailableModule.providePresenterLoader. The presenter provider is wrapped
 * with DoubleCheck.lazy, so creating the loader does not create a presenter. The first Lazy.get
 * call runs the provider, and later calls on that Lazy return the same instance. A null loader
 * from the module fails the non-null check.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.available.UpdateAvailablePresenter;

public final class UpdateAvailableModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<UpdateAvailablePresenter>> {
  private final UpdateAvailableModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpdateAvailablePresenter> presenterProvider;

  public UpdateAvailableModule_ProvidePresenterLoaderFactory(
      UpdateAvailableModule module,
      Provider<Context> contextProvider,
      Provider<UpdateAvailablePresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpdateAvailablePresenter> get() {
    // The Context is resolved at once, but the presenter waits; each get call makes its own Lazy,
    // so memoization is per loader.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpdateAvailableModule_ProvidePresenterLoaderFactory create(
      UpdateAvailableModule module, Provider<Context> contextProvider,
      Provider<UpdateAvailablePresenter> presenterProvider) {
    return new UpdateAvailableModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpdateAvailablePresenter> providePresenterLoader(UpdateAvailableModule instance,
      Context context, Lazy<UpdateAvailablePresenter> presenter) {
    // A null loader from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
