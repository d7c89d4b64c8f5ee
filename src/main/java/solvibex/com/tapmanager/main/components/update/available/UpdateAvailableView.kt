/*
 * Contract and argument keys for the update-available fragment, which both the fragment and its
 * presenter share.
 */
package solvibex.com.tapmanager.main.components.update.available

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class UpdateAvailableView: FragmentMvpView<UpdateAvailableView, UpdateAvailablePresenter>() {

    /**
     * downloadNum is this download's position, and ofDownloads is the total count.
     */
    data class UpdateAvailableViewArgs( val dfuName : String, val dfuFwVer : String, val downloadNum : Int, val ofDownloads : Int )
    {
    }

    abstract fun showUpdateAvailable(dfuSemVer: String, updateNum : Int, numUpdates : Int )


    companion object {
        // The value "dfuNAme" is the key actually written and read, so the fragment and presenter
        // must both use this constant.
        const val ARG_DFU_NAME = "dfuNAme"
        const val ARG_DFU_FW_VER = "dfuFwVer"
        const val DOWNLOAD_NUM = "downloadNum"
        const val NUM_DOWNLOADS = "numDownloads"
        const val VIEW_TAG = "UpdateAvailableView"
    }
}
