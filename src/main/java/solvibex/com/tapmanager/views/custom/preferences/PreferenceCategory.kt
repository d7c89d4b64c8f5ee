/*
 * Restyles a preference category header when bound: the title gets the medium font, a smaller 12.5
 * size and letter spacing, while its parent RelativeLayout loses its padding and has its left
 * margin set to -110 pixels. The title colour is left to the theme.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.preference.PreferenceViewHolder

import solvibex.com.tapmanager.utils.TextUtils

class PreferenceCategory: androidx.preference.PreferenceCategory {

    /**
     * Assigned in each constructor because a val without an initializer must be set in all of
     * them.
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

        // A null holder gets only the base binding.
        if (holder == null) {
            return
        }

        val title = holder.findViewById(android.R.id.title) as TextView
        title.typeface = Typeface.createFromAsset(context.assets,"fonts/Omnes-Medium.ttf")
        title.textSize = 12.5f
        title.letterSpacing = .02f


        // Expects the title's parent to be a RelativeLayout with margin layout params; either cast
        // throws if the layout differs.
        val frame = title.parent as RelativeLayout
        frame.setPadding(0, 0, 0, 0)
        val params = frame.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = -110

    }
}
