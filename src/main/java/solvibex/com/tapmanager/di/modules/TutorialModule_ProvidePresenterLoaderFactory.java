/*
 * Builds the Loader that holds a TutorialPresenter from a Context and a Lazy presenter, both
 * passed to TutorialModule.providePresenterLoader. DoubleCheck.lazy wraps the presenter provider,
 * so making the loader does not create a presenter. The first Lazy.get call runs the provider, and
 * later calls on the same Lazy return that instance. A null loader fails the non-null check.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.tutorial.TutorialPresenter;

public final class TutorialModule_ProvidePresenterLoaderFactory
    implements Factory<Loader<TutorialPresenter>> {
  private final TutorialModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TutorialPresenter> presenterProvider;

  public TutorialModule_ProvidePresenterLoaderFactory(
      TutorialModule module,
      Provider<Context> contextProvider,
      Provider<TutorialPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<TutorialPresenter> get() {
    // Each get call creates a separate Lazy, so two loaders from this factory do not share a
    // memoized presenter.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static TutorialModule_ProvidePresenterLoaderFactory create(TutorialModule module,
      Provider<Context> contextProvider,
      Provider<TutorialPresenter> presenterProvider) {
    return new TutorialModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<TutorialPresenter> providePresenterLoader(TutorialModule instance,
      Context context, Lazy<TutorialPresenter> presenter) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
