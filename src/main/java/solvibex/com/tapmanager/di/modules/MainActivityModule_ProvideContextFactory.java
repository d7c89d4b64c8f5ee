/*
 * Exposes a Context derived from a MainActivity by calling MainActivityModule.provideContext.
 * get() resolves the activity from its provider on each call and passes it in, and a null result
 * is rejected.
 */
package solvibex.com.tapmanager.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import solvibex.com.tapmanager.main.components.main.MainActivity;

public final class MainActivityModule_ProvideContextFactory implements Factory<Context> {
  private final MainActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvideContextFactory(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public Context get() {
    // The activity is requested from its provider every time, and the module turns it into the
    // returned Context.
    return provideContext(module, mainActivityProvider.get());
  }

  public static MainActivityModule_ProvideContextFactory create(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvideContextFactory(module, mainActivityProvider);
  }

  public static Context provideContext(MainActivityModule instance, MainActivity mainActivity) {
    // If the module gives back null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContext(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
