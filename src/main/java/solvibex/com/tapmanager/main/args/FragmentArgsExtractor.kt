/*
 * Reads the fragment's arguments Bundle captured at construction, so arguments assigned afterwards
 * are not seen; if there are no arguments, every getter returns null.
 */
package solvibex.com.tapmanager.main.args

import androidx.fragment.app.Fragment

class FragmentArgsExtractor (fragment: Fragment): ArgsExtractor {
    private val arguments = fragment.arguments

    override fun getString(arg: String) = arguments?.getString(arg)

    override fun getInt(arg: String) = arguments?.getInt(arg)

    override fun getBoolean(arg: String) = arguments?.getBoolean(arg)

    override fun getByteArray(arg: String) = arguments?.getByteArray(arg)
}
