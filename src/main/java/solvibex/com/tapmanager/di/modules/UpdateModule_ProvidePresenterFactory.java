/*
 * Builds an UpdatePresenter from six dependencies: the tap and DFU repositories, a DfuManager, a
 * FirstRunHandler, NetworkUtils and an EventBus. get pulls each one from its provider and passes
 * them to UpdateModule.providePresenter. The providers are fixed at construction, through the
 * constructor or create, and every get call asks each of them again, so whether instances are
 * shared depends on how those providers are bound. The static providePresenter lets a caller that
 * already holds the instances skip the providers, and it is where a null result is rejected.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.dfu.DfuManager;
import solvibex.com.tapmanager.main.components.update.UpdatePresenter;
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.utils.FirstRunHandler;
import solvibex.com.tapmanager.utils.NetworkUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateModule_ProvidePresenterFactory implements Factory<UpdatePresenter> {
  // The module instance whose providePresenter does the actual building; this class only gathers
  // arguments and forwards to it.
  private final UpdateModule module;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<DfuRepository> dfuRepositoryProvider;

  private final Provider<DfuManager> dfuManagerProvider;

  private final Provider<FirstRunHandler> firstRunHandlerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  public UpdateModule_ProvidePresenterFactory(UpdateModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.dfuRepositoryProvider = dfuRepositoryProvider;
    this.dfuManagerProvider = dfuManagerProvider;
    this.firstRunHandlerProvider = firstRunHandlerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public UpdatePresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the order of the
    // module method's parameters. If one throws, the later ones are not asked and no presenter is
    // made.
    return providePresenter(module, tapRepositoryProvider.get(), dfuRepositoryProvider.get(), dfuManagerProvider.get(), firstRunHandlerProvider.get(), networkUtilsProvider.get(), eventBusProvider.get());
  }

  public static UpdateModule_ProvidePresenterFactory create(UpdateModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<EventBus> eventBusProvider) {
    return new UpdateModule_ProvidePresenterFactory(module, tapRepositoryProvider, dfuRepositoryProvider, dfuManagerProvider, firstRunHandlerProvider, networkUtilsProvider, eventBusProvider);
  }

  public static UpdatePresenter providePresenter(UpdateModule instance,
      TapRepository tapRepository, DfuRepository dfuRepository, DfuManager dfuManager,
      FirstRunHandler firstRunHandler, NetworkUtils networkUtils, EventBus eventBus) {
    // The module's return value is checked before it is handed on: null becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePresenter(tapRepository, dfuRepository, dfuManager, firstRunHandler, networkUtils, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
