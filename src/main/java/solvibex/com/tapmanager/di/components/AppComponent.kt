/*
 * Root Dagger component. The App is bound through Builder.application before build(), AppModule
 * and BuildersModule supply bindings, AndroidSupportInjectionModule supplies the dagger-android
 * injector maps, and inject(app) fills App's fields.
 */
package solvibex.com.tapmanager.di.components

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import solvibex.com.tapmanager.di.modules.AppModule
import solvibex.com.tapmanager.di.modules.BuildersModule
import solvibex.com.tapmanager.di.scopes.AppScope
import solvibex.com.tapmanager.main.app.App

@AppScope
@Component(modules = [(AndroidSupportInjectionModule::class), (AppModule::class), (BuildersModule::class)])
interface AppComponent {

    fun inject(app: App)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: App): Builder

        fun build(): AppComponent
    }
}
