/*
 * Defines a fragment whose companion, through the FragmentInstanceWithField base, creates
 * instances and packs one String field into an argument Bundle.
 */
package solvibex.com.tapmanager.temp

import android.os.Bundle
import androidx.fragment.app.Fragment
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField

class TempFragment : Fragment() {
    companion object : FragmentInstanceWithField<TempFragment, String>() {
        override fun getNewInstance(): TempFragment = TempFragment()

        /**
         * Wraps the given field as the single String entry of a fresh Bundle.
         */
        override fun generateBundle(field: String): Bundle {
            return Bundle().apply {
                // TODO: this is just temporary. the key-string is not appropriate here, obviously
                putString("", field)
            }
        }

        override fun getFragmentTag(): String = ""

    }

}
