/*
 * Injects UpgradeFragment with two members: a lazily resolved UpgradePresenter loader, set through
 * the FragmentMvpView setter, and a TextUtils instance, assigned by injectTextUtils. Both
 * providers are kept from construction and read on every injectMembers call.
 */
package solvibex.com.tapmanager.main.components.upgrade;

import androidx.loader.content.Loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;
import solvibex.com.tapmanager.utils.TextUtils;

public final class UpgradeFragment_MembersInjector implements MembersInjector<UpgradeFragment> {
  private final Provider<Loader<UpgradePresenter>> loaderProvider;

  private final Provider<TextUtils> textUtilsProvider;

  public UpgradeFragment_MembersInjector(Provider<Loader<UpgradePresenter>> loaderProvider,
      Provider<TextUtils> textUtilsProvider) {
    this.loaderProvider = loaderProvider;
    this.textUtilsProvider = textUtilsProvider;
  }

  public static MembersInjector<UpgradeFragment> create(
      Provider<Loader<UpgradePresenter>> loaderProvider, Provider<TextUtils> textUtilsProvider) {
    return new UpgradeFragment_MembersInjector(loaderProvider, textUtilsProvider);
  }

  @Override
  public void injectMembers(UpgradeFragment instance) {
    FragmentMvpView_MembersInjector.injectLazyLoader(instance, DoubleCheck.lazy(loaderProvider));
    // Unlike the loader, TextUtils is fetched eagerly, so textUtilsProvider.get() runs during
    // injection itself.
    injectTextUtils(instance, textUtilsProvider.get());
  }

  /**
   * Writes the field directly, so textUtils must stay visible to this package.
   */
  public static void injectTextUtils(UpgradeFragment instance, TextUtils textUtils) {
    instance.textUtils = textUtils;
  }
}
