/*
 * Injects VideoMvpView the same way as VideoActivity: the VideoPresenter loader provider is
 * wrapped in DoubleCheck.lazy and written to the inherited lazyLoader field by the
 * AppCompatActivityMvpView setter.
 */
package solvibex.com.tapmanager.main.components.video;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView_MembersInjector;

public final class VideoMvpView_MembersInjector implements MembersInjector<VideoMvpView> {
  private final Provider<Loader<VideoPresenter>> loaderProvider;

  public VideoMvpView_MembersInjector(Provider<Loader<VideoPresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<VideoMvpView> create(
      Provider<Loader<VideoPresenter>> loaderProvider) {
    return new VideoMvpView_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(VideoMvpView instance) {
    // Wrapping in a Lazy keeps injection cheap, since no loader is taken from the provider until
    // the view first asks for it.
    AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
        instance, DoubleCheck.lazy(loaderProvider));
  }
}
