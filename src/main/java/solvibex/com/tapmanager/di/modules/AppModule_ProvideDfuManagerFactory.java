/*
 * Supplies a DfuManager that AppModule.provideDfuManager builds from a Context.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.dfu.DfuManager;

public final class AppModule_ProvideDfuManagerFactory implements Factory<DfuManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDfuManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DfuManager get() {
    // The Context is fetched from its provider on every get, so each call passes whatever Context
    // that provider yields at that moment.
    return provideDfuManager(module, contextProvider.get());
  }

  public static AppModule_ProvideDfuManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDfuManagerFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold a Context; checkNotNull turns a null from the module
   * into a NullPointerException with a fixed message.
   */
  public static DfuManager provideDfuManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDfuManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
