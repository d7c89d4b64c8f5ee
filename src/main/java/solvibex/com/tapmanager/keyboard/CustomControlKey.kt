/*
 * Compound view for one keyboard control key. It inflates its own layout, and callers then fill in
 * a label, an icon, a five-circle finger pattern and a double/triple marker. The finger pattern
 * comes from a key name mapped to a bit mask, whose bits are tested from thumb to pinky to choose
 * full or empty circle drawables.
 */
package solvibex.com.tapmanager.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import solvibex.com.tapmanager.R

class CustomControlKey @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var text: TextView? = null
    private var icon: ImageView? = null
    private var finger_layout: LinearLayout? = null
    private var thumb_circle: View? = null
    private var index_circle: View? = null
    private var middle_circle: View? = null
    private var ring_circle: View? = null
    private var pinky_circle: View? = null
    private var doubleTripleMarker: ImageView? = null

    /**
     * Inflating with attachToRoot set to true makes this view the parent, so the findViewById
     * calls below find the layout's children.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_control_key, this, true)

        text = findViewById(R.id.key_label)
        icon = findViewById(R.id.key_icon)
        finger_layout = findViewById(R.id.finger_layout)
        thumb_circle = findViewById(R.id.thumb_circle)
        index_circle = findViewById(R.id.index_circle)
        middle_circle = findViewById(R.id.middle_circle)
        ring_circle = findViewById(R.id.ring_circle)
        pinky_circle = findViewById(R.id.pinky_circle)
        doubleTripleMarker = findViewById(R.id.double_triple_marker)
    }


    fun setText(keyText: String) {
        text?.text = keyText
        // Empty text hides the label but keeps its space, and a later non-empty call does not make
        // it visible again.
        if (keyText.isEmpty()) {
            text?.visibility = View.INVISIBLE
        }
    }

    fun setIcon(image: Int) {
        icon?.setImageResource(image)
        icon?.visibility = View.VISIBLE
    }

    fun setFingers(key: String, leftToRight: Boolean) {
        // This only switches the circle row to right-to-left; passing true never undoes an earlier
        // RTL setting.
        if (!leftToRight) {
            finger_layout?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        val circleFull = ContextCompat.getDrawable(thumb_circle!!.context, R.drawable.key_full_circle)
        val circleEmpty = ContextCompat.getDrawable(thumb_circle!!.context, R.drawable.key_empty_circle)

        // Bit 0 is the thumb, bit 1 the index, bit 2 the middle, bit 3 the ring and bit 4 the
        // pinky. For example, shift gives 7, which fills thumb, index and middle. Unknown keys
        // give 0, which fails the range check and leaves every circle's background unchanged.
        var position = getFingerIndex(key)
        if (position in 1..31) {
            // thumb
            if (position % 2 == 1) {
                thumb_circle?.background = circleFull
                // Clearing each matched bit keeps the next modulo test exact. For 28, thumb and
                // index stay empty, 28%8=4 fills middle and leaves 24, 24%16=8 fills ring, and
                // 16%32=16 fills pinky. Without the subtraction, 28%16 would be 12 and ring would
                // stay empty.
                position -= 1
            } else {
                thumb_circle?.background = circleEmpty
            }

            // index
            if (position % 4== 2) {
                index_circle?.background = circleFull
                position -= 2
            } else {
                index_circle?.background = circleEmpty
            }

            // middle
            if (position % 8 == 4) {
                middle_circle?.background = circleFull
                position -= 4
            } else {
                middle_circle?.background = circleEmpty
            }

            // ring
            if(position % 16 == 8) {
                ring_circle?.background = circleFull
                position -= 8
            } else {
                ring_circle?.background = circleEmpty
            }

            // pinky
            if (position % 32 == 16) {
                pinky_circle?.background = circleFull
            } else {
                pinky_circle?.background = circleEmpty
            }
        }

        finger_layout?.invalidate()
    }

    /**
     * Masks by key name; the active and locked variants share their base key's mask.
     */
    private fun getFingerIndex(key: String): Int {
        return when (key) {
            "next"        -> 24
            "switch"      -> 28
            "switchactive" -> 28
            "punctuation" -> 3
            "shift"       -> 7
            "shiftactive" -> 7
            "shiftlock"   -> 7
            else          -> 0
        }
    }

    fun setDoubleTriple(triple: Boolean){

        // The marker is shown in both cases; only triple replaces its background, so double keeps
        // whatever background the layout sets.
        doubleTripleMarker?.visibility = View.VISIBLE

        if(triple) {
            doubleTripleMarker?.background = ContextCompat.getDrawable(doubleTripleMarker!!.context, R.drawable.x3)
        }
    }
}
