/*
 * Dagger subcomponent that injects a SettingsFragment with SettingsModule's bindings; its nested
 * AndroidInjector.Builder lets dagger-android build one for each fragment it injects.
 */
package solvibex.com.tapmanager.di.components

import dagger.Subcomponent
import dagger.android.AndroidInjector
import javax.inject.Singleton
import solvibex.com.tapmanager.di.modules.SettingsModule
import solvibex.com.tapmanager.main.components.settings.SettingsFragment

@Subcomponent(modules = [(SettingsModule::class)])
@Singleton
interface SettingsSubcomponent : AndroidInjector<SettingsFragment> {

    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<SettingsFragment>()
}
