/*
 * Contract for a login presenter that records a completed login.
 */
package solvibex.com.tapmanager.main.components.login

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class LoginPresenter : BaseMvpPresenter<LoginMvpView>() {
    abstract fun registerLogin()
}
