/*
 * Builds the tutorial presenter from the tap repository, the first-run handler, the network
 * utilities and the log event helper, and a loader that takes it lazily. Both are activity-scoped,
 * which means the presenter is shared by everything injected from the same component.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.tutorial.TutorialPresenter
import solvibex.com.tapmanager.main.components.tutorial.TutorialPresenterImpl
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils

@Module
class TutorialModule {

    @ActivityScope
    @Provides
    fun providePresenter(
        tapRepository: TapRepository,
        firstRunHandler: FirstRunHandler,
        networkUtils: NetworkUtils,
        logEvent: LogEvent
    ): TutorialPresenter {
        // The arguments follow the Impl constructor's parameter order, so that order has to stay
        // in step with the constructor.
        return TutorialPresenterImpl(tapRepository, firstRunHandler, networkUtils, logEvent)
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<TutorialPresenter>
    ): Loader<TutorialPresenter> {
        // Until the loader calls get() on the Lazy, none of the four dependencies above are
        // requested for the presenter.
        return PresenterLoader(context, lazyPresenter)
    }
}
