/*
 * Supplies a DfuRepository that AppModule.provideDfuRepository builds from a Context and a
 * LambdaManager. Both come from providers, so the repository depends on whichever LambdaManager
 * the graph binds. A null result is rejected with a NullPointerException.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.entities.dfu.lambda.LambdaManager;

public final class AppModule_ProvideDfuRepositoryFactory implements Factory<DfuRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LambdaManager> lambdaManagerProvider;

  public AppModule_ProvideDfuRepositoryFactory(AppModule module, Provider<Context> contextProvider,
      Provider<LambdaManager> lambdaManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.lambdaManagerProvider = lambdaManagerProvider;
  }

  @Override
  public DfuRepository get() {
    // Arguments are evaluated left to right, so the Context is fetched before the LambdaManager;
    // if either provider throws, the module is not called.
    return provideDfuRepository(module, contextProvider.get(), lambdaManagerProvider.get());
  }

  public static AppModule_ProvideDfuRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<LambdaManager> lambdaManagerProvider) {
    return new AppModule_ProvideDfuRepositoryFactory(module, contextProvider, lambdaManagerProvider);
  }

  /**
   * Static form taking both dependencies directly, for callers that bypass the providers; the
   * module must not return null.
   */
  public static DfuRepository provideDfuRepository(AppModule instance, Context context,
      LambdaManager lambdaManager) {
    return Preconditions.checkNotNull(instance.provideDfuRepository(context, lambdaManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
