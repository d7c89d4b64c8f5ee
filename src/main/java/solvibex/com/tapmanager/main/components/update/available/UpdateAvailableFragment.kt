/*
 * Fragment for the update-available screen. Its companion packs the launch arguments into a
 * Bundle. Once the presenter has loaded, the fragment attaches to it and routes update-button taps
 * to it. The fragment detaches on pause. The presenter then calls showUpdateAvailable to fill in
 * the firmware version and the "x of y" counter.
 */
package solvibex.com.tapmanager.main.components.update.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.FragmentUpdateAvailableBinding
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent

class UpdateAvailableFragment : UpdateAvailableView() {

    override fun getLoaderId(): Int {
        return UpdateComponent.UPDATE_AVAILABLE.id
    }

    /**
     * Factory that creates the fragment, together with its argument Bundle and tag.
     */
    companion object : FragmentInstanceWithField<UpdateAvailableFragment, UpdateAvailableViewArgs>()
    {
        override fun getNewInstance(): UpdateAvailableFragment {
            return UpdateAvailableFragment()
        }

        /**
         * These keys must match the ones UpdateAvailablePresenterImpl reads. The ofDownloads field
         * is stored under NUM_DOWNLOADS.
         */
        override fun generateBundle(field: UpdateAvailableViewArgs): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_DFU_NAME, field.dfuName)
            bundle.putString(ARG_DFU_FW_VER, field.dfuFwVer)
            bundle.putInt(DOWNLOAD_NUM, field.downloadNum)
            bundle.putInt(NUM_DOWNLOADS, field.ofDownloads)
            return bundle
        }

        override fun getFragmentTag(): String {
            return VIEW_TAG
        }

    }

    /**
     * The view is attached before the click listener is set. The binding is null-checked, so the
     * button is left unwired if the view was never inflated.
     */
    override fun onPresenterLoaded() {
        presenter.attachView(this)
        binding?.updateButton?.setOnClickListener { presenter.onUpdateClick() }
    }

    /**
     * Detaching on pause keeps the presenter from calling into a fragment that is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    /**
     * Assigned in onCreateView. Every other use goes through ?. in case it is null.
     */
    private var binding : FragmentUpdateAvailableBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateAvailableBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * With a single update, the counter is hidden. INVISIBLE keeps its layout space, so nothing
     * shifts. For updateNum 2 and numUpdates 3, update_x_of_y is formatted with 2 and 3.
     */
    override fun showUpdateAvailable(dfuSemVer: String, updateNum: Int, numUpdates : Int) {

        binding?.updateDfuVersion?.text = dfuSemVer

        if (numUpdates == 1)
        {
            binding?.oneOfX?.visibility = View.INVISIBLE
        }
        else
        {
            binding?.oneOfX?.visibility = View.VISIBLE
            val string = getString(R.string.update_x_of_y, updateNum, numUpdates)
            binding?.oneOfX?.text = string
        }

    }
}
