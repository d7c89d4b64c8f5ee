/*
 * Supplies a LogEvent that AppModule.provideLogEvent builds from a Context and the TapSdkInternal
 * object. Both inputs come from providers on each get.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.events.LogEvent;

public final class AppModule_ProvideLogEventFactory implements Factory<LogEvent> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TapSdkInternal> sdkInternalProvider;

  public AppModule_ProvideLogEventFactory(AppModule module, Provider<Context> contextProvider,
      Provider<TapSdkInternal> sdkInternalProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sdkInternalProvider = sdkInternalProvider;
  }

  @Override
  public LogEvent get() {
    // The Context is fetched before the SDK object because arguments are evaluated left to right;
    // a provider that throws stops the call before the module runs.
    return provideLogEvent(module, contextProvider.get(), sdkInternalProvider.get());
  }

  public static AppModule_ProvideLogEventFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<TapSdkInternal> sdkInternalProvider) {
    return new AppModule_ProvideLogEventFactory(module, contextProvider, sdkInternalProvider);
  }

  /**
   * Static form taking both dependencies directly; checkNotNull turns a null LogEvent into a
   * NullPointerException with the fixed message.
   */
  public static LogEvent provideLogEvent(AppModule instance, Context context,
      TapSdkInternal sdkInternal) {
    return Preconditions.checkNotNull(instance.provideLogEvent(context, sdkInternal), "Cannot return null from a non-@Nullable @Provides method");
  }
}
