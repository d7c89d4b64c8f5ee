/*
 * A preference row that shows a label and a drop-down of layout names, and saves the chosen name
 * as a string. onSetInitialValue loads the value from storage or from the default. Each
 * onBindViewHolder rebuilds the list in a fixed order: the default entry, an optional added name,
 * then the import entry. It also selects the entry that matches the value and writes each user
 * pick back through the value setter, which saves it. addItem records a name for later binds and,
 * once a spinner exists, rewrites the current adapter's contents in the same order.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import solvibex.com.tapmanager.R

class SpinnerPreference(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    companion object {
        const val ATTR_LABEL = "label"
        const val ADD_NEW_LAYOUT = "Import new layout"
        private const val SPINNER_NONE = "none"
        private const val LABEL_DEFAULT = "Label"
        const val DEFAULT_LAYOUT_NAME = "English (Default)"
        private const val TAG = "SeekBarPreference"
    }

    /**
     * Starts as LABEL_DEFAULT and is replaced by a "label" XML attribute when handleAttrs runs
     * during init.
     */
    var label = LABEL_DEFAULT
    private lateinit var spinner: Spinner
    private var itemNameToAdd = ""

    /**
     * Every assignment is saved right away, including the one from onSetInitialValue and each
     * selection from the spinner listener.
     */
    var value: String = ""
        set(value) {
            field = value
            persistString(value)
        }

    init {
        layoutResource = R.layout.spinner_preference
        attrs?.let { handleAttrs(it) }
    }


   /**
    * Needs onBindViewHolder to have run first: the spinner is lateinit, so an earlier call throws
    * UninitializedPropertyAccessException. It swaps in a new adapter without selecting the current
    * value again.
    */
   fun setContent(content: ArrayList<String>) {
       val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, content)
       spinner.adapter = adapter
       adapter.notifyDataSetChanged()
   }


    /**
     * Attributes are matched by bare name, and only "label" is read; all others are ignored.
     */
    private fun handleAttrs(attrs: AttributeSet) {
        for (i in 0 until attrs.attributeCount) {
            val name = attrs.getAttributeName(i)
            val value = attrs.getAttributeValue(i)
            when (name) {
                ATTR_LABEL -> label = value
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        spinner = holder.findViewById(R.id.preferenceSpinner) as Spinner
        val content = ArrayList<String>()
        content.add(DEFAULT_LAYOUT_NAME)
        // The name last passed to addItem is kept, so every bind lists it between the fixed entries.
        if (itemNameToAdd.isNotBlank()) {
            content.add(itemNameToAdd)
        }
        content.add(ADD_NEW_LAYOUT)
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, content)
        spinner.adapter = adapter
        // indexOf gives -1 when the value is not listed, for example the SPINNER_NONE fallback.
        // The selection is then left unchanged.
        val selected = content.indexOf(value)
        if (selected >= 0) {
            spinner.setSelection(selected)
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The stored value is the shown row's text, so it always equals one of the list
                // strings. This includes ADD_NEW_LAYOUT when that row is picked.
                value = (view as TextView).text as String
            }
        }

        val labelTV = holder.findViewById(R.id.spinnerPreferenceLabel) as TextView
        labelTV.text = label
        labelTV.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        labelTV.textSize = 16.3f
        labelTV.letterSpacing = 0.02f
        labelTV.setTextColor(ContextCompat.getColor(context, R.color.tapDarkGray))
    }

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // If nothing has been saved yet, the restored value falls back to SPINNER_NONE.
        value = if (restorePersistedValue) getPersistedString(SPINNER_NONE) else defaultValue as String
    }

    fun addItem(itemName: String) {
        // The name is kept so later binds include it. A blank name drops the middle entry, leaving
        // only the two fixed ones.
        itemNameToAdd = itemName
        if (::spinner.isInitialized) {
            // The safe cast skips the update when the adapter is not an ArrayAdapter.
            val adapter = spinner.adapter as? ArrayAdapter<String>
            if (adapter != null) {
                val content = ArrayList<String>()
                content.add(DEFAULT_LAYOUT_NAME)
                if (itemName.isNotBlank()) {
                    content.add(itemName)
                }
                content.add(ADD_NEW_LAYOUT)
                adapter.clear()
                adapter.addAll(content)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
