/*
 * Shows the result screen after a Tap firmware update. The companion packs the update details into
 * arguments, the presenter reads them back and pushes the firmware version in through
 * updateTapFwVer, and the button hands a check-for-update request to the presenter. The binding
 * exists only after onCreateView, so later UI access is null-safe.
 */
package solvibex.com.tapmanager.main.components.update.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import solvibex.com.tapmanager.databinding.FragmentUpdateSuccessBinding
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent

class UpdateSuccessFragment : UpdateSuccessView() {

    companion object : FragmentInstanceWithField<UpdateSuccessFragment, UpdateSuccessView.UpdateSuccessfullViewArgs>() {
        override fun getNewInstance() = UpdateSuccessFragment()
        override fun generateBundle(field: UpdateSuccessfullViewArgs): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_TAP_FW_VER, field.tapSemVer)
            // The connected Tap address is stored under the identifier key, which the presenter
            // reads as the Tap identifier.
            bundle.putString(ARG_TAP_IDENTIFIER, field.connectedTapAddress)
            bundle.putString(ARG_TAP_BL_VER, field.tapBlVer)
            return bundle
        }

        override fun getFragmentTag() = VIEW_TAG
    }

    private var binding: FragmentUpdateSuccessBinding? = null
    private var alertDialog: AlertDialog? = null

    override fun getLoaderId(): Int
        = UpdateComponent.UPDATE_SUCCESSFUL.id

    override fun onPresenterLoaded() {
        (presenter as UpdateSuccessPresenter).attachView(this)
        // If the binding is still null here, no click listener is attached.
        binding?.updateSuccessfulButton?.setOnClickListener { _ ->
            presenter.onCheckForUpdateClicked()
        }
    }

    override fun updateTapFwVer(tapFwVer: String) {
        binding?.updateSuccessfulTapVersion?.text = tapFwVer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateSuccessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Without a context nothing is shown and the callback is never called; otherwise the callback
     * gets true for Restart Now and false for Later.
     */
    override fun showBluetoothRestartDialog(callback: (Boolean) -> Unit) {
        context?.let {
            alertDialog = AlertDialog.Builder(it)
                .setTitle("Tap")
                .setMessage("Bluetooth needs to be restarted in order for your Tap to work properly")
                .setPositiveButton("Restart Now") { _, _ ->
                    callback(true)
                }
                .setNegativeButton("Later") { _, _ ->
                    callback(false)
                }
                .create()
            alertDialog?.show()
        }
    }

    override fun onDestroy() {
        // The dialog is kept in a field so it can be dismissed here; a null field means no dialog
        // was created.
        alertDialog?.dismiss()
        super.onDestroy()
    }
}
