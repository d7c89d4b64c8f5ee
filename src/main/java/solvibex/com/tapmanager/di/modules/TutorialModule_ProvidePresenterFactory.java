/*
 * Supplies a TutorialPresenter by resolving four collaborators and passing them to
 * TutorialModule.providePresenter. The collaborators are a tap repository, a first-run handler,
 * network utilities and a log event. create and the constructor only store the providers, and each
 * get call resolves all four again before delegating. The static providePresenter makes sure the
 * module never hands back null.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.tutorial.TutorialPresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;
import solvibex.com.tapmanager.utils.FirstRunHandler;
import solvibex.com.tapmanager.utils.NetworkUtils;

public final class TutorialModule_ProvidePresenterFactory
    implements Factory<TutorialPresenter> {
  /**
   * Module that builds the presenter; it is reused for every get call.
   */
  private final TutorialModule module;

  private final Provider<TapRepository> tapRepositoryProvider;

  /**
   * Provider of the first-run handler passed to the module; it is resolved on every get call like
   * the others.
   */
  private final Provider<FirstRunHandler> firstRunHandlerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LogEvent> logEventProvider;

  public TutorialModule_ProvidePresenterFactory(
      TutorialModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LogEvent> logEventProvider) {
    this.module = module;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.firstRunHandlerProvider = firstRunHandlerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.logEventProvider = logEventProvider;
  }

  @Override
  public TutorialPresenter get() {
    // Arguments are resolved in order: repository, first-run handler, network utilities, log
    // event. If one provider throws, the later ones are not called and no presenter is built.
    return providePresenter(module, tapRepositoryProvider.get(), firstRunHandlerProvider.get(), networkUtilsProvider.get(), logEventProvider.get());
  }

  public static TutorialModule_ProvidePresenterFactory create(TutorialModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LogEvent> logEventProvider) {
    // Same as the constructor; nothing is resolved until get runs.
    return new TutorialModule_ProvidePresenterFactory(module, tapRepositoryProvider, firstRunHandlerProvider, networkUtilsProvider, logEventProvider);
  }

  public static TutorialPresenter providePresenter(TutorialModule instance,
      TapRepository tapRepository, FirstRunHandler firstRunHandler, NetworkUtils networkUtils,
      LogEvent logEvent) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(tapRepository, firstRunHandler, networkUtils, logEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
