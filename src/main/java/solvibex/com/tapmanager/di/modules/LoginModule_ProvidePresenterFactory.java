/*
 * Constructs a LoginPresenter from a LogEvent and a TapRepository through
 * LoginModule.providePresenter. The instance get() resolves both providers and forwards them to
 * the static method, which fails on a null result.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.login.LoginPresenter;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;

public final class LoginModule_ProvidePresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  private final Provider<LogEvent> logEventProvider;

  private final Provider<TapRepository> tapRepositoryProvider;

  public LoginModule_ProvidePresenterFactory(LoginModule module,
      Provider<LogEvent> logEventProvider, Provider<TapRepository> tapRepositoryProvider) {
    this.module = module;
    this.logEventProvider = logEventProvider;
    this.tapRepositoryProvider = tapRepositoryProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call fetches the log event and then the repository. Nothing is stored between calls, so
    // any sharing of instances depends on the providers themselves.
    return providePresenter(module, logEventProvider.get(), tapRepositoryProvider.get());
  }

  public static LoginModule_ProvidePresenterFactory create(LoginModule module,
      Provider<LogEvent> logEventProvider, Provider<TapRepository> tapRepositoryProvider) {
    return new LoginModule_ProvidePresenterFactory(module, logEventProvider, tapRepositoryProvider);
  }

  public static LoginPresenter providePresenter(LoginModule instance, LogEvent logEvent,
      TapRepository tapRepository) {
    // This throws NullPointerException with this message if the module returns null; otherwise the
    // presenter is returned unchanged.
    return Preconditions.checkNotNull(instance.providePresenter(logEvent, tapRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
