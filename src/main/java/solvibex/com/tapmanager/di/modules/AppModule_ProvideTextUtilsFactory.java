/*
 * Supplies TextUtils instances to the dependency graph by fetching a Context from the stored
 * provider on each get() and handing it to AppModule.provideTextUtils. The factory keeps no
 * result, so repeated get() calls reach the module each time.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.utils.TextUtils;

public final class AppModule_ProvideTextUtilsFactory implements Factory<TextUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTextUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TextUtils get() {
    return provideTextUtils(module, contextProvider.get());
  }

  public static AppModule_ProvideTextUtilsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTextUtilsFactory(module, contextProvider);
  }

  public static TextUtils provideTextUtils(AppModule instance, Context context) {
    // Rejects a null module result with NullPointerException, so no null TextUtils is injected.
    return Preconditions.checkNotNull(instance.provideTextUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
