/*
 * Dagger module that supplies the update-success screen's presenter, built from the event bus and
 * TapSdkInternal, and a Loader that wraps that presenter. The loader receives a Lazy, so the
 * presenter is only built when get() is first called on it.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context
import androidx.loader.content.Loader
import com.solvibex.sdk.internal.TapSdkInternal
import dagger.Lazy
import dagger.Module
import dagger.Provides
import org.greenrobot.eventbus.EventBus
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessPresenter
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessPresenterImpl
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader

@Module
class UpdateSuccessModule {

    /**
     * Fragment scope gives one presenter per component, shared by every injection.
     */
    @FragmentScope
    @Provides
    fun providePresenter(eventBus: EventBus, sdk: TapSdkInternal): UpdateSuccessPresenter {
        return UpdateSuccessPresenterImpl(eventBus, sdk)
    }

    @FragmentScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<UpdateSuccessPresenter>
    ): Loader<UpdateSuccessPresenter> {
        return PresenterLoader(context, lazyPresenter)
    }
}
