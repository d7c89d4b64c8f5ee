/*
 * Hosts the firmware-update screens for a tap by swapping fragments into the single
 * updateContentFrame. The presenter is attached when it loads and on each onResumeFragments, and
 * detached in onPause; while attached it drives the flow by calling the show methods. The
 * check-for-update and in-progress screens go through resetContent, which first removes any
 * fragment with the same tag, while the other screens simply replace. The presenter must hand over
 * a DfuCache through setCache before showUpdateInProgress runs.
 */
package solvibex.com.tapmanager.main.components.update

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.ActivityInstanceWithField
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailableFragment
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailableView
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdateFragment
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressFragment
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessFragment
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessView
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDateFragment
import solvibex.com.tapmanager.main.entities.dfu.DfuCache

class UpdateActivity : UpdateView() {

    /**
     * Set only through setCache; showUpdateInProgress dereferences it with !!, so a call made
     * before setCache throws a NullPointerException.
     */
    private var cache: DfuCache? = null

    override fun getLoaderId(): Int {
        return Component.Update.id
    }

    override fun onPresenterLoaded() {
        presenter.attachView(this)
    }

    /**
     * Attaches the view again after every pause, pairing with the detach in onPause, so the show
     * methods are reached only while this activity is in the foreground.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        // Keeps the display on while this window is shown, so the screen does not sleep in the
        // middle of an update.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Clears the app-wide visibility flag that onResume sets back to true.
        App.isAppVisible = false
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        App.isAppVisible = true
    }

    /**
     * Uses resetContent, so a check fragment already registered under this tag is removed before
     * the new one is put in.
     */
    override fun showCheckForUpdate(lastConnectedTapAddress: String) {
        resetContent(
            CheckForUpdateFragment.getInstance(supportFragmentManager, lastConnectedTapAddress),
            "CheckForUpdateView"
        )
    }

    override fun showUpToDate(tapSemVer: String) {
        setContent(
            UpToDateFragment.getInstance(supportFragmentManager, tapSemVer),
            "UpToDateView"
        )
    }

    override fun showPleaseUpdate(tapSemVer: String){
    }

    fun getStrapPower(): Int {
        return (presenter as UpdatePresenter).getStrapPower()
    }

    fun showPleaseChargeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Please charge your TAP")
                .setMessage("Firmware update requires at least 30% battery level.")
                .setPositiveButton("Ok") { _, _ -> }
                .show()
    }

    override fun showUpdateAvailable(dfuName: String, dfuFwVer: String, updateNum: Int, dfuSize: Int) {
        val args = UpdateAvailableView.UpdateAvailableViewArgs(dfuName, dfuFwVer, updateNum, dfuSize)

        setContent(
                UpdateAvailableFragment.getInstance(supportFragmentManager, args),
                "UpdateAvailableView"
        )
        // Warns only for a known level from 0 to 29. For example, 25 shows the dialog and 30 does
        // not; -1 or lower counts as unknown and is skipped.
        if (getStrapPower() < 30 && getStrapPower() > -1) {
            showPleaseChargeDialog()
        }
    }

    override fun showUpdateInProgress(
            dfuName: String,
            connectedTapAddress: String,
            tapFwVer: String,
            tapBlVer: String,
            dfuSize: Int
    ) {
        log("entering showUpdateInProgress")
        var num: Int? = null
        // If there is no Num entry for dfuName, or the lookup returns null, num stays null and the
        // code below logs the problem and falls back to 0.
        if (cache!!.has(dfuName, DfuCache.DataKey.Num)) {
            num = cache?.getNumForDfuName(dfuName)
        }
        if (num == null) {
            logError("We have an error getting the number for download $dfuName")
            num = 0
        }
        val args = UpdateInProgressView.UpdateInProgressViewArgs(
                dfuName,
                connectedTapAddress,
                tapFwVer,
                tapBlVer,
                num,
                dfuSize
        )

        resetContent(
            UpdateInProgressFragment.getInstance(supportFragmentManager, args),
            "UpdateInProgressView"
        )
    }

    override fun showUpdateSuccessful(
            tapSemVer: String,
            connectedTapAddress: String,
            tapBlVer: String
    ) {
        val args = UpdateSuccessView.UpdateSuccessfullViewArgs(tapSemVer, tapBlVer, connectedTapAddress)

        setContent(
                UpdateSuccessFragment.getInstance(supportFragmentManager, args),
                "UpdateSuccessView"
        )
    }

    /**
     * Ignores all its arguments and just closes the activity.
     */
    override fun checkMoreUpdates(dfuName: String, connectedTapAddress: String, update: Int, ofY: Int) {
        finishHim()
    }

    override fun finishHim() {
        finish()
    }

    /**
     * Hands back presses to the presenter; super is not called, so the default back handling that
     * closes the activity does not run here.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun showNoInternet() {
        //ignore
    }

    override fun showToast(message: String) {
        Toast.makeText(
                applicationContext,
                message,
                Toast.LENGTH_LONG
        ).show()
    }

    override fun setCache(dfuCache: DfuCache) {
        cache = dfuCache
    }

    private fun setContent(fragment: Fragment, tag: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.updateContentFrame, fragment, tag)
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, at the cost that the change may not be restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun resetContent(fragment: Fragment, tag: String) {
        log("resetting the fragment $tag")
        var fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        // Remove any existing fragment with the same tag before replacing it
        val previous = supportFragmentManager.findFragmentByTag(tag)
        if (previous != null) {
            log("removing old fragment")
            // A committed transaction cannot be used again, so after the old fragment is removed a
            // fresh transaction is begun for the replace.
            fragmentTransaction.remove(previous).commitAllowingStateLoss()
            fragmentTransaction = supportFragmentManager.beginTransaction()
        }

        fragmentTransaction.replace(R.id.updateContentFrame, fragment, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object: ActivityInstanceWithField<UpdateView.UpdateViewArgs>(){
        override fun getActivityClass(): Class<UpdateActivity> {
            return UpdateActivity::class.java
        }

        override fun generateBundle(field: UpdateView.UpdateViewArgs): Bundle {
            return Bundle().apply {
                putString("connectedTapAddress", field.connectedTapAddress)
                // dfuName is put in the bundle only when it is non-null, so whatever reads these
                // extras must handle the key being absent.
                field.dfuName?.let { putString("dfuName", it) }
            }
        }
    }


}
