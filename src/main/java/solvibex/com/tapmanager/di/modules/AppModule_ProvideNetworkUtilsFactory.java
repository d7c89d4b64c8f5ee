/*
 * Dagger Factory for NetworkUtils. On each call, get() resolves a Context through contextProvider
 * and hands it with the module to the static provideNetworkUtils. This class caches nothing, so
 * any reuse depends on the module or the component scope.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.utils.NetworkUtils;

/**
 * Supplies NetworkUtils from AppModule, built on the application Context.
 */
public final class AppModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNetworkUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtils get() {
    return provideNetworkUtils(module, contextProvider.get());
  }

  public static AppModule_ProvideNetworkUtilsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNetworkUtilsFactory(module, contextProvider);
  }

  public static NetworkUtils provideNetworkUtils(AppModule instance, Context context) {
    // A null NetworkUtils from the module throws NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideNetworkUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
