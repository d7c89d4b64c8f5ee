/*
 * Shows the screen reporting that the Tap is already up to date. The companion stores the version
 * string under one argument key, the presenter shows it via showUpToDate, and the button closes
 * the hosting activity.
 */
package solvibex.com.tapmanager.main.components.update.uptodate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solvibex.com.tapmanager.databinding.FragmentUpToDateBinding
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField
import solvibex.com.tapmanager.main.components.update.UpdateActivity
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent

class UpToDateFragment : UpToDateView() {

    companion object : FragmentInstanceWithField<UpToDateFragment, String>() {
        override fun getNewInstance() = UpToDateFragment()
        override fun generateBundle(field: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_TAP_VERSION, field)
            return bundle
        }
        override fun getFragmentTag() = VIEW_TAG
    }

    private var binding: FragmentUpToDateBinding? = null

    override fun getLoaderId(): Int
        = UpdateComponent.UP_TO_DATE.id

    override fun onPresenterLoaded() {
        (presenter as UpToDatePresenter).attachView(this)

        // The cast runs when the presenter loads, so this fragment must be hosted by
        // UpdateActivity or it throws ClassCastException.
        val updateActivity = activity as UpdateActivity
        binding?.continueAfterUpdatesButton?.setOnClickListener {
            updateActivity.finishHim()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpToDateBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the previous line.
        return binding!!.root
    }

    /**
     * In this fragment the view is attached only in onPresenterLoaded, so pausing ends the
     * presenter's access to it.
     */
    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    override fun showUpToDate(tapSemVer: String) {
        binding?.updateTapVersion?.text = tapSemVer
    }
}
