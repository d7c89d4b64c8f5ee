/*
 * Returns a fragment for a given value. It reuses the fragment the FragmentManager holds under the
 * subclass's tag, or asks the subclass for a new one if none is found. Either way, it then sets
 * the fragment's arguments to a bundle built from the value.
 */
package solvibex.com.tapmanager.main.components

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class FragmentInstanceWithField<FragmentClass: Fragment, FieldType> {
    fun getInstance(fragmentManager: FragmentManager, field: FieldType): FragmentClass {
        val cachedInstance = getCachedInstance(fragmentManager)
        // A reused fragment's previous arguments are overwritten, not merged.
        return (cachedInstance ?: getNewInstance()).bundleArgs(generateBundle(field))
    }

    private fun getCachedInstance(fragmentManager: FragmentManager): FragmentClass? {
        return fragmentManager.findFragmentByTag(getFragmentTag())?.castToGivenGenericFragment()
    }

    private fun FragmentClass.bundleArgs(bundle: Bundle): FragmentClass {
        this.arguments = bundle
        return this
    }

    private fun Fragment.castToGivenGenericFragment(): FragmentClass? {
        return try {
            this as? FragmentClass
        } catch (exception: ClassCastException) {
            null
        }
    }

    protected abstract fun generateBundle(field: FieldType): Bundle
    protected abstract fun getNewInstance(): FragmentClass
    protected abstract fun getFragmentTag(): String
}
