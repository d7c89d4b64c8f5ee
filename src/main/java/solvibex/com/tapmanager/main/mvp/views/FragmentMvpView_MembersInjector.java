/*
 * Base injector for FragmentMvpView subclasses: injectMembers wraps the loader provider in
 * DoubleCheck.lazy and assigns it to lazyLoader. The static injectLazyLoader is the shared setter
 * that the update-success, up-to-date and upgrade injectors call with their own lazy loader.
 */
package solvibex.com.tapmanager.main.mvp.views;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter;

public final class FragmentMvpView_MembersInjector<View extends MvpView, Presenter extends MvpPresenter<? super View>>
    implements MembersInjector<FragmentMvpView<View, Presenter>> {
  private final Provider<Loader<Presenter>> loaderProvider;

  public FragmentMvpView_MembersInjector(Provider<Loader<Presenter>> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> MembersInjector<FragmentMvpView<View, Presenter>> create(Provider<Loader<Presenter>> loaderProvider) {
    return new FragmentMvpView_MembersInjector<View, Presenter>(loaderProvider);
  }

  @Override
  public void injectMembers(FragmentMvpView<View, Presenter> instance) {
    injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
  }

  /**
   * Assigns without any check, so a null lazyLoader argument is stored as null and replaces any
   * earlier value.
   */
  public static <View extends MvpView, Presenter extends MvpPresenter<? super View>> void injectLazyLoader(
      FragmentMvpView<View, Presenter> instance, Lazy<Loader<Presenter>> lazyLoader) {
    instance.lazyLoader = lazyLoader;
  }
}
