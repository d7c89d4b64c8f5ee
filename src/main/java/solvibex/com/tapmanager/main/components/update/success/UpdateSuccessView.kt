/*
 * Defines the update-success view contract, its argument keys and tag, and the data passed in when
 * the screen is created.
 */
package solvibex.com.tapmanager.main.components.update.success

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class UpdateSuccessView : FragmentMvpView<UpdateSuccessView, UpdateSuccessPresenter>() {

    /**
     * Turned into a Bundle by the fragment companion, with one string per ARG key below.
     */
    data class UpdateSuccessfullViewArgs(
        val tapSemVer: String,
        val tapBlVer: String,
        val connectedTapAddress: String
    )

    companion object {
        const val ARG_TAP_FW_VER = "tapFwVer"
        const val ARG_TAP_IDENTIFIER = "tapIdentifier"
        const val ARG_TAP_BL_VER = "tapBlVer"
        const val VIEW_TAG = "UpdateSuccessView"
    }

    abstract fun updateTapFwVer(tapFwVer: String)
    abstract fun showBluetoothRestartDialog(callback: (Boolean) -> Unit)
}
