/*
 * Callback contract with one method, onPresenterLoaded, which takes no arguments.
 */
package solvibex.com.tapmanager.main.mvp

interface LoaderHelper {
    fun onPresenterLoaded()
}
