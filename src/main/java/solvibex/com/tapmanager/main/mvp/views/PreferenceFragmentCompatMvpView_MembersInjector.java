/*
 * Base injector for PreferenceFragmentCompatMvpView subclasses, working like the fragment and
 * activity injectors: injectMembers wraps the held provider of the presenter loader in
 * DoubleCheck.lazy and stores it in lazyLoader.
 */
package solvibex.com.tapmanager.main.mvp.views;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter;

public final class PreferenceFragmentCompatMvpView_MembersInjector<View extends MvpView, Presenter extends MvpPresenter<? super View>>
    implements MembersInjector<PreferenceFragmentCompatMvpView<View, Presenter>> {
  private final Provider<Loader<Presenter>> loaderProvider;

  public PreferenceFragmentCompatMvpView_MembersInjector(Provider<Loader<Presenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> MembersInjector<PreferenceFragmentCompatMvpView<View, Presenter>> create(Provider<Loader<Presenter>> loaderProvider) {
    return new PreferenceFragmentCompatMvpView_MembersInjector<View, Presenter>(loaderProvider);
  }

  @Override
  public void injectMembers(PreferenceFragmentCompatMvpView<View, Presenter> instance) {
    // Each injectMembers call replaces lazyLoader, so injecting the same instance twice leaves the
    // second Lazy in place and the first one's cached loader unused.
    injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }

  /**
   * Being static, this setter lets a subclass injector write the inherited field without creating
   * an instance of this injector.
   */
  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> void injectLazyLoader(
      PreferenceFragmentCompatMvpView<View, Presenter> instance, Lazy<Loader<Presenter>> lazyLoader) {
    instance.lazyLoader = lazyLoader;
  }
}
