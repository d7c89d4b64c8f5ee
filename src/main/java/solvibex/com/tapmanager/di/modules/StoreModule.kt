/*
 * Provides the store presenter, which takes no dependencies, and a loader that receives it through
 * dagger.Lazy. Both use @ActivityScope, so a single instance of each lives as long as the
 * activity-scoped component.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.store.StorePresenter
import solvibex.com.tapmanager.main.components.store.StorePresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class StoreModule {

    @ActivityScope
    @Provides
    fun providePresenter(): StorePresenter {
        return StorePresenterImpl()
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<StorePresenter>
    ): Loader<StorePresenter> {
        // The loader holds the Lazy, so the store presenter is created only on its first get().
        return PresenterLoader(context, lazyPresenter)
    }
}
