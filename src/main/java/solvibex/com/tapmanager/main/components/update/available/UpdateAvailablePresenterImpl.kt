/*
 * Presenter for the update-available screen. It reads the DFU name, firmware version, download
 * index and download count from the view arguments. When a view attaches, it passes the version
 * and counts to that view. A tap on the update button posts an UpdateRequestEvent carrying the DFU
 * name on the event bus.
 */
package solvibex.com.tapmanager.main.components.update.available

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.events.update.UpdateRequestEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class UpdateAvailablePresenterImpl(
    val eventBus: EventBus
) : UpdateAvailablePresenter()
{
    /**
     * Set only in onConstructLocalArgs, and only when the matching argument is present.
     */
    private lateinit var _dfuName : String
    private lateinit var _dfuFwVer : String

    private var _X : Int = 0
    private var _ofY : Int = 0

    /**
     * Arguments are checked in order. The first missing one reports an error and returns false, so
     * the later fields stay unset.
     */
    override fun onConstructLocalArgs(
        state: PresenterState?,
        viewArgs: ArgsExtractor
    ): Boolean
    {
        val dfuName = viewArgs.getString(UpdateAvailableView.ARG_DFU_NAME)
        if (dfuName == null) {
            onError("Unable to retrieve DFU name")
            return false
        }
        _dfuName = dfuName

        val dfuFwVer = viewArgs.getString(UpdateAvailableView.ARG_DFU_FW_VER)
        if (dfuFwVer == null) {
            onError("Unable to retrieve DFU firmware version")
            return false
        }
        _dfuFwVer = dfuFwVer

        val X = viewArgs.getInt(UpdateAvailableView.DOWNLOAD_NUM)
        if (X == null) {
            onError("Unable to retrieve DFU of X")
            return false
        }
        _X = X

        val Y = viewArgs.getInt(UpdateAvailableView.NUM_DOWNLOADS)
        if (Y == null) {
            onError("Unable to retrieve DFU of ofY")
            return false
        }
        _ofY = Y

        return true
    }

    /**
     * Uses the values stored in onConstructLocalArgs, so it relies on that method having returned
     * true.
     */
    override fun onViewAttached() {
        view.showUpdateAvailable(_dfuFwVer, _X, _ofY)
    }

    override fun onUpdateClick() {
        eventBus.post(UpdateRequestEvent(_dfuName))
    }
}
