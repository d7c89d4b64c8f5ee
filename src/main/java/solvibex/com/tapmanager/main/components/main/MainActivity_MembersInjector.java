/*
 * Fills a MainActivity's fields through Dagger: injectMembers first gives the inherited loader
 * field a lazy wrapper over the loader provider, then sets textUtils from its provider. The static
 * inject method sets one field on its own.
 */
package solvibex.com.tapmanager.main.components.main;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView_MembersInjector;
import solvibex.com.tapmanager.utils.TextUtils;

/**
 * Injects the inherited lazy loader plus this activity's own textUtils field.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Loader<MainPresenter>> loaderProvider;

  private final Provider<TextUtils> textUtilsProvider;

  public MainActivity_MembersInjector(Provider<Loader<MainPresenter>> loaderProvider,
      Provider<TextUtils> textUtilsProvider) {
    this.loaderProvider = loaderProvider;
    this.textUtilsProvider = textUtilsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Loader<MainPresenter>> loaderProvider, Provider<TextUtils> textUtilsProvider) {
    return new MainActivity_MembersInjector(loaderProvider, textUtilsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // DoubleCheck.lazy asks loaderProvider only on the first get() and returns that same loader
    // afterwards.
    AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
        instance, DoubleCheck.lazy(loaderProvider));
    injectTextUtils(instance, textUtilsProvider.get());
  }

  public static void injectTextUtils(MainActivity instance, TextUtils textUtils) {
    // The field is assigned directly from this class, so it must stay visible within the package.
    instance.textUtils = textUtils;
  }
}
