/*
 * Dagger module for the video screen, providing a presenter that needs no dependencies and a
 * Loader that wraps it lazily.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context
import androidx.loader.content.Loader
import dagger.Lazy
import dagger.Module
import dagger.Provides
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.video.VideoPresenter
import solvibex.com.tapmanager.main.components.video.VideoPresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class VideoModule {
    /**
     * Activity scope, unlike the fragment-scoped modules, caches one presenter per activity-level
     * component, and the loader's Lazy resolves to that instance.
     */
    @ActivityScope
    @Provides
    fun providePresenter(): VideoPresenter {
        return VideoPresenterImpl()
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<VideoPresenter>
    ): Loader<VideoPresenter> {
        return PresenterLoader(context, lazyPresenter)
    }
}
