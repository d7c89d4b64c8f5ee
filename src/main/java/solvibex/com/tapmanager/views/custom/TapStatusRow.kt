/*
 * Row view that inflates its layout through a view binding and shows a device name and battery
 * level, or a not-connected label in their place. The mac address is kept in the view's tag, not
 * in the binding. Every other property reads or writes the bound children, which exist once
 * initView has run from a constructor.
 */
package solvibex.com.tapmanager.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import solvibex.com.tapmanager.databinding.TapStatusRowBinding

class TapStatusRow : ConstraintLayout {


    private var binding: TapStatusRowBinding? = null

    /**
     * With no tag set, the getter returns the string "null", because Kotlin's toString on a null
     * value returns "null".
     */
    var macAddress: String
        get() = tag.toString()
        set(value) {tag = value}

    var name: String
        get() = binding?.tapStatusRowName?.text.toString()
        set(value) {binding?.tapStatusRowName?.text = value}

    var battery: Int
        get() = binding?.tapStatusRowBattery?.percentage ?: 0
        set(value) {binding?.tapStatusRowBattery?.percentage = value}

    /**
     * The value is not stored; it is read back from the not-connected label's visibility. Setting
     * true uses INVISIBLE for the name and battery, so they keep their layout space.
     */
    var isEmpty
        get() = (binding?.tapStatusRowNotConnected?.visibility == View.VISIBLE)
        set(value) {
            if(value) {
                binding?.tapStatusRowNotConnected?.visibility = View.VISIBLE
                binding?.tapStatusRowName?.visibility = View.INVISIBLE
                binding?.tapStatusRowBattery?.visibility = View.INVISIBLE
            } else {
                binding?.tapStatusRowNotConnected?.visibility = View.INVISIBLE
                binding?.tapStatusRowName?.visibility = View.VISIBLE
                binding?.tapStatusRowBattery?.visibility = View.VISIBLE
            }
            invalidate()
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        binding = TapStatusRowBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
