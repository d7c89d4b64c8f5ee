/*
 * Builds the category screen's presenter from app-wide data sources: database, storage root,
 * device repository, SDK, logging and network helpers. It then wraps the presenter in a
 * PresenterLoader for the fragment.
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
import solvibex.com.tapmanager.main.components.store.category.CategoryPresenter
import solvibex.com.tapmanager.main.components.store.category.CategoryPresenterImpl
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.NetworkUtils

@Module
class CategoryModule {

    /**
     * FragmentScope keeps one presenter per fragment subcomponent, so repeated requests within
     * that subcomponent return the same instance.
     */
    @Provides
    @FragmentScope
    fun providePresenter(dbManager: DbManager, storageRef: StorageReference, tapRepository: TapRepository, tapSdkInternal: TapSdkInternal, logEvent: LogEvent, networkUtils: NetworkUtils): CategoryPresenter = CategoryPresenterImpl(dbManager, storageRef, tapRepository, tapSdkInternal, logEvent, networkUtils)

    /**
     * dagger.Lazy delays building the presenter until the first get() call, then returns that same
     * instance. Providing the loader therefore does not create the presenter.
     */
    @Provides
    @FragmentScope
    fun providePresenterLoader(@AppContext context: Context, lazyPresenter: Lazy<CategoryPresenter>): Loader<CategoryPresenter> = PresenterLoader(context, lazyPresenter)
}
