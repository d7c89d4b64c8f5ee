/*
 * Supplies a Loader holding a VideoPresenter by passing a Context and a lazily created presenter
 * to VideoModule.providePresenterLoader. The constructor or create stores the module and the
 * providers. get reads the Context and wraps the presenter provider, while the static
 * providePresenterLoader does the module call and the null check.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.video.VideoPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoModule_ProvidePresenterLoaderFactory implements Factory<Loader<VideoPresenter>> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<VideoPresenter> presenterProvider;

  public VideoModule_ProvidePresenterLoaderFactory(VideoModule module,
      Provider<Context> contextProvider, Provider<VideoPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<VideoPresenter> get() {
    // DoubleCheck.lazy defers building the presenter to the first Lazy.get and returns the same
    // instance afterwards. A new Lazy per call keeps that cache per loader.
    return providePresenterLoader(
        module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static VideoModule_ProvidePresenterLoaderFactory create(VideoModule module,
      Provider<Context> contextProvider, Provider<VideoPresenter> presenterProvider) {
    return new VideoModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<VideoPresenter> providePresenterLoader(VideoModule instance,
      Context context, Lazy<VideoPresenter> presenter) {
    // A null loader from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
