/*
 * Dagger members injector for App. It holds providers for two DispatchingAndroidInjector instances
 * and for an AppPresenter. injectMembers fetches one value from each provider and writes it
 * straight into App's fields, so those fields must not be private. The static inject methods can
 * set one field without a full injection.
 */
package solvibex.com.tapmanager.main.app;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects App's two dispatching injectors and its presenter.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Providers are queried at injection time rather than at construction, so each injectMembers
   * call gets whatever its provider returns then.
   */
  private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<AppPresenter> presenterProvider;

  public App_MembersInjector(Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<AppPresenter> presenterProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<AppPresenter> presenterProvider) {
    // Factory method equivalent to the constructor.
    return new App_MembersInjector(activityInjectorProvider, fragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set in a fixed order (activity injector, fragment injector, presenter), with one
    // get() per provider per call.
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectActivityInjector(App instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(App instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectPresenter(App instance, AppPresenter presenter) {
    instance.presenter = presenter;
  }
}
