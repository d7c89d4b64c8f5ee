/*
 * Supplies a TapRepository that AppModule.provideTapRepository builds around the TapSdkInternal
 * object.
 */
package solvibex.com.tapmanager.di.modules;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.entities.tap.TapRepository;

public final class AppModule_ProvideTapRepositoryFactory implements Factory<TapRepository> {
  private final AppModule module;

  private final Provider<TapSdkInternal> tapSdkInternalProvider;

  public AppModule_ProvideTapRepositoryFactory(AppModule module,
      Provider<TapSdkInternal> tapSdkInternalProvider) {
    this.module = module;
    this.tapSdkInternalProvider = tapSdkInternalProvider;
  }

  @Override
  public TapRepository get() {
    // The SDK object is fetched from its provider on each get, so whether repositories share one
    // SDK instance depends on that provider.
    return provideTapRepository(module, tapSdkInternalProvider.get());
  }

  public static AppModule_ProvideTapRepositoryFactory create(AppModule module,
      Provider<TapSdkInternal> tapSdkInternalProvider) {
    return new AppModule_ProvideTapRepositoryFactory(module, tapSdkInternalProvider);
  }

  /**
   * Static path for callers that already hold the SDK object; checkNotNull throws a
   * NullPointerException with the fixed message if the module returns null.
   */
  public static TapRepository provideTapRepository(AppModule instance,
      TapSdkInternal tapSdkInternal) {
    return Preconditions.checkNotNull(instance.provideTapRepository(tapSdkInternal), "Cannot return null from a non-@Nullable @Provides method");
  }
}
