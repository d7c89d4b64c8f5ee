/*
 * Supplies AppPresenter instances to the Dagger graph through AppModule.provideAppPresenter. On
 * each get it takes one value from each of four providers (event bus, tap repository, SDK internal
 * object, log event) and hands them to the module. Whether those values are shared or fresh
 * depends on the providers passed to create. A null from the module becomes a NullPointerException
 * with a fixed message.
 */
package solvibex.com.tapmanager.di.modules;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.main.app.AppPresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;

public final class AppModule_ProvideAppPresenterFactory implements Factory<AppPresenter> {
  private final AppModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<TapSdkInternal> sdkInternalProvider;

  private final Provider<LogEvent> logEventProvider;

  public AppModule_ProvideAppPresenterFactory(AppModule module,
      Provider<EventBus> eventBusProvider, Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> sdkInternalProvider, Provider<LogEvent> logEventProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.sdkInternalProvider = sdkInternalProvider;
    this.logEventProvider = logEventProvider;
  }

  @Override
  public AppPresenter get() {
    // Providers are called on every get, not at construction, so the dependencies are obtained
    // only when a presenter is requested; Java evaluates the arguments left to right, so the event
    // bus is fetched first.
    return provideAppPresenter(module, eventBusProvider.get(), tapRepositoryProvider.get(), sdkInternalProvider.get(), logEventProvider.get());
  }

  public static AppModule_ProvideAppPresenterFactory create(AppModule module,
      Provider<EventBus> eventBusProvider, Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> sdkInternalProvider, Provider<LogEvent> logEventProvider) {
    return new AppModule_ProvideAppPresenterFactory(module, eventBusProvider, tapRepositoryProvider, sdkInternalProvider, logEventProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build a presenter without
   * providers; checkNotNull throws if the module returns null.
   */
  public static AppPresenter provideAppPresenter(AppModule instance, EventBus eventBus,
      TapRepository tapRepository, TapSdkInternal sdkInternal, LogEvent logEvent) {
    return Preconditions.checkNotNull(instance.provideAppPresenter(eventBus, tapRepository, sdkInternal, logEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
