/*
 * Shows a list of private maps as cards, taking the row count and each row's map and status code
 * from the presenter. For each row, the adapter passes the presenter a callback, and that callback
 * fills the holder. Each holder loads its fonts once when it is created. Each bind then sets the
 * text, hides the author and rating fields, sets the button state and attaches both click
 * handlers. Callers use dataSetChanged to refresh every row.
 */
package solvibex.com.tapmanager.main.components.privatearea

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.db.PrivateMapDb
import solvibex.com.tapmanager.views.custom.StoreButton

class PrivateRecyclerViewAdapter
    (private val presenter: PrivatePresenter,
     private val context: Context,
     internal val onItemClick: (View, PrivateMapDb) -> Unit,
     internal val onViewGlossaryClick: (PrivateMapDb) -> Unit)
    : RecyclerView.Adapter<PrivateRecyclerViewAdapter.ViewHolder>() {

    // Inflating with attachToRoot false lets RecyclerView attach the view itself; the cast throws
    // if the layout's root is not a CardView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivateRecyclerViewAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.store_item, parent, false) as CardView
        return ViewHolder(context, view)
    }

    override fun getItemCount(): Int {
        // The count must match the positions getMapByPosition can serve, since every position
        // below it is bound.
        return presenter.numOfMaps()
    }

    override fun onBindViewHolder(holder: PrivateRecyclerViewAdapter.ViewHolder, position: Int) {
        // The holder is filled only when the presenter invokes the callback with the map and its
        // status code.
        presenter.getMapByPosition(position, { map, status -> holder.bind(map, status, onItemClick, onViewGlossaryClick) })
    }

    // No ranges are reported, so every visible row is rebound.
    fun dataSetChanged() {
        notifyDataSetChanged()
    }

    // The context is kept for loading the font assets and for showing the glossary toast.
    data class ViewHolder(val context: Context, val item: CardView) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.si_name)
        val description: TextView = item.findViewById(R.id.si_description)
        val button: StoreButton = item.findViewById(R.id.si_button)
        val publishDate: TextView = item.findViewById(R.id.si_publishDate)
        val username: TextView = item.findViewById(R.id.si_username)
        val userBy: TextView = item.findViewById(R.id.si_textBy)
        val rating: TextView = item.findViewById(R.id.si_rating)
        val starImage: ImageView = item.findViewById(R.id.imageView2)
        val viewGlossaryButton: LinearLayout = item.findViewById(R.id.viewGlossaryButton)

        /**
         * Fonts are read from assets each time a holder is created, not on each bind.
         */
        init {
            this.name.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            this.description.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
            this.publishDate.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            this.username.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
            this.rating.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        }

        fun bind(map: PrivateMapDb, status: Int, onItemClick: (View, PrivateMapDb) -> Unit, onViewGlossaryClick: (PrivateMapDb) -> Unit) {
            this.name.text = map.name
            this.description.text = map.description
            // Throws ClassCastException if dateModified is not a Long. The date uses the device's
            // default time zone and locale, formatted as two-digit day, two-digit month and
            // four-digit year separated by dots.
            this.publishDate.text = getDate(map.dateModified as Long, "dd.MM.yyyy")
            // INVISIBLE, not GONE, keeps the space of these fields in the card's layout.
            username.visibility = View.INVISIBLE
            userBy.visibility = View.INVISIBLE
            rating.visibility = View.INVISIBLE
            starImage.visibility = View.INVISIBLE

            // 0: not installed, 1: update available, 2: up to date
            when (status) {
                // Any other status leaves the button in whatever state the recycled holder last
                // had.
                0 -> button.setInstall()
                1 -> button.setUpdate()
                2 -> button.setV()
            }

            // Listeners are replaced on every bind so a recycled card acts on its current map, not
            // an earlier one.
            button.setOnClickListener { view -> onItemClick(view, map) }
            // The toast is shown first, then the callback runs.
            viewGlossaryButton.setOnClickListener {view ->
                Toast.makeText(context.applicationContext, "Glossary is coming soon", Toast.LENGTH_LONG).show()
                onViewGlossaryClick(map)
            }
        }

        /**
         * For example, 0 milliseconds in a UTC default zone with pattern dd.MM.yyyy gives
         * 01.01.1970.
         */
        private fun getDate(milliSeconds: Long, dateFormat: String): String {
            // Create a DateFormatter object for displaying date in specified format.
            val formatter = SimpleDateFormat(dateFormat)

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        }
    }
}
