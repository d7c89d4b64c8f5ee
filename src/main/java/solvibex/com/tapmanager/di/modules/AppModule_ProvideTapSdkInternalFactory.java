/*
 * Supplies TapSdkInternal instances to the dependency graph. get() pulls a Context from the stored
 * provider and passes it to AppModule.provideTapSdkInternal. Nothing is cached here, so every
 * get() call asks the module again, and sharing one instance depends on how this factory is
 * wrapped.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTapSdkInternalFactory implements Factory<TapSdkInternal> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTapSdkInternalFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TapSdkInternal get() {
    return provideTapSdkInternal(module, contextProvider.get());
  }

  public static AppModule_ProvideTapSdkInternalFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTapSdkInternalFactory(module, contextProvider);
  }

  public static TapSdkInternal provideTapSdkInternal(AppModule instance, Context context) {
    // A null from the module throws NullPointerException here instead of being injected as a
    // TapSdkInternal.
    return Preconditions.checkNotNull(instance.provideTapSdkInternal(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
