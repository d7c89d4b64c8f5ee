/*
 * A settings row that lets the user pick an integer on a seek bar shown between a title and two
 * end captions, stored through the preference's own persistence. Constructor attributes fill in
 * the three texts and the slider maximum. onBindViewHolder pushes these and the current value into
 * the inflated row. Releasing the thumb writes the bar's position back into value, whose setter
 * persists it; onSetInitialValue loads the first value the same way.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.utils.TextUtils

class SeekBarPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRef: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRef) {
    companion object {
        private const val TAG = "SeekBarPreference"
        private const val TITLE_DEFAULT = "Title"
        private const val LOW_TITLE_DEFAULT = "Slow"
        private const val HIGH_TITLE_DEFAULT = "Fast"
        private const val SEEK_BAR_MAX_DEFAULT = 9
        private const val SEEK_BAR_DEFAULT = 5

        const val ATTR_TITLE = "title"
        const val ATTR_LOW_TITLE = "lowTitle"
        const val ATTR_HIGH_TITLE = "highTitle"
        const val ATTR_SEEK_BAR_MAX = "max"
    }

    private val textUtils: TextUtils = TextUtils(context)
    /**
     * Every assignment writes through to storage with persistInt, including the one made in
     * onSetInitialValue; 5 applies until a value is loaded.
     */
    var value: Int = SEEK_BAR_DEFAULT
        set(value) {
            field = value
            persistInt(value)
        }

    var titleText = TITLE_DEFAULT
    var lowTitle = LOW_TITLE_DEFAULT
    var highTitle = HIGH_TITLE_DEFAULT
    /**
     * Upper bound of the slider; with the default 9 the bar offers ten positions, 0 through 9.
     */
    var max = SEEK_BAR_MAX_DEFAULT

    init {
        // The layout must contain preference_seek_bar, seekBarTitle, seek_bar_low_title and
        // seek_bar_high_title, because onBindViewHolder casts each lookup with no null check.
        layoutResource = R.layout.seek_bar_preference

        attrs?.let {
            handleAttrs(it)
        }
    }

    /**
     * Attributes are matched by name only, whatever their namespace, and when a name appears twice
     * the later one wins.
     */
    private fun handleAttrs(attrs: AttributeSet) {
        for (index in 0 until attrs.attributeCount) {
            val name = attrs.getAttributeName(index)
            val value = attrs.getAttributeValue(index)
            when (name) {
                ATTR_TITLE -> titleText = value
                ATTR_LOW_TITLE -> lowTitle = value
                ATTR_HIGH_TITLE -> highTitle = value
                // A non-numeric max makes toInt throw NumberFormatException, so constructing the
                // preference fails.
                ATTR_SEEK_BAR_MAX -> max = value.toInt()
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.setDividerAllowedAbove(false)

        val seekBar = holder.findViewById(R.id.preference_seek_bar) as SeekBar
        seekBar.apply {
            // Progress is set before max, so the bar first clamps it to the max it was inflated
            // with, and a lower max set next clamps it again; value 12 with max 9 shows 9 while
            // value stays 12.
            progress = value

            max = this@SeekBarPreference.max
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Only releasing the thumb updates and persists value; positions passed while
                // dragging are not stored.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    value = seekBar.progress
                }

            })
        }

        (holder.findViewById(R.id.seekBarTitle) as TextView).apply {
            text = titleText
            // Each bind loads a fresh Typeface from the app's assets; createFromAsset throws if
            // the font file is missing.
            typeface = Typeface.createFromAsset(this@SeekBarPreference.context.assets, "fonts/Omnes-Medium.ttf")
            // Sizes are in scaled pixels, the unit that TextView's one-argument setTextSize uses.
            textSize = 16.3f
            letterSpacing = 0.02f
            setTextColor(ContextCompat.getColor(this@SeekBarPreference.context, R.color.tapDarkGray))
            background = null
        }

        (holder.findViewById(R.id.seek_bar_low_title) as TextView).apply {
            text = lowTitle
            typeface = Typeface.createFromAsset(this@SeekBarPreference.context.assets, "fonts/Omnes-Light.ttf")
            textSize = 13.9f
            letterSpacing = 0.02f
            setTextColor(ContextCompat.getColor(this@SeekBarPreference.context, R.color.tapDarkGray))
            background = null
        }

        (holder.findViewById(R.id.seek_bar_high_title) as TextView).apply {
            text = highTitle
            typeface = Typeface.createFromAsset(this@SeekBarPreference.context.assets, "fonts/Omnes-Light.ttf")
            textSize = 13.9f
            letterSpacing = 0.02f
            setTextColor(ContextCompat.getColor(this@SeekBarPreference.context, R.color.tapDarkGray))
            background = null
        }
    }

    /**
     * Reads the defaultValue attribute as an integer, falling back to 5.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any = a.getInt(index, SEEK_BAR_DEFAULT)
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // When restoring, the stored int is read, or 5 if none is stored; otherwise defaultValue
        // must be an Int, since null or another type makes the cast throw. Either way the setter
        // persists the result again.
        value = if (restorePersistedValue) getPersistedInt(SEEK_BAR_DEFAULT) else defaultValue as Int
    }
}
