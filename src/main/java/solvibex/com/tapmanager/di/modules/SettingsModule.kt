/*
 * Supplies the settings presenter and a loader over a Lazy of it, both in the fragment scope, so
 * there is one of each per component of that scope.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.settings.SettingsPresenter
import solvibex.com.tapmanager.main.components.settings.SettingsPresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class SettingsModule {

    @FragmentScope
    @Provides
    fun providePresenter(): SettingsPresenter {
        // The presenter is built with no dependencies, so this binding adds no requirements to the
        // graph.
        return SettingsPresenterImpl()
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<SettingsPresenter>
    ): Loader<SettingsPresenter> {
        // The presenter is not built when the loader is; that waits for the first get() on the
        // Lazy.
        return PresenterLoader(context, lazyPresenter)
    }
}
