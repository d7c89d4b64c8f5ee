/*
 * Supplies an UpToDatePresenter by resolving an EventBus from its provider and passing it to
 * UpToDateModule.providePresenter. The bus is fetched again on each get call, so whether
 * presenters share a bus depends on how that provider is bound. The static providePresenter turns
 * a null result into an exception.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.main.components.update.uptodate.UpToDatePresenter;

public final class UpToDateModule_ProvidePresenterFactory
    implements Factory<UpToDatePresenter> {
  private final UpToDateModule module;

  /**
   * Source of the EventBus given to the module; it is called once per get call.
   */
  private final Provider<EventBus> eventBusProvider;

  public UpToDateModule_ProvidePresenterFactory(UpToDateModule module,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public UpToDatePresenter get() {
    return providePresenter(module, eventBusProvider.get());
  }

  public static UpToDateModule_ProvidePresenterFactory create(UpToDateModule module,
      Provider<EventBus> eventBusProvider) {
    return new UpToDateModule_ProvidePresenterFactory(module, eventBusProvider);
  }

  public static UpToDatePresenter providePresenter(UpToDateModule instance, EventBus eventBus) {
    // A null from the module throws a NullPointerException with this message, so get never returns
    // null.
    return Preconditions.checkNotNull(instance.providePresenter(eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
