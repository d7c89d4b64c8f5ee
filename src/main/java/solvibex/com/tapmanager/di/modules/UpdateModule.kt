/*
 * Provides the activity-scoped update flow presenter and its loader. The presenter takes the tap
 * and DFU repositories, the DFU manager, the first-run handler, the network utilities and the
 * event bus. The fragment-scoped check, up-to-date, available and in-progress presenters also
 * depend on the event bus. Both bindings here use @ActivityScope, so the presenter outlives those
 * per-fragment ones within one component.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.update.UpdatePresenter
import solvibex.com.tapmanager.main.components.update.UpdatePresenterImpl
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils

@Module
class UpdateModule {
    @ActivityScope
    @Provides
    fun providePresenter(
        tapRepository: TapRepository,
        dfuRepository: DfuRepository,
        dfuManager: DfuManager,
        firstRunHandler: FirstRunHandler,
        networkUtils: NetworkUtils,
        eventBus: EventBus
    ): UpdatePresenter {
        // The constructor arguments are positional, so their order here must track
        // UpdatePresenterImpl's parameter list whenever that list changes.
        return UpdatePresenterImpl(
            tapRepository,
            dfuRepository,
            dfuManager,
            firstRunHandler,
            networkUtils,
            eventBus
        )
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<UpdatePresenter>
    ): Loader<UpdatePresenter> {
        // As in the other modules, the loader is handed a Lazy, so the presenter and its six
        // dependencies are only created once get() is first called.
        return PresenterLoader(context, lazyPresenter)
    }
}
