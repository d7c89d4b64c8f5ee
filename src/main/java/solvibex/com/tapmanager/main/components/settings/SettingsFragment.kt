/*
 * Shows a TAP's settings as an androidx preference screen and turns user changes into saved
 * settings. Once the presenter loads, it is attached and asked to read the settings and layout.
 * onSettingsRead then puts click listeners on the switches and fills every control from the
 * SettingsPacket, while the disable methods swap real entries for placeholder entries or hide
 * whole categories. Most switch clicks pass through confirmation dialogs built by showDialog
 * before manualClickAndSave runs, and the listeners keep the three input-mode switches in step
 * with each other. The update and layout entries post EventBus events rather than acting here.
 */
package solvibex.com.tapmanager.main.components.settings

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat

import com.solvibex.sdk.internal.settings.SettingsPacket

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.WithPreferenceFragmentCompatInstance
import solvibex.com.tapmanager.main.events.CheckForUpdateClickEvent
import solvibex.com.tapmanager.main.events.update.LayoutsClickEvent
import solvibex.com.tapmanager.views.custom.preferences.DialogPreference
import solvibex.com.tapmanager.views.custom.preferences.DisabledPreference
import solvibex.com.tapmanager.views.custom.preferences.PreferenceCategory
import solvibex.com.tapmanager.views.custom.preferences.PreferenceDialog
import solvibex.com.tapmanager.views.custom.preferences.SeekBarPreference
import solvibex.com.tapmanager.views.custom.preferences.SwitchPreference

class SettingsFragment : SettingsMvpView(){
    /**
     * Factory companion that builds new instances and packs SettingsArgs into the fragment's
     * argument Bundle.
     */
    companion object : WithPreferenceFragmentCompatInstance<SettingsMvpView
            , SettingsArgs>(){

        // The four keys are the only names the arguments are stored under, so whatever reads them
        // back must use the same strings.
        override fun generateBundle(data: SettingsArgs):Bundle{
            return bundleOf(
                "settings" to data.settingsData,
                "layout" to data.layoutName,
                "fwVer" to data.fwVer,
                "hwVer" to data.hwVer
            )
        }
        override fun getNewInstance(): SettingsFragment {
            return SettingsFragment()
        }
        override fun getViewTag() = "SettingsView"
    }

    /**
     * Ties this view to the Settings entry of Component, so the presenter loader is keyed by that
     * id.
     */
    override fun getLoaderId(): Int {
        return Component.Settings.id
    }

    /**
     * The view is attached before readSettings and readLayout are issued, so the presenter already
     * holds this view when either read is made.
     */
    override fun onPresenterLoaded() {
        (presenter as SettingsPresenter).attachView(this)
        presenter.readSettings()
        presenter.readLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachView from onPresenterLoaded.
        presenter.detachView()
    }

    /**
     * Inflates R.xml.settings and wires the entries that need no device data; the safe calls let a
     * missing key be skipped rather than fail.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings)
        // The handler returns true to mark the click as handled; the update check itself happens
        // wherever CheckForUpdateClickEvent is received.
        findPreference<Preference>("checkForUpdates")?.setOnPreferenceClickListener {
            EventBus.getDefault().post(CheckForUpdateClickEvent())
            true
        }
        findPreference<Preference>("layouts")?.setOnPreferenceClickListener {
            EventBus.getDefault().post(LayoutsClickEvent())
            true
        }
        // The three placeholders start hidden; disableStandby and disableLayouts later show them
        // in place of the real entries.
        findPreference<DisabledPreference>("disabledStandbyEnabled")?.setVisible(false)
        findPreference<DisabledPreference>("disabledSleepTimeout")?.setVisible(false)
        findPreference<DisabledPreference>("disabledLayouts")?.setVisible(false)
    }

    /**
     * Custom DialogPreference entries open a PreferenceDialog, and every other preference type
     * falls back to the default androidx dialog handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is DialogPreference) {
            val dialogFragment = PreferenceDialog.newInstance(preference)
            // Making this fragment the target lets the dialog reach back to it when it closes.
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(parentFragmentManager, null)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * Wires listeners and loads values from the packet. The listeners are set before the values,
     * and because setting isChecked in code is not a click, the loading lines below fire none of
     * them.
     */
    override fun onSettingsRead(settingsPacket: SettingsPacket) {
        val leftHanded = findPreference<SwitchPreference>("leftHanded")
        val vibration = findPreference<SwitchPreference>("vibration")
        val sleep = findPreference<DialogPreference>("sleep")
        val mouseOnly = findPreference<SwitchPreference>("mouseOnly")
        val autoCorrection = findPreference<SwitchPreferenceCompat>("autoCorrection")
        val scrollDirectionFlip = findPreference<SwitchPreferenceCompat>("scrollDirectionFlip")
        val keyboardOnly = findPreference<SwitchPreference>("keyboardOnly")
        val mouseAndKeyboard = findPreference<SwitchPreference>("mouseAndKeyboard")
        val mouseSensitivity = findPreference<SeekBarPreference>("mouseSensitivity")
        val scrollSensitivity = findPreference<SeekBarPreference>("scrollSensitivity")
        val doubleTapTimeout = findPreference<SeekBarPreference>("doubleTapTimeout")
        val airMouse = findPreference<SwitchPreference>("airMouse")
        val airMouseMedia = findPreference<SwitchPreference>("airMouseMedia")
        val airMouseTv = findPreference<SwitchPreference>("airMouseTv")
        val standbyEnabled = findPreference<SwitchPreference>("standbyEnabled")
        val developerMode = findPreference<SwitchPreference>("developerMode")

        // Every switch given a click listener below that calls manualClickAndSave gets this flag
        // first, so saving is left to those listeners.
        leftHanded?.disableAutoSaveOnClick = true
        vibration?.disableAutoSaveOnClick = true
        standbyEnabled?.disableAutoSaveOnClick = true
        mouseOnly?.disableAutoSaveOnClick = true
        keyboardOnly?.disableAutoSaveOnClick = true
        mouseAndKeyboard?.disableAutoSaveOnClick = true
        developerMode?.disableAutoSaveOnClick = true

        leftHanded?.setOnPreferenceClickListener {
            // The listener reads isChecked as the state before the click: a checked leftHanded
            // switch means left-handed now, so the prompt offers right-handed.
            val s : String = if(leftHanded.isChecked) {
                "You're about to switch your TAP to right-handed usage."
            } else {
                "You're about to switch your TAP to left-handed usage."
            }
            showDialog(if(leftHanded.isChecked) {"Right-handed"}else{"Left-handed"}, s) {
                if(it) {
                    leftHanded.manualClickAndSave()
                }
            }
            true
        }
        vibration?.setOnPreferenceClickListener {
            // Only turning vibration off asks for confirmation; turning it on saves at once.
            if(vibration.isChecked) {
                showDialog("Vibration", "You're about to turn off vibrations on your TAP.") {
                    if (it) {
                        vibration.manualClickAndSave()
                    }
                }
            } else {
                vibration.manualClickAndSave()
            }
            true
        }
        standbyEnabled?.setOnPreferenceClickListener {
            // Only turning standby on asks for confirmation; turning it off saves at once.
            if(!standbyEnabled.isChecked) {
                showDialog("Standby Mode",
                        "You're about to enable standby mode.\n" +
                                "Standby mode keeps your Tap connected without sending input to your device.") {
                    if (it) {
                        standbyEnabled.manualClickAndSave()
                    }
                }
            } else {
                standbyEnabled.manualClickAndSave()
            }
            true
        }
        mouseOnly?.setOnPreferenceClickListener {
            // Confirming mouse-only unchecks the other two mode switches before saving, so only
            // one mode stays checked.
            if(!mouseOnly.isChecked) {
                showDialog("Mouse Only", "You're about to disable keyboard inputs on your TAP.") {
                    if (it) {
                        keyboardOnly?.isChecked = false
                        mouseAndKeyboard?.isChecked = false
                        mouseOnly.manualClickAndSave()
                    }
                }
            } else {
                // Leaving mouse-only falls back to mouse and keyboard
                mouseAndKeyboard?.isChecked = true
                mouseOnly.manualClickAndSave()
            }
            true
        }
        keyboardOnly?.setOnPreferenceClickListener {
            // Mirror of mouseOnly: confirming keyboard-only unchecks mouseOnly and
            // mouseAndKeyboard before saving.
            if(!keyboardOnly.isChecked) {
                showDialog("Keyboard Only", "You're about to disable mouse inputs on your TAP.") {
                    if (it) {
                        mouseOnly?.isChecked = false
                        mouseAndKeyboard?.isChecked = false
                        keyboardOnly.manualClickAndSave()
                    }
                }
            } else {
                // Leaving keyboard-only falls back to mouse and keyboard
                mouseAndKeyboard?.isChecked = true
                keyboardOnly.manualClickAndSave()
            }
            true
        }
        mouseAndKeyboard?.setOnPreferenceClickListener {
            logError("mouseAndKeyboard clicked")
            // When mouseAndKeyboard is checked, confirming the prompt checks keyboardOnly and then
            // saves; when it is unchecked, both single-mode switches are cleared and it saves with
            // no prompt.
            if(mouseAndKeyboard.isChecked) {
                showDialog("Keyboard Only", "You're about to disable mouse inputs on your TAP.") {
                    if (it) {
                        keyboardOnly?.isChecked = true
                        mouseAndKeyboard.manualClickAndSave()
                    }
                }
            } else {
                mouseOnly?.isChecked = false
                keyboardOnly?.isChecked = false
                mouseAndKeyboard.manualClickAndSave()
            }
            true
        }
        developerMode?.setOnPreferenceClickListener {
            logError("developerMode clicked")
            // When the switch is checked, the change is saved at once and only a restart notice is
            // shown. That notice's Continue button does nothing beyond closing it.
            if(developerMode.isChecked) {
                developerMode.manualClickAndSave()
                context?.let { context ->
                    val dialog: AlertDialog = AlertDialog.Builder(context)
                            .setTitle("Developer Mode")
                            .setMessage("Please restart your Tap to apply this setting")
                            .setPositiveButton("Continue") { dialog, which ->
                            }
                            .create()
                    val title = dialog.findViewById<AppCompatTextView>(android.R.id.title)
                    title?.visibility = android.view.View.GONE
                    dialog.show()
                }
            } else {
                // When the switch is unchecked, the warning must be confirmed first; cancelling
                // leaves the switch and the device settings untouched.
                showDialog("Developer Mode", "Developer mode will configure this Tap for use with " +
                        "extended SDK features that requires a different BLE configuration. "+
                        "Some devices may experience connectivity issues with this Tap.") {
                    if (it) {
                        // isChecked is set to false before manualClickAndSave, then the same
                        // restart notice follows.
                        developerMode.isChecked = false
                        developerMode.manualClickAndSave()
                        context?.let { context ->
                            val dialog: AlertDialog = AlertDialog.Builder(context)
                                    .setTitle("Developer Mode")
                                    .setMessage("Please restart your Tap to apply this setting")
                                    .setPositiveButton("Continue") { dialogInterface, which ->
                                    }
                                    .create()
                            val title = dialog.findViewById<AppCompatTextView>(android.R.id.title)
                            title?.visibility = android.view.View.GONE
                            dialog.show()
                        }
                    }
                }
            }
            true
        }

        // The three mode switches come from two packet flags. For example, mouseOnly true with
        // keyboardOnly false checks only mouseOnly, and both false checks only mouseAndKeyboard.
        // If both flags are true, none of the three is checked.
        mouseOnly?.isChecked = settingsPacket.mouseOnly.boolean && !settingsPacket.keyboardOnly.boolean
        keyboardOnly?.isChecked = settingsPacket.keyboardOnly.boolean && !settingsPacket.mouseOnly.boolean
        mouseAndKeyboard?.isChecked = (!settingsPacket.mouseOnly.boolean && !settingsPacket.keyboardOnly.boolean)
        leftHanded?.isChecked = settingsPacket.leftHanded.boolean
        // The packet stores vibrationOff, so a true flag shows the vibration switch off.
        vibration?.isChecked = !settingsPacket.vibrationOff.boolean
        standbyEnabled?.isChecked = settingsPacket.standbyEnabled.boolean
        sleep?.value = settingsPacket.sleepTimeout.int
        autoCorrection?.isChecked = settingsPacket.autoCorrection.boolean
        scrollDirectionFlip?.isChecked = settingsPacket.scrollDirectionFlip.boolean
        // Seek bar values sit one below the packet value: a mouseSensitivity of 1 shows as 0, and
        // the same shift applies to the next two lines.
        mouseSensitivity?.value = settingsPacket.mouseSensitivity.int -1
        scrollSensitivity?.value = settingsPacket.scrollSensitivity.int -1
        doubleTapTimeout?.value = settingsPacket.doubleTapTimeout.int -1
        // The three air-mouse switches show the inverse of their packet flags, so a true airMouse
        // flag shows the switch off.
        airMouse?.isChecked = !settingsPacket.airMouse.boolean
        airMouseMedia?.isChecked = !settingsPacket.airMouseMedia.boolean
        airMouseTv?.isChecked = !settingsPacket.airMouseTv.boolean
        developerMode?.isChecked = settingsPacket.developerMode.boolean


    }

    /**
     * Replaces the standby switch and the sleep timeout entry with the placeholders hidden in
     * onCreatePreferences.
     */
    override fun disableStandby() {
        val standbyEnabled = findPreference<SwitchPreference>("standbyEnabled")
        val disabledStandbyEnabled = findPreference<DisabledPreference>("disabledStandbyEnabled")
        val sleep = findPreference<DialogPreference>("sleep")
        val disabledSleepTimeout = findPreference<DisabledPreference>("disabledSleepTimeout")
        standbyEnabled?.setVisible(false)
        disabledStandbyEnabled?.setVisible(true)
        sleep?.setVisible(false)
        disabledSleepTimeout?.setVisible(true)
    }

    /**
     * Same swap for the layouts entry, so its EventBus click can no longer be reached.
     */
    override fun disableLayouts() {
        val layouts = findPreference<Preference>("layouts")
        val disabledLayouts = findPreference<DisabledPreference>("disabledLayouts")
        layouts?.setVisible(false)
        disabledLayouts?.setVisible(true)
    }

    /**
     * Hides the whole airGestures category rather than its single switches.
     */
    override fun disableAirGestures() {
        val airGestures : PreferenceCategory? = findPreference("airGestures")
        airGestures?.setVisible(false)
    }

    /**
     * Hides the whole development category, developerMode switch included.
     */
    override fun disableDeveloper() {
        val airGestures : PreferenceCategory? = findPreference("development")
        airGestures?.setVisible(false)
    }

    /**
     * Shared confirmation dialog: Continue passes true to the callback and Cancel passes false. If
     * the fragment has no context, no dialog is shown and the callback never runs, and closing the
     * dialog any other way also invokes neither.
     */
    private fun showDialog(title: String, msg: String, callback: (Boolean) -> Unit) {
        context?.let { context ->
            val dialog: AlertDialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("Continue") { dialog, which -> callback.invoke(true) }
                    .setNegativeButton("Cancel") { dialog, which -> callback.invoke(false) }
                    .create()
            val dialogTitle = dialog.findViewById<AppCompatTextView>(android.R.id.title)
            dialogTitle?.visibility = android.view.View.GONE
            dialog.show()
        }
    }

    /**
     * One-button notice whose Ok button invokes the callback; with no context nothing is shown and
     * the callback does not run.
     */
    private fun pleaseChargeDialog(callback: () -> Unit) {
        context?.let { context ->
            val dialog: AlertDialog = AlertDialog.Builder(context)
                    .setTitle("Please charge your TAP")
                    .setMessage("Firmware update requires at least 30% battery level.")
                    .setPositiveButton("Ok") { dialog, which -> callback.invoke() }
                    .create()
            val dialogTitle = dialog.findViewById<AppCompatTextView>(android.R.id.title)
            dialogTitle?.visibility = android.view.View.GONE
            dialog.show()
        }
    }

    /**
     * Like showDialog but with no Cancel button, so the callback is only ever passed true.
     */
    private fun showDialogOnlyPositive(title: String, msg: String, callback: (Boolean) -> Unit) {
        context?.let { context ->
            val dialog: AlertDialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("Continue") { dialog, which -> callback.invoke(true) }
                    .create()
            val dialogTitle = dialog.findViewById<AppCompatTextView>(android.R.id.title)
            dialogTitle?.visibility = android.view.View.GONE
            dialog.show()
        }
    }
}
