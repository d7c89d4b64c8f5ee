/*
 * Fragment screen for the update check. It inflates a fixed layout, attaches itself to its
 * presenter once the presenter is loaded, and detaches when its view is destroyed. Its companion
 * builds instances whose bundle carries the connected TAP address under the key the presenter
 * reads.
 */
package solvibex.com.tapmanager.main.components.update.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent

class CheckForUpdateFragment : CheckForUpdateView() {

    override fun getLoaderId(): Int = UpdateComponent.CHECK_FOR_UPDATE.id

    override fun onPresenterLoaded() {
        // Skips attaching when a view is already attached, so a repeated load leaves the existing
        // attachment as it is.
        presenter.takeIf { !it.isViewAttached() }
            ?.run { (this as CheckForUpdatePresenter).attachView(this@CheckForUpdateFragment) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_check_for_update, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    companion object : FragmentInstanceWithField<CheckForUpdateFragment, String>() {
        override fun getNewInstance() = CheckForUpdateFragment()

        override fun generateBundle(field: String) = Bundle().also {
            it.putString(ARG_CONNECTED_TAP_ADDRESS, field)
        }

        override fun getFragmentTag() = VIEW_TAG
    }
}
