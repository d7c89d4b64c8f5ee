/*
 * Builds an UpgradePresenter from five dependencies: the tap and DFU repositories, a DfuManager, a
 * FirstRunHandler and NetworkUtils. get fetches each from its provider and passes them to
 * UpgradeModule.providePresenter. The providers are stored at construction, and every get call
 * asks each of them again, so whether instances are shared is up to their own bindings. The static
 * providePresenter accepts ready instances and is where a null result is refused.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.dfu.DfuManager;
import solvibex.com.tapmanager.main.components.upgrade.UpgradePresenter;
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.utils.FirstRunHandler;
import solvibex.com.tapmanager.utils.NetworkUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpgradeModule_ProvidePresenterFactory implements Factory<UpgradePresenter> {
  // The module that actually creates the presenter; the factory only collects its arguments.
  private final UpgradeModule module;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<DfuRepository> dfuRepositoryProvider;

  private final Provider<DfuManager> dfuManagerProvider;

  private final Provider<FirstRunHandler> firstRunHandlerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public UpgradeModule_ProvidePresenterFactory(UpgradeModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.module = module;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.dfuRepositoryProvider = dfuRepositoryProvider;
    this.dfuManagerProvider = dfuManagerProvider;
    this.firstRunHandlerProvider = firstRunHandlerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public UpgradePresenter get() {
    // Providers are asked left to right, in the order of the module method's parameters. If one
    // throws, later ones are not asked and nothing is built.
    return providePresenter(module, tapRepositoryProvider.get(), dfuRepositoryProvider.get(), dfuManagerProvider.get(), firstRunHandlerProvider.get(), networkUtilsProvider.get());
  }

  public static UpgradeModule_ProvidePresenterFactory create(UpgradeModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new UpgradeModule_ProvidePresenterFactory(module, tapRepositoryProvider, dfuRepositoryProvider, dfuManagerProvider, firstRunHandlerProvider, networkUtilsProvider);
  }

  public static UpgradePresenter providePresenter(UpgradeModule instance,
      TapRepository tapRepository, DfuRepository dfuRepository, DfuManager dfuManager,
      FirstRunHandler firstRunHandler, NetworkUtils networkUtils) {
    // A null return from the module raises a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.providePresenter(tapRepository, dfuRepository, dfuManager, firstRunHandler, networkUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
