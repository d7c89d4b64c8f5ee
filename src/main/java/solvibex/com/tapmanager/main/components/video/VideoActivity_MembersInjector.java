/*
 * Injects VideoActivity, an activity rather than a fragment, so its lazy VideoPresenter loader
 * goes through AppCompatActivityMvpView_MembersInjector.injectLazyLoader into the activity's
 * lazyLoader field.
 */
package solvibex.com.tapmanager.main.components.video;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView_MembersInjector;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final Provider<Loader<VideoPresenter>> loaderProvider;

  public VideoActivity_MembersInjector(Provider<Loader<VideoPresenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<VideoActivity> create(
      Provider<Loader<VideoPresenter>> loaderProvider) {
    return new VideoActivity_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    // The Lazy resolves the loader from the provider on its first get() and returns that same
    // loader afterward.
    AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
        instance, DoubleCheck.lazy(loaderProvider));
  }
}
