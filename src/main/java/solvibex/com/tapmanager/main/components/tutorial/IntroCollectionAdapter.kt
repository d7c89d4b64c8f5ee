package solvibex.com.tapmanager.main.components.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Gives a ViewPager2 a list of fragments that callers build. addFragment appends pages in display
 * order, and createFragment and getItemCount read that list by position, so pages must be added
 * before the pager asks for them.
 */
class IntroCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val arrayList = ArrayList<Fragment>()
    var rightHanded: Boolean = true

    /**
     * Returns the stored instance rather than creating one, so each position maps to the object
     * that was added.
     */
    override fun createFragment(position: Int): Fragment = getItem(position)

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 until getItemCount().
     */
    fun getItem(position: Int): Fragment {
        return arrayList[position]
    }

    fun addFragment(fragment: Fragment) {
        arrayList.add(fragment)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Has the same effect as assigning the public rightHanded property.
     */
    fun setRigthHanded(rightHanded: Boolean) {
        this.rightHanded = rightHanded
    }

}
