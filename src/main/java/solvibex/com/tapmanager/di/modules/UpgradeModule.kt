/*
 * Dagger module for the upgrade screen. It builds the presenter from the tap and DFU repositories,
 * the DFU manager, the first-run handler and the network utilities, then wraps it in a Loader
 * through a Lazy, so construction waits for the first get().
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context
import androidx.loader.content.Loader
import dagger.Lazy
import dagger.Module
import dagger.Provides
import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.upgrade.UpgradePresenter
import solvibex.com.tapmanager.main.components.upgrade.UpgradePresenterImpl
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils

@Module
class UpgradeModule {

    @FragmentScope
    @Provides
    fun providePresenter(
        tapRepository: TapRepository, dfuRepository: DfuRepository,
        dfuManager: DfuManager, firstRunHandler: FirstRunHandler, networkUtils: NetworkUtils
    ): UpgradePresenter {
        return UpgradePresenterImpl(tapRepository, dfuRepository, dfuManager, firstRunHandler, networkUtils)
    }

    /**
     * Both bindings are fragment-scoped, so within one component the Lazy handed to the loader
     * resolves to the same presenter instance that any other injection receives.
     */
    @FragmentScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<UpgradePresenter>
    ): Loader<UpgradePresenter> {
        return PresenterLoader(context, lazyPresenter)
    }
}
