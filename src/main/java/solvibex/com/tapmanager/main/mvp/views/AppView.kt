/*
 * Application base that is also an MvpView and an injector host, and declares toast and dialog
 * output.
 */
package solvibex.com.tapmanager.main.mvp.views

import android.app.Application
import dagger.android.HasAndroidInjector

abstract class AppView : Application(), MvpView, HasAndroidInjector {

    abstract fun toast(text: String)

    abstract fun dialog(text: String)

}
