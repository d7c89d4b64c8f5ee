/*
 * Picks a delegate extractor from the view's runtime type and forwards every read to it; a view
 * that is neither an Activity nor a Fragment gets null from each getter.
 */
package solvibex.com.tapmanager.main.args

import android.app.Activity
import androidx.fragment.app.Fragment
import solvibex.com.tapmanager.main.mvp.views.MvpView

class MvpArgsExtractor (val view: MvpView): ArgsExtractor {
    /**
     * Resolved once, when this object is constructed.
     */
    private val argsExtractor: ArgsExtractor? = when {
        view is Activity -> ActivityArgsExtractor(view)
        view is Fragment -> FragmentArgsExtractor(view)
        view is Fragment -> FragmentV4ArgsExtractor(view)
        else -> null
    }

    override fun getString(arg: String) = argsExtractor?.getString(arg)

    override fun getInt(arg: String) = argsExtractor?.getInt(arg)

    override fun getBoolean(arg: String) = argsExtractor?.getBoolean(arg)

    override fun getByteArray(arg: String) = argsExtractor?.getByteArray(arg)
}
