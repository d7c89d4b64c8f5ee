/*
 * Shows the store as six swipeable category pages under a tab bar. onViewCreated attaches a
 * StorePagerAdapter to the pager and links the tab bar to it. It also swaps each tab's icon
 * between its plain and selected drawable as the selection changes. Both icon arrays are indexed
 * by tab position, so their order must match the adapter's page order. The binding exists only
 * between onCreateView and onDestroyView.
 */
package solvibex.com.tapmanager.main.components.store

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.FragmentStoreBinding

class StoreFragment : Fragment() {

    private lateinit var storeAdapter: StorePagerAdapter
    /**
     * This is non-null only while the view exists. onDestroyView clears it so the fragment keeps
     * no reference to a destroyed view hierarchy.
     */
    private var binding: FragmentStoreBinding? = null

    /**
     * Index i holds tab i's selected icon, in the same order as StorePagerAdapter's titles: All,
     * Language, Game, Music, Utility, Other.
     */
    private val tabSelectedIcons = intArrayOf(
        R.drawable.tab_all_selected,
        R.drawable.tab_language_selected,
        R.drawable.tab_game_selected,
        R.drawable.tab_music_selected,
        R.drawable.tab_utility_selected,
        R.drawable.tab_other_selected
    )

    private val tabIcons = intArrayOf(
        R.drawable.tab_all,
        R.drawable.tab_language,
        R.drawable.tab_game,
        R.drawable.tab_music,
        R.drawable.tab_utility,
        R.drawable.tab_other
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // childFragmentManager is used because the category pages are nested inside this fragment.
        storeAdapter = StorePagerAdapter(childFragmentManager)
        binding?.storePager?.adapter = storeAdapter

        // setupWithViewPager builds the tabs from the adapter's page titles, so icons can only be
        // set after this call.
        binding?.storeTabLayout?.setupWithViewPager(binding?.storePager)

        binding?.let {
            it.storeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Position indexes tabIcons directly, so more tabs than icon entries would go
                    // out of bounds.
                    tab?.let { unselected ->
                        unselected.setIcon(getDrawable(tabIcons[unselected.position]))
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { selected ->
                        selected.setIcon(getDrawable(tabSelectedIcons[selected.position]))
                    }
                }
            })
        }

        // The pager starts on page 0, so tab 0 gets its selected icon and the other tabs get plain
        // ones.
        setTabIcons()
    }

    private fun setTabIcons() {
        binding?.storeTabLayout?.getTabAt(0)?.setIcon(getDrawable(tabSelectedIcons[0]))
        binding?.storeTabLayout?.getTabAt(1)?.setIcon(getDrawable(tabIcons[1]))
        binding?.storeTabLayout?.getTabAt(2)?.setIcon(getDrawable(tabIcons[2]))
        binding?.storeTabLayout?.getTabAt(3)?.setIcon(getDrawable(tabIcons[3]))
        binding?.storeTabLayout?.getTabAt(4)?.setIcon(getDrawable(tabIcons[4]))
        binding?.storeTabLayout?.getTabAt(5)?.setIcon(getDrawable(tabIcons[5]))
    }

    private fun getDrawable(resId: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, resId, null)
    }
}
