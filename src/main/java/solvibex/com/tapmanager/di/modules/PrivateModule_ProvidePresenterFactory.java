/*
 * Supplies a PrivatePresenter by taking six collaborators from their providers and passing them to
 * PrivateModule.providePresenter. create and the constructor only store the module and providers,
 * so no dependency is resolved until get runs. Each get call resolves every provider again and
 * sends the results through the static providePresenter, which rejects a null result. This factory
 * keeps no presenter of its own, so whether calls share an instance depends on the module method
 * and on how the providers are bound.
 */
package solvibex.com.tapmanager.di.modules;

import com.google.firebase.storage.StorageReference;
import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.db.DbManager;
import solvibex.com.tapmanager.main.components.privatearea.PrivatePresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;
import solvibex.com.tapmanager.utils.NetworkUtils;

public final class PrivateModule_ProvidePresenterFactory
    implements Factory<PrivatePresenter> {
  /**
   * Module whose providePresenter does the real construction; it is the same instance for every
   * get call on this factory.
   */
  private final PrivateModule module;

  private final Provider<DbManager> dbManagerProvider;

  private final Provider<StorageReference> storageRefProvider;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<TapSdkInternal> tapSdkInternalProvider;

  private final Provider<LogEvent> logEventProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public PrivateModule_ProvidePresenterFactory(
      PrivateModule module,
      Provider<DbManager> dbManagerProvider,
      Provider<StorageReference> storageRefProvider,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> tapSdkInternalProvider,
      Provider<LogEvent> logEventProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.module = module;
    this.dbManagerProvider = dbManagerProvider;
    this.storageRefProvider = storageRefProvider;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.tapSdkInternalProvider = tapSdkInternalProvider;
    this.logEventProvider = logEventProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public PrivatePresenter get() {
    // Providers are resolved left to right in the module method's parameter order, so a provider
    // that fails stops the later ones from being asked at all.
    return providePresenter(module, dbManagerProvider.get(), storageRefProvider.get(), tapRepositoryProvider.get(), tapSdkInternalProvider.get(), logEventProvider.get(), networkUtilsProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are stored as given and none is called here.
   */
  public static PrivateModule_ProvidePresenterFactory create(PrivateModule module,
      Provider<DbManager> dbManagerProvider,
      Provider<StorageReference> storageRefProvider,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> tapSdkInternalProvider,
      Provider<LogEvent> logEventProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new PrivateModule_ProvidePresenterFactory(module, dbManagerProvider, storageRefProvider, tapRepositoryProvider, tapSdkInternalProvider, logEventProvider, networkUtilsProvider);
  }

  public static PrivatePresenter providePresenter(PrivateModule instance,
      DbManager dbManager, StorageReference storageRef, TapRepository tapRepository,
      TapSdkInternal tapSdkInternal, LogEvent logEvent, NetworkUtils networkUtils) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers of get never receive a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(dbManager, storageRef, tapRepository, tapSdkInternal, logEvent, networkUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
