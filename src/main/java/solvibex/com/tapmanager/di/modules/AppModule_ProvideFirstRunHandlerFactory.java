/*
 * Supplies a FirstRunHandler that AppModule.provideFirstRunHandler builds from a SharedPreferences
 * instance.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.utils.FirstRunHandler;

public final class AppModule_ProvideFirstRunHandlerFactory implements Factory<FirstRunHandler> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideFirstRunHandlerFactory(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FirstRunHandler get() {
    // The SharedPreferences is fetched from its provider on every get rather than stored, so each
    // handler uses whatever instance that provider returns.
    return provideFirstRunHandler(module, sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideFirstRunHandlerFactory create(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideFirstRunHandlerFactory(module, sharedPreferencesProvider);
  }

  /**
   * Static entry for callers that already hold SharedPreferences; checkNotNull rejects a null
   * handler with a NullPointerException carrying the fixed message.
   */
  public static FirstRunHandler provideFirstRunHandler(AppModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideFirstRunHandler(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
