/*
 * Implements InstanceWithField for androidx fragments. The FragmentManager dependency is searched
 * by the subclass's tag for a fragment to reuse, and bundleArgs replaces that fragment's
 * arguments.
 */
package solvibex.com.tapmanager.main.components

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class WithFragmentV4Instance<F: Fragment, Data> : InstanceWithField<F, Data, FragmentManager>() {
    protected abstract fun getViewTag(): String

    /**
     * Null outside getInstance, which holds the FragmentManager only for the call.
     */
    override fun getCachedInstance() = dependency?.findFragmentByTag(getViewTag())?.castToView()

    /**
     * Overwrites any earlier arguments of a reused fragment.
     */
    override fun bundleArgs(view: F, bundle: Bundle): F {
        view.arguments = bundle
        return view
    }

    private fun Fragment.castToView(): F? {
        return try {
            this as? F
        } catch (exception: ClassCastException) {
            null
        }
    }
}
