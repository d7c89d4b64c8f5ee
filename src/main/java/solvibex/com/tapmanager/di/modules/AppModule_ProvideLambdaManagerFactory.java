/*
 * Supplies a LambdaManager that AppModule.provideLambdaManager builds from a Context.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.entities.dfu.lambda.LambdaManager;

public final class AppModule_ProvideLambdaManagerFactory implements Factory<LambdaManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLambdaManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LambdaManager get() {
    // The Context is resolved on each get, so the manager is built only when requested.
    return provideLambdaManager(module, contextProvider.get());
  }

  public static AppModule_ProvideLambdaManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLambdaManagerFactory(module, contextProvider);
  }

  /**
   * Static variant that takes the Context directly; a null from the module throws a
   * NullPointerException.
   */
  public static LambdaManager provideLambdaManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLambdaManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
