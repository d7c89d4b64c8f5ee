/*
 * Main activity and view side of the main presenter. User input goes to the presenter: bottom
 * navigation, drawer items and back. The presenter calls back into navigateTo* methods, which swap
 * fragments into contentFrame or start other activities, and into methods that show dialogs,
 * snackbars, toasts and drawer or action bar state. The presenter is attached once loaded and in
 * onResumeFragments, and detached in onPause. onActivityResult handles sign-in and file chooser
 * results: it updates DataHolder and the drawer header, or hands the data on to the presenter.
 */
package solvibex.com.tapmanager.main.components.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.firebase.ui.auth.AuthUI
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import javax.inject.Inject
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.ActivityMainBinding
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.layouts.LayoutsFragment
import solvibex.com.tapmanager.main.components.layouts.LayoutsView
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment
import solvibex.com.tapmanager.main.components.privatearea.PrivateFragment
import solvibex.com.tapmanager.main.components.settings.SettingsArgs
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.store.StoreFragment
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.main.components.tutorial.TutorialView
import solvibex.com.tapmanager.main.components.update.UpdateActivity
import solvibex.com.tapmanager.main.components.update.UpdateView
import solvibex.com.tapmanager.main.components.video.VideoActivity
import solvibex.com.tapmanager.main.components.video.VideoMvpView
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.utils.TextUtils
import solvibex.com.tapmanager.viewmodels.DataHolder

/**
 * Main screen: drawer, toolbar and bottom navigation around contentFrame, which holds the screen
 * the presenter navigates to.
 */
class MainActivity : MainMvpView() {

    /**
     * Injected helper that openEmail delegates to.
     */
    @Inject
    lateinit var textUtils: TextUtils

    private lateinit var binding: ActivityMainBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Kept so the dismiss methods can hide them; they stay null until first shown.
     */
    private var updateAvailableSnackbar: Snackbar? = null
    private var updateInProgressSnackbar: Snackbar? = null
    /**
     * At most one dialog is kept: showDialog dismisses the previous one and killUnusedDialogs
     * clears it.
     */
    private var dialog: AlertDialog? = null

    override fun getLoaderId(): Int {
        // Component.Main's id identifies which presenter this screen loads.
        return Component.Main.id
    }

    override fun onPresenterLoaded() {
        presenter.attachView(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Re-attaches the view that onPause detached.
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.barMain2.toolbar)
        // Links the toolbar's hamburger icon to the drawer; the open and close strings are its
        // accessibility descriptions.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.barMain2.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
        // The back arrow shown when the drawer indicator is turned off.
        drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        // Matches the icon to the drawer's current open or closed state.
        drawerToggle.syncState()

        // Returning true marks the tapped item as selected; ids not in the list do nothing but
        // still become selected.
        binding.barMain2.navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_settings -> presenter.onSettingsClick()
                R.id.navigation_store -> presenter.onStoreClick()
                R.id.navigation_private -> presenter.onPrivateClick()
                R.id.navigation_how_to -> presenter.onHowToClick()
            }
            true
        }

        // Shows the name saved at the last sign-in; onActivityResult updates it after a new
        // sign-in.
        binding.nav.navHeader.navHeaderUsername.text = DataHolder.username
        binding.nav.navMenu.apply {
            navApps.setOnClickListener { presenter.onAppsClick() }
            navSupport.setOnClickListener { presenter.onSupportClick() }
            navFaq.setOnClickListener { openLink(FAQ_URL) }
            // A market link to this app's own package; openLink shows a toast when no app can open
            // it.
            navRateUs.setOnClickListener { openLink("market://details?id=$packageName") }
            navFacebook.setOnClickListener { openLink(FACEBOOK_URL) }
            navInstagram.setOnClickListener { openLink(INSTAGRAM_URL) }
            navPinterest.setOnClickListener { openLink(PINTEREST_URL) }
            navTwitter.setOnClickListener { openLink(TWITTER_URL) }
        }
    }

    override fun onPause() {
        super.onPause()
        // The visibility flag is set false and the view detached, so the presenter stops calling
        // into a paused screen until onResumeFragments attaches it again.
        App.isAppVisible = false
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        App.isAppVisible = true
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first; otherwise the presenter decides what back
        // does.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) closeDrawer() else presenter.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            RC_FILE_CHOOSER -> data?.data?.let { presenter.onLayoutFileReceived(it) }
            RC_SIGN_IN, RC_SIGN_IN_STORE -> {
                // Without a current user nothing changes.
                val user = FirebaseAuth.getInstance().currentUser ?: return
                DataHolder.uid = user.uid
                // The name falls back from display name to email to an empty string.
                DataHolder.username = user.displayName ?: user.email ?: ""
                binding.nav.navHeader.navHeaderUsername.text = DataHolder.username
                // A sign-in started from the store goes on to the store once it succeeds.
                if (requestCode == RC_SIGN_IN_STORE) presenter.onStoreClick()
            }
        }
    }

    fun isFirstUse(): Boolean = presenter.isFirstUse()

    fun getStrapPower(): Int = presenter.getStrapPower()

    fun showPleasePairDialog() {
        showDialog("Please pair your TAP", "Pair your TAP in your phone's Bluetooth settings, then come back here.")
    }

    override fun showPleaseChargeDialog() {
        showDialog("Please charge your TAP", "Your TAP's battery is low. Charge it before you continue.")
    }

    private fun showDialog(title: String, message: String) {
        // Only one dialog is open at a time; the OK button just closes it.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    override fun killUnusedDialogs() {
        dialog?.dismiss()
        dialog = null
    }

    override fun navigateToSettingsScreen(tap: Tap) {
        // Arguments come from the tap's settings packet, layout and hardware and firmware
        // versions. The bottom item is checked so the bar matches even when the presenter
        // navigated on its own.
        val args = SettingsArgs(tap.settingsPacket.data, tap.layout, tap.hwVer, tap.fwVer)
        setContent(SettingsFragment.getInstance(args, supportFragmentManager), "SettingsView")
        binding.barMain2.navigation.menu.findItem(R.id.navigation_settings).isChecked = true
    }

    override fun navigateToLayoutsScreen(tap: Tap) {
        val args = LayoutsView.LayoutsViewArgs(tap.macAddress, tap.layout, tap.layoutActive)
        setContent(LayoutsFragment.getInstance(args, supportFragmentManager), LayoutsView.VIEW_TAG)
    }

    override fun navigateToStoreScreen() {
        setContent(StoreFragment(), "StoreView")
        binding.barMain2.navigation.menu.findItem(R.id.navigation_store).isChecked = true
    }

    override fun navigateToPrivateScreen() {
        // Uses the uid saved at sign-in, which may still be unset if nobody has signed in.
        setContent(PrivateFragment.getInstance(DataHolder.uid, supportFragmentManager), "PrivateFragment")
    }

    override fun navigateToAppsScreen() {
        setContent(AppsFragment(), "AppsView")
    }

    override fun navigateToHowToScreen() {
        setContent(HowToFragment(), "HowToView")
    }

    override fun navigateToConnectingScreen() {
        setContent(ConnectingFragment(), "ConnectingView")
    }

    override fun navigateToNoTapConnected() {
        setContent(NotConnectedFragment(), "NotConnectedView")
    }

    override fun navigateToDefaultScreen() {
        // The default screen is whatever the presenter's settings click leads to.
        presenter.onSettingsClick()
    }

    override fun navigateToUpgradeScreen(connectedTapAddress: String, dfuName: String?) {
        UpdateActivity.startActivity(this, UpdateView.UpdateViewArgs(connectedTapAddress, dfuName))
    }

    /**
     * An empty address (How-to) stands for the connected tap, as in the presenter.
     */
    override fun navigateToTutorialScreen(connectedTapAddress: String, tutorialType: Int) {
        val tap = presenter.connectedTap
        // For example an empty address with a connected tap "AA" gives "AA"; with no tap it stays
        // empty.
        val address = connectedTapAddress.ifEmpty { tap?.macAddress ?: "" }
        // The settings data is null when no tap is connected.
        TutorialActivity.startActivity(this, TutorialView.TutorialViewArgs(tap?.settingsPacket?.data, address, tutorialType))
    }

    override fun navigateToVideoScreen(uriPath: String) {
        startActivity(Intent(this, VideoActivity::class.java).putExtra(VideoMvpView.ARG_VIDEO_PATH, uriPath))
    }

    private fun setContent(fragment: Fragment, tag: String) {
        // replace removes whatever fragment was in contentFrame, and nothing goes on the back
        // stack, so back is left to the presenter.
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, fragment, tag)
            .commitAllowingStateLoss()
    }

    override fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun toast(text: String) {
        showToast(text)
    }

    override fun openEmail(subject: String, text: String) {
        textUtils.openEmail(subject, text)
    }

    private fun openLink(url: String) {
        // ActivityNotFoundException, raised when no installed app handles the link, becomes a
        // toast instead of a crash.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showToast("There is no app to open this link.")
        }
    }

    override fun startUserLogin(forStore: Boolean) {
        // FirebaseUI sign-in with Google, Facebook and email providers; the request code tells
        // onActivityResult whether to go on to the store.
        val signIntent = AuthUI.getInstance().createSignInIntentBuilder()
            .setAvailableProviders(listOf(AuthUI.IdpConfig.GoogleBuilder().build(),
                AuthUI.IdpConfig.FacebookBuilder().build(), AuthUI.IdpConfig.EmailBuilder().build()))
            .setTheme(R.style.AppTheme_NoActionBar)
            .build()
        startActivityForResult(signIntent, if (forStore) RC_SIGN_IN_STORE else RC_SIGN_IN)
    }

    override fun isLoggedIn(): Boolean {
        // Both anonymous users and no user count as not logged in, because null?.isAnonymous ==
        // false is false.
        return FirebaseAuth.getInstance().currentUser?.isAnonymous == false
    }

    override fun userLogout() {
        // Sign-out runs asynchronously and its completion is only logged.
        AuthUI.getInstance().signOut(this).addOnCompleteListener { log("signed out") }
    }

    override fun lockDrawer() {
        // Locked closed means the drawer can be opened neither by a swipe nor by the toggle.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun unlockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun closeDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.START)
    }

    override fun exitApp() {
        AlertDialog.Builder(this).setTitle(R.string.are_you_sure)
            .setPositiveButton(R.string.exit_button) { _, _ ->
                presenter.onExitAppConfirmed()
                finish()
            }
            .setNegativeButton(R.string.continue_button) { _, _ -> }
            .show()
    }

    override fun browseLayoutFile() {
        // Any openable document of any MIME type; the chosen URI comes back as RC_FILE_CHOOSER.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        startActivityForResult(intent, RC_FILE_CHOOSER)
    }

    override fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun showActionBarHamburgerButton() {
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    override fun showActionBarBackButton() {
        // With the indicator off, the toolbar shows the up arrow and its click goes to onBackPressed.
        drawerToggle.isDrawerIndicatorEnabled = false
    }

    override fun showUpdateAvailableSnackbar() {
        // Indefinite length keeps it up until dismissUpdateAvailableSnackbar; its action goes to
        // the presenter.
        updateAvailableSnackbar = Snackbar.make(binding.barMain2.contentFrame, "Firmware update available", Snackbar.LENGTH_INDEFINITE)
            .setAction("Update") { presenter.onUpdateAvailableSnackbarActionClick() }
            .apply { show() }
    }

    override fun dismissUpdateAvailableSnackbar() {
        updateAvailableSnackbar?.dismiss()
    }

    override fun showUpdateInProgressSnackbar() {
        updateInProgressSnackbar = Snackbar.make(binding.barMain2.contentFrame, "Firmware update in progress", Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
    }

    override fun dismissUpdateInProgressSnackbar() {
        updateInProgressSnackbar?.dismiss()
    }

    override fun showTapStatusRow(tap: Tap) {
        binding.nav.navTaps.apply {
            // Fills the drawer's tap row, and isEmpty = false switches it from the empty state to
            // these values.
            macAddress = tap.macAddress
            name = tap.name
            battery = tap.battery
            isEmpty = false
        }
    }

    override fun clearTapStatusRow() {
        binding.nav.navTaps.isEmpty = true
    }

    /**
     * Unchecks every bottom navigation item; the group is exclusive again for the next selection.
     */
    override fun removeAllSelectedStates() {
        val menu = binding.barMain2.navigation.menu
        // While the group is exclusive, setting isChecked on an item checks it and unchecks the
        // others whatever the value. So exclusivity is turned off for group 0, the default menu
        // group, while items are cleared.
        menu.setGroupCheckable(0, true, false)
        for (i in 0 until menu.size()) menu.getItem(i).isChecked = false
        menu.setGroupCheckable(0, true, true)
    }

    companion object {
        private const val FAQ_URL = "https://www.company.example/faq/"
        private const val FACEBOOK_URL = "https://www.facebook.com/companyexample"
        private const val INSTAGRAM_URL = "https://www.instagram.com/companyexample"
        private const val PINTEREST_URL = "https://www.pinterest.com/companyexample"
        private const val TWITTER_URL = "https://twitter.com/companyexample"
    }
}
