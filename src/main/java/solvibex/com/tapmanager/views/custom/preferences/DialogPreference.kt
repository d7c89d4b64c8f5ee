/*
 * Wraps a stored integer of minutes as a preference whose dialog uses the sleep layout with no
 * buttons, so the choice must be made inside the dialog. Writing value stores it and rewrites the
 * summary as "After N minutes of inactivity". The summary view only exists once onBindViewHolder
 * has run, so earlier summary updates are skipped and the summary is refreshed again at bind time.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder

import solvibex.com.tapmanager.R

class DialogPreference : androidx.preference.DialogPreference {
    /**
     * Assigned only in onBindViewHolder; until then changeSummary returns early.
     */
    private lateinit var summaryView: TextView

    /**
     * Defaults to 2 and stays the fallback when nothing is stored; e.g. setting 5 stores 5 and
     * shows "After 5 minutes of inactivity".
     */
    var value: Int = 2
        get() = field
        set(value) {
            field = value
            persistInt(value)

            changeSummary(value)
        }

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    // Called only when a value was stored, since the preference has no default value.
    override fun onSetInitialValue(defaultValue: Any?) {
        // Reads the stored int, falling back to the current value; assigning through the setter
        // writes it back and refreshes the summary.
        value = getPersistedInt(value)
    }

    private fun init() {
        dialogLayoutResource = R.layout.dialog_sleep

        // Without button texts the dialog shows no positive or negative buttons, so
        // PreferenceDialog saves on option click instead.
        positiveButtonText = null
        negativeButtonText = null
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        if (holder == null) {
            return
        }

        // The icon frame is hidden only if the row layout contains one.
        val iconFrame = holder.itemView.findViewById<View>(R.id.icon_frame)
        if (iconFrame != null) {
            iconFrame.visibility = View.GONE
        }

        val title = holder.findViewById(android.R.id.title) as TextView
        title.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        title.textSize = 16.3f
        title.letterSpacing = .02f
        title.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
        title.background = null

        summaryView = holder.findViewById(android.R.id.summary) as TextView
        // Called right after summaryView is assigned so the text matches the value current at bind
        // time.
        changeSummary(value)
        summaryView.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
        summaryView.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
        summaryView.setPadding(0, 10, 0, 0)
        summaryView.background = null

        // Expects the title's grandparent to be a ViewGroup, the row container that gets
        // horizontal padding and a minimum height.
        val frame = title.parent.parent as ViewGroup
        val padding = context.resources.getDimension(R.dimen.preferencePadding).toInt()
        frame.setPadding(padding, 0, padding, 0)
        frame.minimumHeight = context.resources.getDimension(R.dimen.preferenceMinHeight).toInt()
        (title.parent as View).background = null
    }

    private fun changeSummary(value: Int) {
        if (!::summaryView.isInitialized) {
            return
        }
        summaryView.text = "After ${value.toMinutes()} of inactivity"
    }

    private fun Int.toMinutes(): String {
        // Only 1 takes the singular; e.g. 15 gives "15 minutes".
        return when (this) {
            1 -> "1 minute"
            else -> "$this minutes"
        }
    }
}
