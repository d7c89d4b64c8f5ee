/*
 * Wires the private area screen: its presenter draws on the local database manager, a Firebase
 * Storage reference, the tap repository, the internal tap SDK, the log event helper and network
 * utilities. The presenter reaches its loader only through a Lazy. Both are fragment-scoped, so
 * they are shared within one component of that scope.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import com.google.firebase.storage.StorageReference
import com.solvibex.sdk.internal.TapSdkInternal

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.db.DbManager
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.privatearea.PrivatePresenter
import solvibex.com.tapmanager.main.components.privatearea.PrivatePresenterImpl
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.NetworkUtils

@Module
class PrivateModule {
    @FragmentScope
    @Provides
    fun providePresenter(
        dbManager: DbManager,
        storageRef: StorageReference,
        tapRepository: TapRepository,
        tapSdkInternal: TapSdkInternal,
        logEvent: LogEvent,
        networkUtils: NetworkUtils
    ): PrivatePresenter {
        // The six arguments are passed in the Impl constructor's positional order. The storage
        // reference and the SDK come from bindings elsewhere in the graph, and a missing binding
        // fails at Dagger compile time rather than at runtime.
        return PrivatePresenterImpl(dbManager, storageRef, tapRepository, tapSdkInternal, logEvent, networkUtils)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<PrivatePresenter>
    ): Loader<PrivatePresenter> {
        // Every provider here hands the loader the same @AppContext Context that the other modules
        // use.
        return PresenterLoader(context, lazyPresenter)
    }
}
