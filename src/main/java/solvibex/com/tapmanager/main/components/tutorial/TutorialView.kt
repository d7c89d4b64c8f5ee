/*
 * Declares the view side of the tutorial screen. It holds the argument keys the presenter reads, a
 * holder for those three values, and the operations the presenter calls to show state, report
 * firmware, close the screen and reach the current tap input callback.
 */
package solvibex.com.tapmanager.main.components.tutorial

import solvibex.com.tapmanager.main.components.tutorial.fragments.TapInputInterface
import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView

abstract class TutorialView : AppCompatActivityMvpView<TutorialView, TutorialPresenter>() {

    companion object {
        const val ARG_CONNECTED_TAP_ADDRESS = "connectedTapAddress"
        const val ARG_TYPE_OF_TUTORIAL = "typeOfTutorial"
        const val ARG_SETTINGS_DATA = "settingsData"
    }

    data class TutorialViewArgs(
        val settingsData: ByteArray?,
        val connectedTapAddress: String,
        val typeOfTutorial: Int)

    abstract fun showToast(message: String)
    abstract fun finishHim()
    abstract fun setTapConnected(isTapConnected: Boolean)
    abstract fun showNoInternet()
    abstract fun gotFwVersion(incomingFwVersion: Int)
    /**
     * Null when no input receiver is present, and the presenter then skips forwarding.
     */
    abstract fun getCallback(): TapInputInterface?

}
