/*
 * Supplies the login presenter, made from the log event helper and the tap repository, and a
 * loader wrapping a Lazy of it. Unlike the fragment-level modules, both bindings use
 * @ActivityScope, so one instance of each is kept per activity-scoped component.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.login.LoginPresenter
import solvibex.com.tapmanager.main.components.login.LoginPresenterImpl
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class LoginModule {
    @ActivityScope
    @Provides
    fun providePresenter(logEvent: LogEvent, tapRepository: TapRepository): LoginPresenter {
        // The log event helper goes first and the repository second, following the Impl
        // constructor's positional order.
        return LoginPresenterImpl(logEvent, tapRepository)
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(@AppContext context: Context, lazyPresenter: Lazy<LoginPresenter>): Loader<LoginPresenter> {
        // The loader and the presenter share that scope, so the loader's Lazy resolves to the same
        // single presenter for as long as the component lives.
        return PresenterLoader(context, lazyPresenter)
    }
}
