/*
 * Binds the login view to LoginPresenter through the generic MVP activity base.
 */
package solvibex.com.tapmanager.main.components.login

import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView

abstract class LoginMvpView : AppCompatActivityMvpView<LoginMvpView, LoginPresenter>()
