package solvibex.com.tapmanager.main.components.notconnected;

import dagger.MembersInjector;

import javax.inject.Provider;

import solvibex.com.tapmanager.utils.TextUtils;

/**
 * The fragment's only injected member is the app-scoped TextUtils.
 */
public final class NotConnectedFragment_MembersInjector implements MembersInjector<NotConnectedFragment> {
  private final Provider<TextUtils> textUtilsProvider;

  public NotConnectedFragment_MembersInjector(Provider<TextUtils> textUtilsProvider) {
    this.textUtilsProvider = textUtilsProvider;
  }

  public static MembersInjector<NotConnectedFragment> create(Provider<TextUtils> textUtilsProvider) {
    return new NotConnectedFragment_MembersInjector(textUtilsProvider);
  }

  @Override
  public void injectMembers(NotConnectedFragment instance) {
    injectTextUtils(instance, textUtilsProvider.get());
  }

  public static void injectTextUtils(NotConnectedFragment instance, TextUtils textUtils) {
    instance.textUtils = textUtils;
  }
}
