/*
 * Supplies an UpdateInProgressPresenter by resolving five collaborators and passing them to
 * UpdateInProgressModule.providePresenter. The collaborators are a DFU repository, a DFU manager,
 * an EventBus, the internal SDK and a log event. create and the constructor only store the
 * providers. Each get call resolves all five again, in parameter order, before delegating, and the
 * static providePresenter rejects a null result.
 */
package solvibex.com.tapmanager.di.modules;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.dfu.DfuManager;
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressPresenter;
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.events.LogEvent;

public final class UpdateInProgressModule_ProvidePresenterFactory
    implements Factory<UpdateInProgressPresenter> {
  /**
   * Module whose providePresenter builds the presenter; it is the same instance for every get
   * call.
   */
  private final UpdateInProgressModule module;

  private final Provider<DfuRepository> dfuRepositoryProvider;

  private final Provider<DfuManager> dfuManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Provider of the TapSdkInternal passed to the module as its sdk argument.
   */
  private final Provider<TapSdkInternal> sdkProvider;

  private final Provider<LogEvent> logEventProvider;

  public UpdateInProgressModule_ProvidePresenterFactory(UpdateInProgressModule module,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<TapSdkInternal> sdkProvider,
      Provider<LogEvent> logEventProvider) {
    this.module = module;
    this.dfuRepositoryProvider = dfuRepositoryProvider;
    this.dfuManagerProvider = dfuManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.sdkProvider = sdkProvider;
    this.logEventProvider = logEventProvider;
  }

  @Override
  public UpdateInProgressPresenter get() {
    // Resolution order is repository, DFU manager, EventBus, SDK, log event; a provider that
    // throws stops the rest, and no presenter is returned.
    return providePresenter(module, dfuRepositoryProvider.get(), dfuManagerProvider.get(), eventBusProvider.get(), sdkProvider.get(), logEventProvider.get());
  }

  public static UpdateInProgressModule_ProvidePresenterFactory create(UpdateInProgressModule module,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<TapSdkInternal> sdkProvider,
      Provider<LogEvent> logEventProvider) {
    // Equivalent to the constructor; no provider is called here.
    return new UpdateInProgressModule_ProvidePresenterFactory(module, dfuRepositoryProvider, dfuManagerProvider, eventBusProvider, sdkProvider, logEventProvider);
  }

  public static UpdateInProgressPresenter providePresenter(UpdateInProgressModule instance,
      DfuRepository dfuRepository, DfuManager dfuManager, EventBus eventBus, TapSdkInternal sdk,
      LogEvent logEvent) {
    // A null from the module becomes a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.providePresenter(dfuRepository, dfuManager, eventBus, sdk, logEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
