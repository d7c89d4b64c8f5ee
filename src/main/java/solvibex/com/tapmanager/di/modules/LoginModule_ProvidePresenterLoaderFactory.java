/*
 * Supplies a Loader of LoginPresenter via LoginModule.providePresenterLoader. get() fetches a
 * Context and passes the presenter provider as a Lazy, so the loader can delay building the
 * presenter until it is needed. The static method rejects a null loader.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import androidx.loader.content.Loader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.login.LoginPresenter;

public final class LoginModule_ProvidePresenterLoaderFactory implements Factory<Loader<LoginPresenter>> {
  private final LoginModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LoginPresenter> presenterProvider;

  public LoginModule_ProvidePresenterLoaderFactory(LoginModule module,
      Provider<Context> contextProvider, Provider<LoginPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Loader<LoginPresenter> get() {
    // The Context is obtained on every call. The presenter provider runs only on the first
    // Lazy.get(), and that instance is then reused for that Lazy alone.
    return providePresenterLoader(module, contextProvider.get(), DoubleCheck.lazy(presenterProvider));
  }

  public static LoginModule_ProvidePresenterLoaderFactory create(LoginModule module,
      Provider<Context> contextProvider, Provider<LoginPresenter> presenterProvider) {
    return new LoginModule_ProvidePresenterLoaderFactory(module, contextProvider, presenterProvider);
  }

  public static Loader<LoginPresenter> providePresenterLoader(LoginModule instance, Context context,
      Lazy<LoginPresenter> presenterLazy) {
    // A null loader from the module raises NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.providePresenterLoader(context, presenterLazy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
