/*
 * Provides the dialog for DialogPreference: newInstance puts the preference key under "key", which
 * the base PreferenceDialogFragmentCompat uses to find the preference. When the sleep layout is
 * bound, the five option containers get click listeners, their texts are styled, and the radio
 * button matching the current value is checked. Tapping a container writes its mapped minutes to
 * the preference, which persists them and updates the summary, then dismisses. Nothing is saved on
 * close because the dialog has no buttons.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceDialogFragmentCompat

import solvibex.com.tapmanager.R

class PreferenceDialog : PreferenceDialogFragmentCompat() {
    /**
     * Set in onBindDialogView before any option can be tapped; the click listeners read it.
     */
    private lateinit var pref: DialogPreference

    // Sleep timeout in minutes for each option container
    private val sleepOptionValues = hashMapOf(
        R.id.sleepOptionContainer1 to 1,
        R.id.sleepOptionContainer2 to 2,
        R.id.sleepOptionContainer3 to 5,
        R.id.sleepOptionContainer4 to 10,
        R.id.sleepOptionContainer5 to 15
    )

    override fun onBindDialogView(v: View?) {
        super.onBindDialogView(v)
        if (v == null) {
            return
        }

        // All five containers must exist, since setClickListener takes a non-null
        // ConstraintLayout.
        val soc1 = v.findViewById<ConstraintLayout>(R.id.sleepOptionContainer1)
        val soc2 = v.findViewById<ConstraintLayout>(R.id.sleepOptionContainer2)
        val soc3 = v.findViewById<ConstraintLayout>(R.id.sleepOptionContainer3)
        val soc4 = v.findViewById<ConstraintLayout>(R.id.sleepOptionContainer4)
        val soc5 = v.findViewById<ConstraintLayout>(R.id.sleepOptionContainer5)

        setClickListener(soc1)
        setClickListener(soc2)
        setClickListener(soc3)
        setClickListener(soc4)
        setClickListener(soc5)

        // Radios may be null here; checkOption ignores a missing one.
        val opt1 = v.findViewById<RadioButton>(R.id.sleepOptionRadio1)
        val opt2 = v.findViewById<RadioButton>(R.id.sleepOptionRadio2)
        val opt3 = v.findViewById<RadioButton>(R.id.sleepOptionRadio3)
        val opt4 = v.findViewById<RadioButton>(R.id.sleepOptionRadio4)
        val opt5 = v.findViewById<RadioButton>(R.id.sleepOptionRadio5)

        val optText1 = v.findViewById<TextView>(R.id.sleepOptionText1)
        val optText2 = v.findViewById<TextView>(R.id.sleepOptionText2)
        val optText3 = v.findViewById<TextView>(R.id.sleepOptionText3)
        val optText4 = v.findViewById<TextView>(R.id.sleepOptionText4)
        val optText5 = v.findViewById<TextView>(R.id.sleepOptionText5)

        styleSleepOptionText(optText1)
        styleSleepOptionText(optText2)
        styleSleepOptionText(optText3)
        styleSleepOptionText(optText4)
        styleSleepOptionText(optText5)

        // The base class resolved this preference from the "key" argument; the cast expects this
        // package's DialogPreference.
        pref = preference as DialogPreference

        // A stored value outside the five, e.g. 3, checks the 2-minute option visually but leaves
        // the stored value unchanged.
        when (pref.value) {
            1 -> checkOption(opt1)
            2 -> checkOption(opt2)
            5 -> checkOption(opt3)
            10 -> checkOption(opt4)
            15 -> checkOption(opt5)
            else -> checkOption(opt2)
        }
    }

    /**
     * Empty because choices are saved on click and there is no positive button.
     */
    override fun onDialogClosed(positiveResult: Boolean) {}

    private fun checkOption(sleepOption: RadioButton?) {
        if (sleepOption != null) {
            sleepOption.isChecked = true
        }
    }

    private fun styleSleepOptionText(sot: TextView) {
        // Binding happens while the fragment is attached, so context is expected to be non-null.
        sot.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Omnes-Medium.ttf")
        sot.textSize = 15f
        sot.letterSpacing = .02f
        sot.setTextColor(ContextCompat.getColor(context!!, R.color.tapDarkGray))
    }

    private fun setClickListener(soc: ConstraintLayout) {
        soc.setOnClickListener {
            // An id missing from the map leaves the value untouched, but the dialog still closes.
            val value = sleepOptionValues[soc.id]

            if (value != null) {
                pref.value = value
            }

            dismiss()
        }
    }

    companion object {

        fun newInstance(preference: DialogPreference): PreferenceDialog {
            val dialog = PreferenceDialog()
            // Capacity 1 for the single "key" argument the base class reads.
            val args = Bundle(1)
            args.putString("key", preference.key)
            dialog.arguments = args

            return dialog
        }
    }
}
