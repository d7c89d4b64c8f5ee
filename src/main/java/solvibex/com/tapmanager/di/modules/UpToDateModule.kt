/*
 * Provides the up-to-date screen's presenter, which depends only on the event bus, together with a
 * loader wrapping it in a Lazy. Both are @FragmentScope, so one of each exists per fragment-scoped
 * component.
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
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDatePresenter
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDatePresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class UpToDateModule {

    @FragmentScope
    @Provides
    fun providePresenter(eventBus: EventBus): UpToDatePresenter {
        // The presenter's only collaborator is the EventBus, so anything it exchanges with the
        // other update screens can only go through that bus.
        return UpToDatePresenterImpl(eventBus)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(@AppContext context: Context,
                               lazyPresenter: Lazy<UpToDatePresenter>): Loader<UpToDatePresenter> {
        // The loader gets the @AppContext Context and a deferred handle to the presenter, not the
        // presenter itself.
        return PresenterLoader(context, lazyPresenter)
    }
}
