/*
 * Supplies a DfuUpdateChecker that AppModule builds from a TapRepository and a DfuRepository. On
 * each get it resolves both repositories through their providers and passes them to the module. It
 * then checks that the result is not null.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.dfu.DfuUpdateChecker;
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;

public final class AppModule_ProvideDfuUpdateCheckerFactory implements Factory<DfuUpdateChecker> {
  private final AppModule module;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<DfuRepository> dfuRepositoryProvider;

  public AppModule_ProvideDfuUpdateCheckerFactory(AppModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider) {
    this.module = module;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.dfuRepositoryProvider = dfuRepositoryProvider;
  }

  @Override
  public DfuUpdateChecker get() {
    // The tap repository is fetched before the DFU repository because Java evaluates arguments
    // left to right; if an earlier provider throws, the later one and the module are never
    // reached.
    return provideDfuUpdateChecker(module, tapRepositoryProvider.get(), dfuRepositoryProvider.get());
  }

  public static AppModule_ProvideDfuUpdateCheckerFactory create(AppModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuRepository> dfuRepositoryProvider) {
    return new AppModule_ProvideDfuUpdateCheckerFactory(module, tapRepositoryProvider, dfuRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories obtain a checker directly; a null from the
   * module throws a NullPointerException with the fixed message.
   */
  public static DfuUpdateChecker provideDfuUpdateChecker(AppModule instance,
      TapRepository tapRepository, DfuRepository dfuRepository) {
    return Preconditions.checkNotNull(instance.provideDfuUpdateChecker(tapRepository, dfuRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
