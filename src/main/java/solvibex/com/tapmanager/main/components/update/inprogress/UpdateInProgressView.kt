/*
 * Declares the contract for the update-in-progress screen. The presenter switches the status texts
 * and the progress bar through these abstract methods, and reads its arguments under the keys
 * defined in the companion.
 */
package solvibex.com.tapmanager.main.components.update.inprogress

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class UpdateInProgressView : FragmentMvpView<UpdateInProgressView, UpdateInProgressPresenter>() {

    data class UpdateInProgressViewArgs(
        val dfuName: String,
        val connectedTapAddress: String,
        val tapFwVer: String,
        val tapBlVer: String,
        val X: Int,
        val ofY: Int
    )

    abstract fun showUpdateInProgress(dfuVer: String)

    abstract fun showDownloadingText()

    abstract fun showPreparingText()

    abstract fun showUpdatingText()

    abstract fun showFinishingUpdateText()

    abstract fun showRebootingText()

    abstract fun showRefreshingBondText()

    abstract fun updateProgress(percent: Int)

    /**
     * The presenter reads the ARG_ keys and the two download-count keys from the view args.
     */
    companion object {
        const val VIEW_TAG = "UpdateInProgressView"
        const val ARG_DFU_NAME = "dfuName"
        const val ARG_DFU_VERSION = "dfuVersion"
        const val ARG_CONNECTED_TAP_ADDRESS = "connectedTapAddress"
        const val ARG_TAP_FW_VER = "tapFwVer"
        const val ARG_TAP_BL_VER = "tapBlVer"
        const val DOWNLOAD_NUM = "downloadNum"
        const val NUM_DOWNLOADS = "numDownloads"
    }

}
