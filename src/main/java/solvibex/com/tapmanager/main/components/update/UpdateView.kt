/*
 * Declares the screens an update activity can show, which its presenter chooses: checking, update
 * available, please update, up to date, no internet, in progress and successful. It also covers
 * caching the DFU data, chaining further downloads, toasts and closing.
 */
package solvibex.com.tapmanager.main.components.update

import solvibex.com.tapmanager.main.entities.dfu.DfuCache
import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView

abstract class UpdateView : AppCompatActivityMvpView<UpdateView, UpdatePresenter>() {

    /**
     * The DFU name may be omitted; it defaults to null.
     */
    data class UpdateViewArgs(val connectedTapAddress: String, val dfuName : String? = null)
    {
    }

    abstract fun showCheckForUpdate(connectedTapAddress: String)
    abstract fun showUpdateAvailable ( dfuName : String, dfuFwVer : String, updateNum : Int, dfuSize : Int )
    abstract fun showPleaseUpdate ( tapSemVer : String )
    abstract fun showUpToDate ( tapSemVer : String )
    abstract fun showNoInternet()
    abstract fun showUpdateInProgress(dfuSemVer: String, address: String, fwVer: String, blVer: String, life: Int)
    abstract fun showUpdateSuccessful ( tapSemVer : String, address : String,  tapBlVer : String, )

    abstract fun setCache(dfuCache: DfuCache)

    abstract fun checkMoreUpdates(dfuName: String, address: String, downloadNum: Int, numDownloads: Int)

    abstract fun showToast(message: String)
    abstract fun finishHim()

    /**
     * Keys for the activity's launch arguments. ARG_DFU_NAME here is "dfuName", which differs from
     * the key the update-available fragment uses.
     */
    companion object {
        const val ARG_CONNECTED_TAP_ADDRESS = "connectedTapAddress"
        const val ARG_DFU_NAME = "dfuName"
    }

}
