/*
 * Presenter contract for the application view that also hands out the shared TapRepository.
 */
package solvibex.com.tapmanager.main.app

import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter
import solvibex.com.tapmanager.main.mvp.views.AppView

abstract class AppPresenter : MvpPresenter<AppView> {
    abstract fun getRepository(): TapRepository
}
