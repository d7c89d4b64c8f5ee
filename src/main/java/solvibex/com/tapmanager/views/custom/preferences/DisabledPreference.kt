/*
 * Shows a greyed, non-clickable row from the layouts_preference layout with a title and a
 * description followed by a version string. The three texts start from defaults and are replaced
 * during construction by matching XML attributes, either literal text or string references.
 * onBindViewHolder copies them into the row, sets fonts and grey colours, and paints the same
 * background on both texts and their parent.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.utils.TextUtils

class DisabledPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.preference.Preference(context, attrs, defStyleAttr) {
    /**
     * These three are overwritten by handleAttrs while the object is built; changes made later
     * appear only on the next bind.
     */
    var title: String = TITLE_DEFAULT
    var description: String = DESCRIPTION_DEFAULT
    var supportVer: String = SUPPORT_VER_DEFAULT

    private val textUtils = TextUtils(context)

    init {
        // This layout must contain layoutsTitle and layoutsDescription, which onBindViewHolder
        // casts to TextView.
        layoutResource = R.layout.layouts_preference

        if (attrs != null) {
            handleAttrs(attrs)
        }

        // Disabled after reading attributes so the base Preference ignores clicks on the row.
        isEnabled = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // No dividers are drawn above or below this row.
        holder.isDividerAllowedAbove = false
        holder.isDividerAllowedBelow = false

        val bgColor = ContextCompat.getColor(context, R.color.tapKindaLightGray)

        val title = holder.findViewById(R.id.layoutsTitle) as TextView
        title.text = this.title
        title.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        title.textSize = 16.3f
        title.letterSpacing = .02f
        title.setTextColor(ContextCompat.getColor(context, R.color.tapGray))
        title.setBackgroundColor(bgColor)

        val description = holder.findViewById(R.id.layoutsDescription) as TextView
        // Description and version are joined by one space; the defaults give "Supported from
        // firmware version X.X.X".
        description.text = "${this.description} ${this.supportVer}"
        description.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
        description.textSize = 13f
        description.letterSpacing = .02f
        description.setTextColor(ContextCompat.getColor(context, R.color.tapGray))
        description.setBackgroundColor(bgColor)

        // The title's parent gets the same background so the whole row reads as one grey block.
        val layout = title.parent as ViewGroup
        layout.setBackgroundColor(bgColor)
        layout.minimumHeight = context.resources.getDimension(R.dimen.preferenceMinHeight).toInt()
    }

    // Reads the custom XML attributes by name
    private fun handleAttrs(attrs: AttributeSet) {
        // Last attribute index; with no attributes it is -1 and the method returns.
        val max = attrs.attributeCount - 1

        if (max < 0) {
            return
        }

        for (i in 0..max) {
            val name = attrs.getAttributeName(i)
            val value = attrs.getAttributeValue(i)

            // Names other than the three constants are ignored; a repeated name keeps the last
            // value read.
            when (name) {
                ATTR_TITLE -> this.title = resolveAttr(attrs, i, value)
                ATTR_DESCRIPTION -> this.description = resolveAttr(attrs, i, value)
                ATTR_SUPPORT_VER -> this.supportVer = resolveAttr(attrs, i, value)
            }
        }
    }

    // Returns the referenced string when the attribute is a resource reference, else the raw text
    private fun resolveAttr(attrs: AttributeSet, index: Int, raw: String): String {
        // getAttributeResourceValue returns the given default 0 when the attribute is not a
        // resource reference, so plain text is returned unchanged.
        val resId = attrs.getAttributeResourceValue(index, 0)
        return if (resId != 0) context.getString(resId) else raw
    }

    companion object {
        private const val TITLE_DEFAULT = "My Disabled Preference"
        private const val DESCRIPTION_DEFAULT = "Supported from firmware version"
        private const val SUPPORT_VER_DEFAULT = "X.X.X"
        /**
         * Public so the attribute names are visible outside the class.
         */
        const val ATTR_TITLE = "title"
        const val ATTR_DESCRIPTION = "description"
        const val ATTR_SUPPORT_VER = "supportVer"
    }
}
