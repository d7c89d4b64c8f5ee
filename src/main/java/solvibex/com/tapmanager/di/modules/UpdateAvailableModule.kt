/*
 * Provides the update-available screen's presenter, built on the shared event bus, and its loader,
 * which receives the presenter lazily. Both bindings are fragment-scoped and reused within one
 * component of that scope.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailablePresenter
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailablePresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class UpdateAvailableModule {

    @FragmentScope
    @Provides
    fun providePresenter(eventBus: EventBus): UpdateAvailablePresenter {
        // The event bus is this presenter's single dependency, in the same way as the up-to-date
        // presenter, so the two screens get the same kind of EventBus.
        return UpdateAvailablePresenterImpl(eventBus)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(@AppContext context: Context,
                               lazyPresenter: Lazy<UpdateAvailablePresenter>): Loader<UpdateAvailablePresenter> {
        // Lazy puts off building the presenter until the loader first calls get(), and later calls
        // return that same instance.
        return PresenterLoader(context, lazyPresenter)
    }
}
