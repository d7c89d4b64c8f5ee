/*
 * Tells dagger-android which activities and fragments can be injected. Each abstract method marked
 * @ContributesAndroidInjector makes Dagger generate a subcomponent for that class, built from the
 * listed modules and bound to ActivityScope or FragmentScope. Scoped bindings in those modules
 * therefore live as long as one injected screen. The generated subcomponents are children of
 * whichever component installs this module, so they can also use that component's bindings.
 */
package solvibex.com.tapmanager.di.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector
import solvibex.com.tapmanager.di.components.SettingsSubcomponent
import solvibex.com.tapmanager.di.scopes.ActivityScope
import solvibex.com.tapmanager.di.scopes.FragmentScope
import solvibex.com.tapmanager.main.components.layouts.LayoutsFragment
import solvibex.com.tapmanager.main.components.login.LoginActivity
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment
import solvibex.com.tapmanager.main.components.privatearea.PrivateFragment
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.store.category.CategoryFragment
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.main.components.update.UpdateActivity
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailableFragment
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdateFragment
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressFragment
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessFragment
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDateFragment
import solvibex.com.tapmanager.main.components.upgrade.UpgradeFragment
import solvibex.com.tapmanager.main.components.video.VideoActivity

/**
 * Listing SettingsSubcomponent here makes it a child of the component that installs this module.
 */
@Module(subcomponents = [(SettingsSubcomponent::class)])
abstract class BuildersModule {

    /**
     * Activities (Main, Login, Update, Video, Tutorial) use ActivityScope, and every fragment
     * below uses FragmentScope. The annotation must match the scope used on bindings in the listed
     * module, or Dagger rejects the graph.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [(MainActivityModule::class)])
    abstract fun bindMainActivity(): MainActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(LoginModule::class)])
    abstract fun bindLoginActivity(): LoginActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(UpdateModule::class)])
    abstract fun bindUpdateActivity(): UpdateActivity

    /**
     * Generates its own FragmentScope injector for SettingsFragment from SettingsModule, next to
     * the SettingsSubcomponent declared above for the same fragment and module.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [(SettingsModule::class)])
    abstract fun bindSettingsFragment(): SettingsFragment

    /**
     * No modules are listed, so NotConnectedFragment can only receive bindings from parent
     * components.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindNotConnectedFragment(): NotConnectedFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(UpToDateModule::class)])
    abstract fun bindUpToDateFragment(): UpToDateFragment

    /**
     * Written without the parentheses the other entries use; both forms produce the same
     * one-element array.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [CheckForUpdateModule::class])
    abstract fun bindCheckForUpdateFragment(): CheckForUpdateFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(UpdateAvailableModule::class)])
    abstract fun bindUpdateAvailableFragment(): UpdateAvailableFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(UpdateInProgressModule::class)])
    abstract fun bindUpdateInProgressFragment(): UpdateInProgressFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(UpdateSuccessModule::class)])
    abstract fun bindUpdateSuccessFragment(): UpdateSuccessFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(CategoryModule::class)])
    abstract fun bindCategoryFragment(): CategoryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(PrivateModule::class)])
    abstract fun bindPrivateFragment(): PrivateFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(UpgradeModule::class)])
    abstract fun bindUpgradeFragment() : UpgradeFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [(VideoModule::class)])
    abstract fun bindVideoActivity() : VideoActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(TutorialModule::class)])
    abstract fun bindTutorialActivity() : TutorialActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [(LayoutsModule::class)])
    abstract fun bindLayoutsFragment() : LayoutsFragment
}
