/*
 * Shows store maps in a RecyclerView of cards. For the item count and for each position's map and
 * install status, the adapter asks the CategoryPresenter and passes both to the ViewHolder. The
 * ViewHolder fills the card's text fields, sets the StoreButton state and wires the click
 * listeners. Only StoreButton taps leave this class, through the onItemClick callback; the
 * glossary and rating areas show toasts. The presenter is the only data source, so the owner must
 * call dataSetChanged after the presenter's data changes.
 */
package solvibex.com.tapmanager.main.components.store

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.db.MapDb
import solvibex.com.tapmanager.main.components.store.category.CategoryPresenter
import solvibex.com.tapmanager.views.custom.StoreButton

class StoreRecyclerViewAdapter(private val presenter: CategoryPresenter, private val context: Context, val onItemClick: (View, MapDb) -> Unit, val onViewGlossaryClick: (MapDb) -> Unit) : RecyclerView.Adapter<StoreRecyclerViewAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(context, LayoutInflater.from(parent.context)
                .inflate(R.layout.store_item, parent, false) as CardView)
    }

    /**
     * The count is read from the presenter on each query, so it follows the presenter's current
     * data.
     */
    override fun getItemCount() = presenter.numOfMaps()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder is filled inside the presenter's callback, so binding happens when the
        // presenter delivers the map and status for this position.
        presenter.getMapByPosition(position) { map, status -> holder.bind(map, status, onItemClick, onViewGlossaryClick) }
    }

    fun dataSetChanged() {
        notifyDataSetChanged()
    }

    /**
     * Each child view is looked up once, when the holder is created, so bind only assigns values.
     */
    data class ViewHolder(val context: Context, val item: CardView): RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.si_name)
        val description: TextView = item.findViewById(R.id.si_description)
        val button: StoreButton = item.findViewById(R.id.si_button)
        val publishDate: TextView = item.findViewById(R.id.si_publishDate)
        val username: TextView = item.findViewById(R.id.si_username)
        val rating: TextView = item.findViewById(R.id.si_rating)
        val viewGlossaryButton: LinearLayout = item.findViewById(R.id.viewGlossaryButton)

        /**
         * The typefaces are loaded from the app assets for every new holder, before the first
         * bind.
         */
        init {
            name.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            description.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
            publishDate.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            username.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            rating.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        }

        fun bind(map: MapDb, status: Int, onItemClick: (View, MapDb) -> Unit, onViewGlossaryClick: (MapDb) -> Unit) {
            name.text = map.name
            description.text = map.description
            // datePublished is cast to Long and rendered as day.month.year.
            publishDate.text = getDate(map.datePublished as Long, "dd.MM.yyyy")
            username.text = map.ownerUsername
            // The rating gets one decimal place in the default locale, so 3.456 shows as 3.5.
            rating.text = String.format("%.1f", map.reviewRating)

            // Status 0 selects the install state and 1 the update state, and 2 calls setV. Any
            // other value leaves the button as an earlier bind set it.
            when (status) {
                0 -> button.setInstall()
                1 -> button.setUpdate()
                2 -> button.setV()
            }

            // Listeners are set again on every bind, so a recycled holder reports the map it
            // currently shows.
            button.setOnClickListener { onItemClick(it, map) }

            viewGlossaryButton.setOnClickListener {
                Toast.makeText(context.applicationContext, "Glossary is coming soon", Toast.LENGTH_LONG).show()
            }

            rating.apply {
                setOnClickListener {
                    Toast.makeText(this@ViewHolder.context.applicationContext, "Ratings coming soon", Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Uses the default locale and time zone. For example, 0 ms with a UTC zone and the pattern
         * dd.MM.yyyy gives 01.01.1970.
         */
        private fun getDate(milliSeconds: Long, dateFormat: String?): String {
            // Create a DateFormatter object for displaying date in specified format.
            val formatter = SimpleDateFormat(dateFormat)

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        }
    }
}
