/*
 * Base injector for activities built on AppCompatActivityMvpView: it holds a provider of the
 * presenter loader and, on injectMembers, stores a DoubleCheck lazy of it in lazyLoader. Its
 * static injectLazyLoader is also the setter that the VideoActivity and VideoMvpView injectors
 * call for their own types.
 */
package solvibex.com.tapmanager.main.mvp.views;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter;

/**
 * Presenter is bound to MvpPresenter<? super View>, so a presenter written for a supertype of the
 * view also fits.
 */
public final class AppCompatActivityMvpView_MembersInjector<View extends MvpView, Presenter extends MvpPresenter<? super View>>
    implements MembersInjector<AppCompatActivityMvpView<View, Presenter>> {
  private final Provider<Loader<Presenter>> loaderProvider;

  public AppCompatActivityMvpView_MembersInjector(Provider<Loader<Presenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> MembersInjector<AppCompatActivityMvpView<View, Presenter>> create(Provider<Loader<Presenter>> loaderProvider) {
    return new AppCompatActivityMvpView_MembersInjector<View, Presenter>(loaderProvider);
  }

  @Override
  public void injectMembers(AppCompatActivityMvpView<View, Presenter> instance) {
    injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }

  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> void injectLazyLoader(
      AppCompatActivityMvpView<View, Presenter> instance, Lazy<Loader<Presenter>> lazyLoader) {
    instance.lazyLoader = lazyLoader;
  }
}
