/*
 * Battery gauge view whose fill width, colour, warning indicator and number label follow the
 * percentage property. Setting percentage calls setBatteryPercentage, which rejects values outside
 * 0 to 100 and otherwise updates the width, colour and label in that order before invalidating.
 * The fill width is scaled from the container width that was read once from layout params when the
 * view was created. The starting value of 100 does not run the setter, so the views keep their
 * layout defaults until percentage is first assigned.
 */
package solvibex.com.tapmanager.views.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.BatteryViewBinding

class Battery : ConstraintLayout {
    private var binding: BatteryViewBinding? = null
    private var batteryFillContainerWidth = 0

    var percentage: Int = MAX_PERCENTAGE
        set(value) {
            setBatteryPercentage(value)
            if (value in MIN_PERCENTAGE..MAX_PERCENTAGE) field = value
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        binding = BatteryViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Uses the width declared in the layout params, not a measured width, and falls back to 0
        // when there are no params.
        batteryFillContainerWidth = binding?.batteryFillContainer?.layoutParams?.width ?: 0
    }

    private fun setBatteryPercentage(value: Int) {
        if (value < MIN_PERCENTAGE || value > MAX_PERCENTAGE) {
            Log.e(TAG, "Battery percentage is out of range")
            return
        }

        setBatteryFillWidth(value)
        setBatteryColor(value)
        setPercentageIndicator(value)

        invalidate()
    }

    private fun setBatteryFillWidth(batteryPercentage: Int) {
        // Example: a 200 px container gives 2 px per percent, so 45 percent makes the fill 90 px
        // wide after truncation.
        val widthPerPercentage = batteryFillContainerWidth / 100f
        val currentWidth = widthPerPercentage * batteryPercentage

        // Assigning layoutParams again makes the view request a new layout, so the changed width
        // takes effect.
        binding?.batteryFill?.layoutParams = binding?.batteryFill?.layoutParams?.also {
            it.width = currentWidth.toInt()
        }
    }

    private fun setBatteryColor(batteryPercentage: Int) {
        // From 0 to 30 percent the fill is red, and the status indicator shows only from 0 to 10
        // (10 shows it, 11 hides it). From 31 to 100 the fill is green and the indicator is
        // hidden.
        if (batteryPercentage in MIN_PERCENTAGE..LOW_PERCENTAGE) {
            binding?.batteryStatusIndicator?.visibility = if (batteryPercentage > TOO_LOW_PERCENTAGE) {
                INVISIBLE
            } else {
                VISIBLE
            }

            binding?.batteryFill?.setBackgroundColor(ContextCompat.getColor(context, R.color.batteryRed))
        } else {
            binding?.batteryStatusIndicator?.visibility = INVISIBLE

            binding?.batteryFill?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.batteryGreen)
            )
        }
    }

    private fun setPercentageIndicator(batteryPercentage: Int) {
        binding?.batteryPercentage?.text = batteryPercentage.toString()
    }

    companion object {
        private const val MAX_PERCENTAGE = 100
        private const val MIN_PERCENTAGE = 0
        private const val LOW_PERCENTAGE = 30
        private const val TOO_LOW_PERCENTAGE = 10
        private const val TAG = "Battery"
    }
}
