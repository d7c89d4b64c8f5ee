/*
 * Builds an UpdateSuccessPresenter by taking an EventBus and a TapSdkInternal from their providers
 * and handing them to UpdateSuccessModule.providePresenter. The constructor and create only store
 * the module and the providers. Each get call asks both providers again.
 */
package solvibex.com.tapmanager.di.modules;

import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateSuccessModule_ProvidePresenterFactory implements Factory<UpdateSuccessPresenter> {
  private final UpdateSuccessModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TapSdkInternal> sdkProvider;

  public UpdateSuccessModule_ProvidePresenterFactory(UpdateSuccessModule module,
      Provider<EventBus> eventBusProvider, Provider<TapSdkInternal> sdkProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public UpdateSuccessPresenter get() {
    // The event bus is fetched before the SDK; if either provider throws, no presenter is made.
    return providePresenter(module, eventBusProvider.get(), sdkProvider.get());
  }

  public static UpdateSuccessModule_ProvidePresenterFactory create(UpdateSuccessModule module,
      Provider<EventBus> eventBusProvider, Provider<TapSdkInternal> sdkProvider) {
    return new UpdateSuccessModule_ProvidePresenterFactory(module, eventBusProvider, sdkProvider);
  }

  public static UpdateSuccessPresenter providePresenter(UpdateSuccessModule instance,
      EventBus eventBus, TapSdkInternal sdk) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(eventBus, sdk), "Cannot return null from a non-@Nullable @Provides method");
  }
}
