/*
 * Drives a firmware upgrade screen for a Tap device, acting as the view half of a presenter pair.
 * The presenter comes through a loader keyed by the Upgrade component id. It is attached once
 * loaded and detached on pause, and in between it calls the show methods to switch the screen
 * between its states. Each state lives in its own container inside one inflated binding, and each
 * full state method makes its own container visible and every other one invisible. Button taps
 * flow back to the presenter, and all view access goes through the nullable binding, so calls made
 * without a view do nothing.
 */
package solvibex.com.tapmanager.main.components.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import solvibex.com.tapmanager.databinding.FragmentUpgradeBinding
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.utils.TextUtils

class UpgradeFragment : UpgradeMvpView() {
	
	/**
	 * Set in onCreateView; every later access uses safe calls, so presenter callbacks arriving
	 * with no inflated view are silently dropped.
	 */
	private var binding: FragmentUpgradeBinding? = null
	
	@Inject
	lateinit var textUtils: TextUtils
	
	/**
	 * Identifies the loader that supplies the presenter, tying this screen to the Upgrade entry of
	 * Component.
	 */
	override fun getLoaderId() = Component.Upgrade.id
	
	/**
	 * Attaches this view before wiring clicks, and listeners are only set if the binding already
	 * exists at this moment. Only the update button starts an update, while the four other
	 * buttons, one per result state, all restart the check.
	 */
	override fun onPresenterLoaded() {
		presenter.attachView(this)
		binding?.apply {
			updateButton.setOnClickListener { presenter.onUpdateClick() }
			checkForUpdatesButton.setOnClickListener { presenter.onCheckForUpdatesClick() }
			pleaseUpdateButton.setOnClickListener { presenter.onCheckForUpdatesClick() }
			updateSuccessfulButton.setOnClickListener { presenter.onCheckForUpdatesClick() }
			noInternetButton.setOnClickListener { presenter.onCheckForUpdatesClick() }
		}
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentUpgradeBinding.inflate(inflater, container, false)
		return binding!!.root
	}
	
	/**
	 * Detach runs before super and only when a presenter exists, since a pause can arrive before
	 * the loader has delivered one.
	 */
	override fun onPause() {
		if (isPresenterInitialized()) {
			presenter.detachView()
		}
		super.onPause()
	}
	
	/**
	 * Needs textUtils injected and the binding inflated by now. Medium weight goes to titles,
	 * buttons and version values, and light weight to secondary labels and the progress number.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		binding?.apply {
			val typefaceMedium = textUtils.omnesMediumTypeface
			val typefaceLight = textUtils.omnesLightTypeface
			checkingForUpdatesTitle.typeface = typefaceMedium
			upToDateTitle.typeface = typefaceMedium
			updateAvailableTitle.typeface = typefaceMedium
			updatingDfuVersionTitle.typeface = typefaceMedium
			updatingTapVersion.typeface = typefaceMedium
			updatingProgressPercentage.typeface = typefaceLight
			updatingPercentageChar.typeface = typefaceLight
			updatingTitle.typeface = typefaceLight
			checkForUpdatesButton.typeface = typefaceMedium
			updatetapVersionTitle.typeface = typefaceLight
			updateTapVersion.typeface = typefaceMedium
			pleaseUpdateTitle.typeface = typefaceMedium
			pleaseUpdateButton.typeface = typefaceMedium
			updateSuccessfulTitle.typeface = typefaceMedium
			updateSuccessfulButton.typeface = typefaceMedium
			updateSuccessfulTapVersionTitle.typeface = typefaceLight
			updateSuccessfulTapVersion.typeface = typefaceMedium
			noInternetTitle.typeface = typefaceMedium
			noInternetMakeSure.typeface = typefaceLight
		}
	}
	
	/**
	 * Writes the firmware version into the same view that showUpToDate fills, but only while the
	 * fragment is visible.
	 */
	override fun updateInfo(tap: Tap) {
		if (isVisible) {
			binding?.updateTapVersion?.text = tap.fwVer
		}
	}
	
	/**
	 * Hides only the checking container and leaves all others as they are, so it does not pick a
	 * new state.
	 */
	override fun hideProgress() {
		binding?.checkingForUpdatesContainer?.visibility = View.INVISIBLE
	}
	
	/**
	 * Containers are set INVISIBLE rather than GONE, so hidden ones still take layout space;
	 * pleaseUpdateImage is toggled on its own alongside pleaseUpdateContainer.
	 */
	override fun showCheckingForUpdates() {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.VISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.INVISIBLE
		}
	}
	
	override fun showUpToDate(tapSemVer: String) {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.VISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.INVISIBLE
			updateTapVersion.text = tapSemVer
		}
	}
	
	override fun showUpdateAvailable(dfuSemVer: String) {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.VISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.INVISIBLE
			updateDfuVersion.text = dfuSemVer
		}
	}
	
	override fun showUpdateInProgress(dfuSemVer: String) {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.VISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.INVISIBLE
			updatingTapVersion.text = dfuSemVer
		}
	}
	
	/**
	 * These three only change the in-progress title text, without touching visibility, so they
	 * show only after showUpdateInProgress.
	 */
	override fun showDownloadingText() {
		binding?.apply { updatingTitle.text = "Downloading..." }
	}
	
	override fun showPreparingText() {
		binding?.apply { updatingTitle.text = "Preparing..." }
	}
	
	override fun showUpdatingText() {
		binding?.apply { updatingTitle.text = "Updating..." }
	}

	override fun showPleaseUpdate(tapSemVer: String) {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.VISIBLE
			pleaseUpdateImage.visibility = View.VISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.INVISIBLE
		}
	}
	
	override fun showUpdateSuccessful(tapSemVer: String) {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.VISIBLE
			noInternetContainer.visibility = View.INVISIBLE
			updateSuccessfulTapVersion.text = tapSemVer
		}
	}
	
	override fun showNoInternet() {
		binding?.apply {
			checkingForUpdatesContainer.visibility = View.INVISIBLE
			upToDateContainer.visibility = View.INVISIBLE
			updateAvailableContainer.visibility = View.INVISIBLE
			updateInProgressContainer.visibility = View.INVISIBLE
			pleaseUpdateContainer.visibility = View.INVISIBLE
			pleaseUpdateImage.visibility = View.INVISIBLE
			updateSuccessfulContainer.visibility = View.INVISIBLE
			noInternetContainer.visibility = View.VISIBLE
		}
	}
	
	/**
	 * The same integer feeds the label and the bar; for example 42 puts "42" next to the separate
	 * percent sign view and sets the bar progress to 42.
	 */
	override fun updateUpdateProgress(percent: Int) {
		binding?.apply {
			updatingProgressPercentage.text = percent.toString()
			updatingProgressBar.progress = percent
		}
	}
}
