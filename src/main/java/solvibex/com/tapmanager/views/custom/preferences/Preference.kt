/*
 * Restyles the library's standard preference row at bind time: hides the icon frame if present,
 * sets the title font, size, letter spacing and colour, clears title and parent backgrounds, and
 * gives the container horizontal padding and a minimum height. The summary view is left as the
 * library draws it.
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
import solvibex.com.tapmanager.utils.TextUtils

class Preference: androidx.preference.Preference {
    /**
     * A val without an initializer must be assigned in every constructor, hence the repeated
     * assignment.
     */
    private val textUtils: TextUtils

    constructor(context: Context): super(context) {
        textUtils = TextUtils(context)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        textUtils = TextUtils(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        textUtils = TextUtils(context)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        // Styling needs a bound row, so a null holder only gets the base behaviour.
        if (holder == null) {
            return
        }

        val iconFrame = holder.itemView.findViewById<View>(R.id.icon_frame)
        if (iconFrame != null) {
            iconFrame.visibility = View.GONE
        }

        val title = holder.findViewById(android.R.id.title) as TextView
        title.typeface = Typeface.createFromAsset(context.assets,"fonts/Omnes-Medium.ttf")
        title.textSize = 16.3f
        title.letterSpacing = .02f
        title.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
        title.background = null
        (title.parent as View).background = null

        // The container two levels above the title gets horizontal padding from preferencePadding;
        // vertical padding is set to zero.
        val frame = title.parent.parent as ViewGroup
        val padding = context.resources.getDimension(R.dimen.preferencePadding).toInt()
        frame.setPadding(padding, 0, padding, 0)
        frame.minimumHeight = context.resources.getDimension(R.dimen.preferenceMinHeight).toInt()
    }
}
