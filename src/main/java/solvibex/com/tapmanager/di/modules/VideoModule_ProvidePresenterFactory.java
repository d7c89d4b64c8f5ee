/*
 * Builds a VideoPresenter by calling VideoModule.providePresenter with no arguments, either
 * through get or through the static providePresenter.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.main.components.video.VideoPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoModule_ProvidePresenterFactory implements Factory<VideoPresenter> {
  private final VideoModule module;

  public VideoModule_ProvidePresenterFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  public VideoPresenter get() {
    return providePresenter(module);
  }

  public static VideoModule_ProvidePresenterFactory create(VideoModule module) {
    return new VideoModule_ProvidePresenterFactory(module);
  }

  public static VideoPresenter providePresenter(VideoModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown rather than
    // handing null on.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
