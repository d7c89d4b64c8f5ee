/*
 * Supplies a Loader that holds an UpdateInProgressPresenter by asking UpdateInProgressModule to
 * build it from a Context and a deferred presenter. The constructor or create stores the module
 * and the two providers. get pulls a Context, wraps the presenter provider in a DoubleCheck Lazy
 * and hands both to the static providePresenterLoader, which rejects a null result.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateInProgressModule_ProvidePresenterLoaderFactory implements Factory<Loader<UpdateInProgressPresenter>> {
  private final UpdateInProgressModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpdateInProgressPresenter> presenterProvider;

  public UpdateInProgressModule_ProvidePresenterLoaderFactory(UpdateInProgressModule module,
      Provider<Context> contextProvider,
      Provider<UpdateInProgressPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<UpdateInProgressPresenter> get() {
    // A new Lazy is made on each call, so the presenter is built at most once per returned loader,
    // on the first Lazy.get, and not when the loader itself is made.
    return providePresenterLoader(
        module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static UpdateInProgressModule_ProvidePresenterLoaderFactory create(
      UpdateInProgressModule module, Provider<Context> contextProvider,
      Provider<UpdateInProgressPresenter> presenterProvider) {
    return new UpdateInProgressModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<UpdateInProgressPresenter> providePresenterLoader(
      UpdateInProgressModule instance, Context context,
      Lazy<UpdateInProgressPresenter> presenter) {
    // If the module method returns null, a NullPointerException carrying this message is thrown
    // and null never reaches the caller.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
