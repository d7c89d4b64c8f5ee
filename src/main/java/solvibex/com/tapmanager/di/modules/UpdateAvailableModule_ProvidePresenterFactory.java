/*
 * Supplies an UpdateAvailablePresenter by resolving an EventBus and passing it to
 * UpdateAvailableModule.providePresenter. Each get call fetches the bus from its provider again
 * before it delegates. Whether two presenters share one bus depends on how that provider is bound.
 * The static providePresenter rejects a null result from the module.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.main.components.update.available.UpdateAvailablePresenter;

public final class UpdateAvailableModule_ProvidePresenterFactory
    implements Factory<UpdateAvailablePresenter> {
  private final UpdateAvailableModule module;

  /**
   * Provider of the EventBus handed to the module; it is resolved once per get call.
   */
  private final Provider<EventBus> eventBusProvider;

  public UpdateAvailableModule_ProvidePresenterFactory(UpdateAvailableModule module,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public UpdateAvailablePresenter get() {
    return providePresenter(module, eventBusProvider.get());
  }

  public static UpdateAvailableModule_ProvidePresenterFactory create(UpdateAvailableModule module,
      Provider<EventBus> eventBusProvider) {
    // Only stores the module and provider; the EventBus is not resolved until get runs.
    return new UpdateAvailableModule_ProvidePresenterFactory(module, eventBusProvider);
  }

  public static UpdateAvailablePresenter providePresenter(UpdateAvailableModule instance,
      EventBus eventBus) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
