/*
 * Supplies a Loader holding an UpdateSuccessPresenter by passing a Context and a lazily built
 * presenter to UpdateSuccessModule.providePresenterLoader. Construction stores the module and the
 * two providers. get reads a Context and wraps the presenter provider, and the static
 * providePresenterLoader calls the module and rejects a null loader.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateSuccessModule_ProvidePresenterLoaderFactory implements Factory<Loader<UpdateSuccessPresenter>> {
  private final UpdateSuccessModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpdateSuccessPresenter> presenterProvider;

  public UpdateSuccessModule_ProvidePresenterLoaderFactory(UpdateSuccessModule module,
      Provider<Context> contextProvider, Provider<UpdateSuccessPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpdateSuccessPresenter> get() {
    // DoubleCheck.lazy delays creating the presenter until the first Lazy.get and returns that
    // same instance afterwards. Because a new Lazy is made per call, this caching does not span
    // separate calls.
    return providePresenterLoader(
        module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpdateSuccessModule_ProvidePresenterLoaderFactory create(
      UpdateSuccessModule module, Provider<Context> contextProvider,
      Provider<UpdateSuccessPresenter> presenterProvider) {
    return new UpdateSuccessModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpdateSuccessPresenter> providePresenterLoader(UpdateSuccessModule instance,
      Context context, Lazy<UpdateSuccessPresenter> presenter) {
    // If the module hands back null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
