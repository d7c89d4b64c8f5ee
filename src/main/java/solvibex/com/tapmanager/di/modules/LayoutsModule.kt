/*
 * Provides the layouts screen's presenter, built on the internal tap SDK and the log event helper,
 * plus a loader that receives it lazily. Both live in the fragment scope, so they are created at
 * most once per component of that scope.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context

import androidx.loader.content.Loader

import com.solvibex.sdk.internal.TapSdkInternal

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.layouts.LayoutsPresenter
import solvibex.com.tapmanager.main.components.layouts.LayoutsPresenterImpl
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class LayoutsModule {

    @FragmentScope
    @Provides
    fun providePresenter(sdk: TapSdkInternal, logEvent: LogEvent): LayoutsPresenter {
        // The SDK comes first and the log event second here, because the arguments are passed
        // positionally to the Impl constructor.
        return LayoutsPresenterImpl(sdk, logEvent)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<LayoutsPresenter>
    ): Loader<LayoutsPresenter> {
        // Nothing is constructed for the presenter at this point; its creation waits until the
        // loader calls get() on the Lazy.
        return PresenterLoader(context, lazyPresenter)
    }
}
