/*
 * Builds a CheckForUpdatePresenter from a DfuUpdateChecker and an EventBus by calling
 * CheckForUpdateModule.providePresenter. get() queries both providers on every call and holds no
 * instance of its own. The static create and providePresenter let callers build the factory or the
 * presenter directly.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.dfu.DfuUpdateChecker;
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdatePresenter;

public final class CheckForUpdateModule_ProvidePresenterFactory implements Factory<CheckForUpdatePresenter> {
  private final CheckForUpdateModule module;

  private final Provider<DfuUpdateChecker> dfuUpdateCheckerProvider;

  private final Provider<EventBus> eventBusProvider;

  public CheckForUpdateModule_ProvidePresenterFactory(CheckForUpdateModule module,
      Provider<DfuUpdateChecker> dfuUpdateCheckerProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.dfuUpdateCheckerProvider = dfuUpdateCheckerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CheckForUpdatePresenter get() {
    // Both dependencies come from their providers on each call, the checker first and then the
    // event bus, before the module method runs.
    return providePresenter(module, dfuUpdateCheckerProvider.get(), eventBusProvider.get());
  }

  public static CheckForUpdateModule_ProvidePresenterFactory create(CheckForUpdateModule module,
      Provider<DfuUpdateChecker> dfuUpdateCheckerProvider, Provider<EventBus> eventBusProvider) {
    return new CheckForUpdateModule_ProvidePresenterFactory(module, dfuUpdateCheckerProvider, eventBusProvider);
  }

  public static CheckForUpdatePresenter providePresenter(CheckForUpdateModule instance,
      DfuUpdateChecker dfuUpdateChecker, EventBus eventBus) {
    // Because this is static, a caller that already holds the checker and bus needs no factory
    // instance. A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(dfuUpdateChecker, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
