/*
 * Provides the activity-scoped graph for MainActivity: the main presenter, a loader over a Lazy of
 * it, the activity itself bound as an @ActivityContext Context, and the settings and upgrade
 * views. The presenter brings together the tap repository, the DFU checker and manager, shared
 * preferences, the first-run handler and the log event helper. Each binding is @ActivityScope, so
 * every component of that scope builds each object once.
 */
package solvibex.com.tapmanager.di.modules

import android.content.Context
import android.content.SharedPreferences

import androidx.loader.content.Loader

import dagger.Lazy
import dagger.Module
import dagger.Provides

import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.dfu.DfuUpdateChecker
import solvibex.com.tapmanager.di.qualifiers.ActivityContext
import solvibex.com.tapmanager.di.qualifiers.AppContext
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.main.MainPresenter
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.settings.SettingsMvpView
import solvibex.com.tapmanager.main.components.upgrade.UpgradeFragment
import solvibex.com.tapmanager.main.components.upgrade.UpgradeMvpView
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoader
import solvibex.com.tapmanager.utils.FirstRunHandler

@Module
class MainActivityModule {

    @ActivityScope
    @Provides
    fun providePresenter(
        tapRepository: TapRepository,
        dfuUpdateChecker: DfuUpdateChecker,
        dfuManager: DfuManager,
        sharedPreferences: SharedPreferences,
        firstRunHandler: FirstRunHandler,
        logEvent: LogEvent
    ): MainPresenter {
        // All six dependencies are passed positionally, so adding or reordering constructor
        // parameters in MainPresenterImpl means changing this call to match.
        return MainPresenterImpl(
            tapRepository,
            dfuUpdateChecker,
            dfuManager,
            sharedPreferences,
            firstRunHandler,
            logEvent
        )
    }

    @ActivityContext
    @ActivityScope
    @Provides
    fun provideContext(main2Activity: MainActivity): Context {
        return main2Activity
    }

    @ActivityScope
    @Provides
    fun providePresenterLoader(
        @AppContext context: Context,
        lazyPresenter: Lazy<MainPresenter>
    ): Loader<MainPresenter> {
        return PresenterLoader(context, lazyPresenter)
    }

    /**
     * This returns a concrete SettingsFragment behind its view interface. Because of the scope,
     * every injection into one component receives the same fragment instance.
     */
    @ActivityScope
    @Provides
    fun provideSettingsView(): SettingsMvpView {
        return SettingsFragment()
    }

    /**
     * Like the settings view, this is one UpgradeFragment per activity-scoped component, exposed
     * only through UpgradeMvpView.
     */
    @ActivityScope
    @Provides
    fun provideUpgradeView(): UpgradeMvpView {
        return UpgradeFragment()
    }

}
