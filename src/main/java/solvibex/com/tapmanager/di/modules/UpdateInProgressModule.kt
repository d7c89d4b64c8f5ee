/*
 * Wires the update-in-progress screen: its presenter combines the DFU repository, the DFU manager,
 * the event bus, the internal tap SDK and the log event helper. The loader receives only a Lazy of
 * that presenter. Both bindings are fragment-scoped, so each is built at most once per component
 * of that scope.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import com.solvibex.sdk.internal.TapSdkInternal

import dagger.Lazy
import dagger.Module
import dagger.Provides

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressPresenter
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressPresenterImpl
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class UpdateInProgressModule {

    @FragmentScope
    @Provides
    fun providePresenter(
        dfuRepository: DfuRepository,
        dfuManager: DfuManager,
        eventBus: EventBus,
        sdk: TapSdkInternal,
        logEvent: LogEvent
    ): UpdateInProgressPresenter {
        // The five dependencies are passed positionally, so they must match the
        // UpdateInProgressPresenterImpl constructor. The DfuManager here resolves from the graph,
        // as it does for the main and update presenters.
        return UpdateInProgressPresenterImpl(dfuRepository, dfuManager, eventBus, sdk, logEvent)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(@AppContext context: Context,
                               lazyPresenter: Lazy<UpdateInProgressPresenter>): Loader<UpdateInProgressPresenter> {
        // Only when the loader calls get() on the Lazy does Dagger build the presenter and,
        // through it, request each of those five dependencies.
        return PresenterLoader(context, lazyPresenter)
    }
}
