/*
 * Creates a LayoutsPresenter from a TapSdkInternal and a LogEvent by calling
 * LayoutsModule.providePresenter. Both dependencies are pulled from their providers whenever get()
 * is called, and the module's result is returned only if it is non-null.
 */
package solvibex.com.tapmanager.di.modules;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.layouts.LayoutsPresenter;
import solvibex.com.tapmanager.main.events.LogEvent;

public final class LayoutsModule_ProvidePresenterFactory implements Factory<LayoutsPresenter> {
  private final LayoutsModule module;

  private final Provider<TapSdkInternal> sdkProvider;

  private final Provider<LogEvent> logEventProvider;

  public LayoutsModule_ProvidePresenterFactory(LayoutsModule module,
      Provider<TapSdkInternal> sdkProvider, Provider<LogEvent> logEventProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
    this.logEventProvider = logEventProvider;
  }

  @Override
  public LayoutsPresenter get() {
    // The SDK and the log event are resolved eagerly on each call. No presenter is cached here, so
    // repeated calls return whatever the module and providers give.
    return providePresenter(module, sdkProvider.get(), logEventProvider.get());
  }

  public static LayoutsModule_ProvidePresenterFactory create(LayoutsModule module,
      Provider<TapSdkInternal> sdkProvider, Provider<LogEvent> logEventProvider) {
    return new LayoutsModule_ProvidePresenterFactory(module, sdkProvider, logEventProvider);
  }

  public static LayoutsPresenter providePresenter(LayoutsModule instance, TapSdkInternal sdk,
      LogEvent logEvent) {
    // This throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.providePresenter(sdk, logEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
