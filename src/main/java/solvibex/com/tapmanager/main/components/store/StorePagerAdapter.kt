/*
 * Supplies the store pager's six pages, each a CategoryFragment chosen by category index, with a
 * fixed title for each position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page
 * is resumed.
 */
package solvibex.com.tapmanager.main.components.store

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import solvibex.com.tapmanager.main.components.store.category.CategoryFragment

class StorePagerAdapter(private val fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * Must equal the number of titles here and the number of entries in StoreFragment's icon
         * arrays.
         */
        const val NUM_OF_TABS = 6
    }

    override fun getCount(): Int {
        return NUM_OF_TABS
    }

    override fun getItem(position: Int): Fragment {
        // The first tab ("All") and unknown positions map to -1
        val category = when(position) {
            // The other positions shift down by one; for example, position 3 (Music) gives
            // category 2.
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> -1
        }
        return CategoryFragment.getInstance(category, fm)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position) {
            0 -> "All"
            1 -> "Language"
            2 -> "Game"
            3 -> "Music"
            4 -> "Utility"
            5 -> "Other"
            else -> "All"
        }
    }
}
