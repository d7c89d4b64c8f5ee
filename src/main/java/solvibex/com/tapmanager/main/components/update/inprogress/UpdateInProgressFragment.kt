/*
 * Fragment screen that shows firmware update progress: a version label, a status title, and a
 * percentage with a progress bar. The presenter calls the show and update methods, and each one
 * writes to the view binding only while the fragment is visible; otherwise the update is dropped.
 * The presenter is attached when loaded and detached only in onDestroy, so calls can arrive while
 * no view exists. The companion packs the update arguments into a bundle under literal keys.
 */
package solvibex.com.tapmanager.main.components.update.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solvibex.com.tapmanager.databinding.FragmentUpdateInProgressBinding
import solvibex.com.tapmanager.main.components.FragmentInstanceWithField
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent

class UpdateInProgressFragment : UpdateInProgressView() {

    /**
     * Set in onCreateView and null before then; the show methods handle that through safe calls.
     */
    private var binding: FragmentUpdateInProgressBinding? = null

    override fun getLoaderId(): Int = UpdateComponent.UPDATE_IN_PROGRESS.id

    override fun onPresenterLoaded() {
        (presenter as UpdateInProgressPresenter).attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here rather than in onDestroyView keeps the presenter attached across view
        // recreation.
        presenter.detachView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateInProgressBinding.inflate(
                inflater,
                container,
                false
        )

        return binding!!.root
    }

    override fun showUpdateInProgress(dfuVer: String) {
        // isVisible is false when the fragment is hidden, not added, or its view is not shown, so
        // the version is set only on a live view.
        when (isVisible) {
            true -> binding?.updatingTapVersion?.text = dfuVer
            false -> {  }
        }
    }

    override fun showDownloadingText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Downloading..."
            false -> {  }
        }
    }

    override fun showPreparingText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Preparing..."
            false -> {  }
        }
    }

    override fun showUpdatingText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Updating..."
            false -> {  }
        }
    }

    override fun showFinishingUpdateText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Finishing Update..."
            false -> {  }
        }
    }

    override fun showRebootingText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Rebooting your TAP..."
            false -> {  }
        }
    }

    override fun showRefreshingBondText() {
        when (isVisible) {
            true -> binding?.updatingTitle?.text = "Refreshing bond..."
            false -> {  }
        }
    }

    /**
     * The same value goes to both the text and the bar; for example, 42 shows "42" and sets the
     * progress to 42.
     */
    override fun updateProgress(percent: Int) {
        when (isVisible) {
            true -> {
                binding?.updatingProgressPercentage?.text = percent.toString()
                binding?.updatingProgressBar?.progress = percent
            }
            false -> {  }
        }
    }

    companion object : FragmentInstanceWithField<UpdateInProgressFragment, UpdateInProgressView.UpdateInProgressViewArgs>() {
        override fun getNewInstance() = UpdateInProgressFragment()

        /**
         * The keys are literals here, so the reader of this bundle must use the same strings; for
         * example, downloadNum holds X and numDownloads holds ofY.
         */
        override fun generateBundle(field: UpdateInProgressView.UpdateInProgressViewArgs) = Bundle().also {
            it.putString("dfuName", field.dfuName)
            it.putString("connectedTapAddress", field.connectedTapAddress)
            it.putString("tapFwVer", field.tapFwVer)
            it.putString("tapBlVer", field.tapBlVer)
            it.putInt("downloadNum", field.X)
            it.putInt("numDownloads", field.ofY)
        }

        override fun getFragmentTag() = "UpdateInProgressView"
    }
}
