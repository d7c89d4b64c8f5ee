/*
 * A switch preference that restyles the stock row each time it is bound and can turn off toggling
 * on tap. onBindViewHolder hides the icon frame, sets the fonts, colours and padding of the title
 * and summary, and clears backgrounds. onClick flips the state only while disableAutoSaveOnClick
 * is false. manualClickAndSave flips it either way. Both paths ask callChangeListener first, which
 * can veto the change.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.utils.TextUtils

class SwitchPreference : SwitchPreferenceCompat {

    private val textUtils: TextUtils
    constructor(context: Context) : super(context) {
        textUtils = TextUtils(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        textUtils = TextUtils(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textUtils = TextUtils(context)
    }

    /**
     * When true, tapping the row leaves the checked state alone, and the caller must toggle it
     * through manualClickAndSave.
     */
    var disableAutoSaveOnClick = false
    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        // The holder is nullable in this override; a null holder skips all styling.
        holder?.let {
            // Hide all of the android image space
            holder.itemView.findViewById<View>(R.id.icon_frame)?.visibility = View.GONE

            // Change font of android preference title
            val title = holder.findViewById(android.R.id.title) as TextView
            // The typeface is loaded again from assets on every bind.
            title.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            title.textSize = 16.3f
            title.letterSpacing = 0.02f
            title.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
            title.background = null
            (title.parent as View).background = null

            // Change font of android preference summary
            val summary = holder.findViewById(android.R.id.summary) as TextView
            summary.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
            summary.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
            // Values are in pixels, adding a 10px gap between the title and the summary.
            summary.setPadding(0,10,0,0)
            summary.background = null

            // edit the layout of the preference
            val toPadding = context.resources.getDimension(R.dimen.preferencePadding).toInt()
            (title.parent.parent as ViewGroup).setPadding(toPadding, 0, toPadding, 0)
            (title.parent.parent as ViewGroup).minimumHeight = context.resources.getDimension(R.dimen.preferenceMinHeight).toInt()
            // The row-level padding above uses title.parent.parent, so it relies on the title
            // sitting two levels below the row; getDimension returns pixels, truncated by toInt.
            val widgetFrame = holder.findViewById(android.R.id.widget_frame)
            widgetFrame.background = null
            holder.findViewById(android.R.id.summary).background = null
        }
    }

    override fun onClick() {
        if (!disableAutoSaveOnClick) {
            // The new state is the opposite of the current one. If callChangeListener returns
            // false, the state and the stored value stay unchanged; otherwise setChecked applies
            // and saves the new state.
            val checked = !isChecked()
            if (callChangeListener(checked)) {
                setChecked(checked)
            }
        }
    }

    /**
     * Toggles the switch and saves the new state whether or not disableAutoSaveOnClick is set.
     * This is the route for toggling when tap-toggling is turned off.
     */
    public fun manualClickAndSave() {
        val checked = !isChecked()
        if (callChangeListener(checked)) {
            setChecked(checked)
        }
    }

    private fun setZeroPaddingToLayoutChildren(view: View?) {
        if (view !is ViewGroup) {
            return
        }
        val viewGroup = view as ViewGroup?
        val vgCount = viewGroup!!.childCount
        for (i in 0 until vgCount) {
            val v = viewGroup.getChildAt(i)
            setZeroPaddingToLayoutChildren(v)
            if (Build.VERSION.SDK_INT >= 17) view.setPaddingRelative(0, viewGroup.paddingTop,
                    viewGroup.paddingEnd, viewGroup.paddingBottom)
            else view.setPadding(0, viewGroup.paddingTop, viewGroup.paddingRight,
                    viewGroup.paddingBottom)
        }
    }
}
