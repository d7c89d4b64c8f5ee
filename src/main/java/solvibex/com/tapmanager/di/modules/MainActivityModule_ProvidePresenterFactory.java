/*
 * Assembles a MainPresenter from six dependencies: a TapRepository, DfuUpdateChecker, DfuManager,
 * SharedPreferences, FirstRunHandler and LogEvent. Each get() resolves all six providers and
 * passes them to the static providePresenter, which calls MainActivityModule.providePresenter and
 * rejects null. The factory holds only the module and the providers, never a built presenter, so
 * how long a presenter lives is decided outside this class.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.dfu.DfuManager;
import solvibex.com.tapmanager.dfu.DfuUpdateChecker;
import solvibex.com.tapmanager.main.components.main.MainPresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;
import solvibex.com.tapmanager.utils.FirstRunHandler;

public final class MainActivityModule_ProvidePresenterFactory implements Factory<MainPresenter> {
  private final MainActivityModule module;

  private final Provider<TapRepository> tapRepositoryProvider;

  private final Provider<DfuUpdateChecker> dfuUpdateCheckerProvider;

  private final Provider<DfuManager> dfuManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FirstRunHandler> firstRunHandlerProvider;

  private final Provider<LogEvent> logEventProvider;

  /**
   * The constructor only stores the providers, so none of them is queried until get() runs.
   */
  public MainActivityModule_ProvidePresenterFactory(MainActivityModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuUpdateChecker> dfuUpdateCheckerProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider, Provider<LogEvent> logEventProvider) {
    this.module = module;
    this.tapRepositoryProvider = tapRepositoryProvider;
    this.dfuUpdateCheckerProvider = dfuUpdateCheckerProvider;
    this.dfuManagerProvider = dfuManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.firstRunHandlerProvider = firstRunHandlerProvider;
    this.logEventProvider = logEventProvider;
  }

  @Override
  public MainPresenter get() {
    // All six providers are queried once per call, in the order of the module method's parameters.
    // A provider that fails here stops presenter creation before the module is reached.
    return providePresenter(module, tapRepositoryProvider.get(), dfuUpdateCheckerProvider.get(), dfuManagerProvider.get(), sharedPreferencesProvider.get(), firstRunHandlerProvider.get(), logEventProvider.get());
  }

  public static MainActivityModule_ProvidePresenterFactory create(MainActivityModule module,
      Provider<TapRepository> tapRepositoryProvider,
      Provider<DfuUpdateChecker> dfuUpdateCheckerProvider, Provider<DfuManager> dfuManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FirstRunHandler> firstRunHandlerProvider, Provider<LogEvent> logEventProvider) {
    // This is equivalent to calling the constructor, with the arguments in the same order.
    return new MainActivityModule_ProvidePresenterFactory(module, tapRepositoryProvider, dfuUpdateCheckerProvider, dfuManagerProvider, sharedPreferencesProvider, firstRunHandlerProvider, logEventProvider);
  }

  public static MainPresenter providePresenter(MainActivityModule instance,
      TapRepository tapRepository, DfuUpdateChecker dfuUpdateChecker, DfuManager dfuManager,
      SharedPreferences sharedPreferences, FirstRunHandler firstRunHandler, LogEvent logEvent) {
    // When the module returns null, this throws NullPointerException with this message. Otherwise
    // the presenter built from the six arguments is returned.
    return Preconditions.checkNotNull(instance.providePresenter(tapRepository, dfuUpdateChecker, dfuManager, sharedPreferences, firstRunHandler, logEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
