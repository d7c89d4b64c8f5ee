/*
 * Logging contract that the view base classes implement through Logger.
 */
package solvibex.com.tapmanager.main.mvp.views

interface MvpView {

    fun log(message: String)

    fun logError(message: String)
}
