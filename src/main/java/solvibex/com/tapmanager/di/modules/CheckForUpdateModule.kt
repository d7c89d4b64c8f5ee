/*
 * Builds the check-for-update screen's presenter from the DFU update checker and the event bus,
 * and a loader that is handed a dagger.Lazy of that presenter rather than the presenter itself.
 * Both bindings are @FragmentScope, so one component of that scope reuses a single presenter and a
 * single loader.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.dfu.DfuUpdateChecker
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdatePresenter
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdatePresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class CheckForUpdateModule {

    @FragmentScope
    @Provides
    fun providePresenter(dfuUpdateChecker: DfuUpdateChecker, eventBus: EventBus): CheckForUpdatePresenter {
        return CheckForUpdatePresenterImpl(dfuUpdateChecker, eventBus)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(@AppContext context: Context,
                               lazyPresenter: Lazy<CheckForUpdatePresenter>): Loader<CheckForUpdatePresenter> {
        // Because the loader gets a Lazy, the presenter is only constructed on the first get()
        // call, and later calls return the same scoped instance.
        return PresenterLoader(context, lazyPresenter)
    }
}
