/*
 * Builds CategoryPresenter for the dependency graph. The factory holds one provider for each of
 * the presenter's six dependencies, and get() draws a value from every one in a fixed order before
 * calling CategoryModule.providePresenter. Whether those values are fresh or shared is decided by
 * each provider's own binding, not here.
 */
package solvibex.com.tapmanager.di.modules;

import com.google.firebase.storage.StorageReference;
import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.db.DbManager;
import solvibex.com.tapmanager.main.components.store.category.CategoryPresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;
import solvibex.com.tapmanager.utils.NetworkUtils;

public final class CategoryModule_ProvidePresenterFactory implements Factory<CategoryPresenter> {
  /**
   * The module instance whose providePresenter does the actual construction. It is kept so the
   * static helper can be called with it.
   */
  private final CategoryModule module;

  private final Provider<DbManager> dbManagerProvider;

  private final Provider<StorageReference> storageRefProvider;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<TapSdkInternal> tapSdkInternalProvider;

  private final Provider<LogEvent> logEventProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public CategoryModule_ProvidePresenterFactory(CategoryModule module,
      Provider<DbManager> dbManagerProvider, Provider<StorageReference> storageRefProvider,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> tapSdkInternalProvider, Provider<LogEvent> logEventProvider,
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
  public CategoryPresenter get() {
    // Every provider is resolved on each call, so each get() may yield a new presenter built from
    // the dependency values current at that moment.
    return providePresenter(module, dbManagerProvider.get(), storageRefProvider.get(), tapRepositoryProvider.get(), tapSdkInternalProvider.get(), logEventProvider.get(), networkUtilsProvider.get());
  }

  /**
   * Static entry point used to wire this factory. It only stores the providers and resolves none
   * of them until get().
   */
  public static CategoryModule_ProvidePresenterFactory create(CategoryModule module,
      Provider<DbManager> dbManagerProvider, Provider<StorageReference> storageRefProvider,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<TapSdkInternal> tapSdkInternalProvider, Provider<LogEvent> logEventProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new CategoryModule_ProvidePresenterFactory(module, dbManagerProvider, storageRefProvider, tapRepositoryProvider, tapSdkInternalProvider, logEventProvider, networkUtilsProvider);
  }

  public static CategoryPresenter providePresenter(CategoryModule instance, DbManager dbManager,
      StorageReference storageRef, TapRepository tapRepository, TapSdkInternal tapSdkInternal,
      LogEvent logEvent, NetworkUtils networkUtils) {
    // A null presenter from the module throws NullPointerException with the message shown, rather
    // than reaching the injection site.
    return Preconditions.checkNotNull(instance.providePresenter(dbManager, storageRef, tapRepository, tapSdkInternal, logEvent, networkUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
