/*
 * Runs a step-by-step tutorial in a ViewPager2 that the user cannot swipe, picks its pages by a
 * tutorial type, and relays sound, preference and tap events between those pages and a
 * TutorialPresenter. onCreate inflates the layout, loads four SoundPool sounds, registers an
 * input-method-change receiver and initialises known letters. Once the presenter loader delivers,
 * onPresenterLoaded attaches the view, connects the Tap, reads the type and firmware version, and
 * builds the pages. Pages then call the public helpers here to play feedback sounds, read and
 * write settings in the "<package>_preferences" file, and report progress. Session tap counts live
 * in the companion, so every instance shares them.
 */
package solvibex.com.tapmanager.main.components.tutorial

import android.content.IntentFilter
import android.media.SoundPool
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.ActivityTutorialBinding
import solvibex.com.tapmanager.keyboard.InputMethodChangeReceiver
import solvibex.com.tapmanager.keyboard.TapSelectedInterface
import solvibex.com.tapmanager.keyboardlogic.KnownLetters
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.ActivityInstanceWithField
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment1
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment10
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment11
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment12
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment13
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment14
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment15
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment16
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment17
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment17a
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment18
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment2
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment20
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment21
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment22
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment3
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment4
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment5
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment6
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment7
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment8
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment9
import solvibex.com.tapmanager.main.components.tutorial.fragments.TapInputInterface
import unnamed.IntroScreenFragment19

/**
 * Acts as the view for TutorialPresenter. Each presenter call casts the inherited presenter to
 * that type, so a presenter of any other type would throw ClassCastException. It also takes
 * keyboard selection events through TapSelectedInterface.
 */
class TutorialActivity : TutorialView(), TapSelectedInterface {
    private lateinit var binding: ActivityTutorialBinding
    /**
     * Decides which pages load: 0 loads all 23 pages and 1 to 3 load subsets. It is assigned only
     * from the presenter in onPresenterLoaded.
     */
    var tutorialType = 0
        private set
    /**
     * Taken from the presenter when the screens load, and overwritten whenever gotFwVersion
     * reports a value.
     */
    var fwVersion = 0
        private set
    val knownLetters = KnownLetters()
    /**
     * Passed to the presenter when a scratch pad session finishes. Unlike sessionTaps, it is not
     * reset here.
     */
    var secondsOnScratchPad = 0
    /**
     * Backed by the companion's field, so the count outlives this activity instance. Only
     * scratchpadSessionFinished zeroes it.
     */
    var sessionTaps: Int
        get() {
            return Companion.sessionTaps
        }
        set(sessionTaps) {
            Companion.sessionTaps = sessionTaps
        }
    /**
     * Sent to the presenter with each finished scratch pad session. Nothing in this class fills
     * it, so it stays empty unless a caller assigns it.
     */
    var savedLetters: Map<Char, Int> = HashMap()
    /**
     * Identifies the presenter loader by reusing the id of the Update component.
     */
    override fun getLoaderId(): Int {
        return Component.Update.id
    }

    /**
     * The attached check stops a second delivery from connecting the Tap again and rebuilding the
     * pager. The type must be read before loadScreens, which picks pages from it.
     */
    override fun onPresenterLoaded() {
        if (presenter.isViewAttached()) return

        presenter.attachView(this)
        (presenter as TutorialPresenter).connectTap()
        tutorialType = (presenter as TutorialPresenter).getTutorialType()
        fwVersion = (presenter as TutorialPresenter).getFwVersion()

        loadScreens()
    }

    /**
     * Stays null until loadScreens creates it after the presenter has loaded.
     */
    var adapter: IntroCollectionAdapter? = null
    private fun loadScreens() {
        adapter = IntroCollectionAdapter(this.supportFragmentManager, lifecycle)
        val pager: ViewPager2 = binding.pager
        // With swiping off, pages move only when code sets the current item, for example the
        // fragments that are handed this pager.
        pager.isUserInputEnabled = false
        // Keeps up to two pages on each side of the current one alive.
        pager.offscreenPageLimit = 2
        // Position is the page's offset from the centre, measured in page widths. Only the page at
        // exactly 0 shows at full size, and every page moving in or out is transparent or scaled
        // to 0. A change of page therefore shows as a cut rather than a slide.
        pager.setPageTransformer { page, position ->
            if (position < -1f) {
                // this page is way off-screen to the left.
                page.alpha = 0f
            } else if (position < 0) {
                // Pages leaving to the left, between -1 and 0, are hidden completely.
                page.alpha = 0f
                page.translationX = 0f
                page.scaleX = 0f
                page.scaleY = 0f
            } else if (position <= 0) {
                // Reached only when position is exactly 0, because negative values were caught
                // above.
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            } else if (position <= 1) {
                // Pages coming from the right stay at zero scale, and cancelling the pager's own
                // offset pins them in place. For example, at position 0.5 on a 1080 px wide page,
                // translationX is -540.
                page.scaleX = 0f
                page.scaleY = 0f
                page.translationX = -position * page.width
                page.setAlpha(1f)
            } else {
                // this page is way off-screen to the right.
                page.alpha = 0f
            }
        }
        // Pages show in the order they are added. Type 0 adds 23 pages (1 to 17, 17a, 18 to 22),
        // type 1 adds 2 to 6, type 2 adds 1 and 7 to 17, and type 3 adds 17a to 22. Any other
        // value leaves the adapter empty. Each fragment gets the adapter and the pager, so it can
        // move the tutorial on by itself.
        if (tutorialType == 0) {
            adapter!!.addFragment(IntroScreenFragment1(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment2(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment3(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment4(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment5(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment6(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment7(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment8(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment9(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment10(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment11(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment12(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment13(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment14(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment15(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment16(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment17(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment17a(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment18(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment19(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment20(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment21(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment22(adapter!!, this.binding.pager))
        } else if (tutorialType == 1) {
            adapter!!.addFragment(IntroScreenFragment2(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment3(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment4(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment5(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment6(adapter!!, this.binding.pager))
        } else if (tutorialType == 2) {
            adapter!!.addFragment(IntroScreenFragment1(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment7(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment8(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment9(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment10(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment11(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment12(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment13(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment14(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment15(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment16(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment17(adapter!!, this.binding.pager))
        } else if (tutorialType == 3) {
            adapter!!.addFragment(IntroScreenFragment17a(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment18(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment19(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment20(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment21(adapter!!, this.binding.pager))
            adapter!!.addFragment(IntroScreenFragment22(adapter!!, this.binding.pager))
        }

        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.adapter = adapter
        // The registered callback only calls the base implementation.
        pager.registerOnPageChangeCallback(pageChangeCallback)
        // For type 0 this is 22, and for type 1 it is 4.
        var lastPage = adapter!!.itemCount - 1
        // setWaitingFroKeyboardReturn sets this flag. When the screens are rebuilt, the tutorial
        // jumps to its last page and the flag is cleared, so the jump happens once.
        if(waitingForKeyboardReturn) {
            waitingForKeyboardReturn = false
            pager.setCurrentItem(lastPage)
        }
        // Without a connected Tap, types 0, 2 and 3 show a dialog that cannot be cancelled and
        // closes the activity on OK. Type 1 shows nothing, but it still skips the mouse-only
        // handling below.
        if(!tapConnected) {
            if(tutorialType == 0 || tutorialType == 2 || tutorialType == 3) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.tutorial_tap_disconnected_title) // Set the alert dialog title
                    .setMessage(R.string.tutorial_tap_disconnected_message) // Display a message on alert dialog
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            finish()
                    }
                    .show()
            }
            return
        }
        // Opened before the mode check, and used only by the change-mode button of the first-time
        // dialog.
        val sharedPref = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        // an unknown mode counts as mouse only
        if(!((presenter as TutorialPresenter).getMouseOnly() ?: true)) return
        // Past this point the stored mode is mouse only. In the full tutorial the user can skip,
        // which records the tutorial as completed, or switch mode. Types 2 and 3 only explain how
        // to change mode, and type 1 shows no dialog.
        if(tutorialType == 0) {
            AlertDialog.Builder(this)
                .setTitle(R.string.tutorial_mouseonly_title) // Set the alert dialog title
                .setMessage(R.string.tutorial_mouseonly_message_firsttime) // Display a message on alert dialog
                .setCancelable(false)
                .setPositiveButton(R.string.tutorial_mouse_only_skip) { dialog, _ ->
                        dialog.dismiss()
                        (presenter as TutorialPresenter).completedTutorial()
                        finish()
                } .setNegativeButton(R.string.tutorial_mouse_only_change_mode) { dialog, _ ->
                        val applyEditor = sharedPref.edit()
                        // Of the three mode flags written here, only mouseAndKeyboard is left
                        // true. commit writes synchronously before the activity finishes.
                        applyEditor.putBoolean("mouseAndKeyboard", true)
                        applyEditor.putBoolean("keyboardOnly", false)
                        applyEditor.putBoolean("mouseOnly", false)
                        applyEditor.commit()
                        dialog.dismiss()
                        // Finishes without calling completedTutorial, so a mode switch does not
                        // mark the tutorial as done.
                        finish()
                }
                .show()
        } else if(tutorialType == 2 || tutorialType == 3){
            // Closes the activity on OK without recording completion.
            AlertDialog.Builder(this)
                .setTitle(R.string.tutorial_mouseonly_title) // Set the alert dialog title
                .setMessage(R.string.tutorial_mouseonly_message_howto) // Display a message on alert dialog
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                }.show()
        }

    }
    /**
     * Registered in onCreate and given this activity as its callback there.
     */
    private val imcr = InputMethodChangeReceiver()
    /**
     * Re-attaches the view each time the fragments resume, because onPause detaches it.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        (presenter as TutorialPresenter).attachView(this)
    }

    var pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        }

    /**
     * Hold the sound ids that SoundPool.load returns. They are -1 until onCreate runs.
     */
    private var wrongSound: Int = -1;
    private var rightSound: Int = -1;
    private var beatSound: Int = -1;
    private var rightDoubleSound: Int = -1
    private var sounds : SoundPool? = null
    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features requested after content is added.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // SoundPool loads sounds asynchronously, so a play call made before a sound has finished
        // loading may stay silent.
        sounds = SoundPool.Builder().build()
        wrongSound = sounds!!.load(this, R.raw.tapwrong, 1);
        rightSound = sounds!!.load(this, R.raw.tapcorrect, 1);
        rightDoubleSound = sounds!!.load(this, R.raw.tapcorrectmultitap, 1);
        beatSound = sounds!!.load(this, R.raw.beat, 1);
        // Registered here and unregistered in onDestroy; the two calls have to stay paired in
        // these callbacks.
        val filter = IntentFilter("android.intent.action.INPUT_METHOD_CHANGED")
        registerReceiver(imcr, filter)
        imcr.setTapCallback(this)
        val sharedPref = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        // Loads knownLetters from the shared preferences only when isInitiated(true) reports they
        // are not yet set up.
        if(!knownLetters.isInitiated(true))
            knownLetters.init(sharedPref, true)
    }
    override fun onDestroy() {
        unregisterReceiver(imcr)
        super.onDestroy()
    }

    /**
     * Marks the app hidden and detaches the view while paused. onResumeFragments attaches it
     * again.
     */
    override fun onPause() {
        super.onPause()
        App.isAppVisible = false
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        App.isAppVisible = true
    }
    /**
     * Called by the presenter to close the activity.
     */
    @Override
    override fun finishHim() {
        finish()
    }
    /**
     * Does not call super, so the back key does only what the presenter decides.
     */
    @Override
    override fun onBackPressed() {
        (presenter as TutorialPresenter).onBackPressed()
    }
    override fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun showNoInternet() {
    }


    /**
     * Returns the handler last registered through setTapCallback, or null when none is set.
     */
    override fun getCallback() : TapInputInterface? {
        return currentCallback
    }
    /**
     * Reflects the latest value given to setTapConnected.
     */
    fun isTapConnected(): Boolean {
        return tapConnected
    }
    /**
     * Starts false and changes only through setTapConnected. loadScreens reads it to decide
     * whether the tutorial runs.
     */
    private var tapConnected = false
    override fun gotFwVersion(incomingfwVersion: Int) {
        this.fwVersion = incomingfwVersion
    }
    override fun setTapConnected(isTapConnected: Boolean) {
        this.tapConnected = isTapConnected
    }

    fun startedTutorial() {
        (presenter as TutorialPresenter).startedTutorial()
    }

    fun completeTutorial() {
        (presenter as TutorialPresenter).completedTutorial()
    }

    /**
     * Stored inverted as "leftHanded", so a missing key means right handed.
     */
    fun isRightHanded() : Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return !(sharedPef?.getBoolean("leftHanded", false) ?: false)
    }

    /**
     * Writes the inverse flag that isRightHanded reads. commit blocks until the value is stored.
     */
    fun setRightHanded(rightHanded: Boolean) {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        val applyEditor = sharedPef.edit()
        applyEditor.putBoolean("leftHanded", !rightHanded)
        applyEditor.commit()
    }

    /**
     * This level and the challenge number below read back as 0 when they were never saved.
     */
    fun setCurrentChallengeLevel(level: Int) {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        val applyEditor = sharedPef.edit()
        applyEditor.putInt("ChallengesCurrentLevel", level)
        applyEditor.commit()
    }

    fun getCurrentChallengesLevel(): Int {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getInt("ChallengesCurrentLevel", 0) ?: 0
    }

    fun setCurrentChallengeNumber(number: Int) {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        val applyEditor = sharedPef.edit()
        applyEditor.putInt("ChallengesCurrentNumber", number)
        applyEditor.commit()
    }

    fun getCurrentChallengesNumber(): Int {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getInt("ChallengesCurrentNumber", 0) ?: 0
    }

    fun setWPMRecord(number: Int) {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        val applyEditor = sharedPef.edit()
        applyEditor.putInt("CurrentWpmRecord", number)
        applyEditor.commit()
    }

    /**
     * Read from preferences on each access. It is 0 when setWPMRecord has never stored a record.
     */
    val wPMRecord : Int
        get() {
            val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
            return sharedPef?.getInt("CurrentWpmRecord", 0) ?: 0
        }


    /**
     * Defaults to true, unlike the other flags here, which default to false.
     */
    fun isTouchKeyboard() : Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("TouchKeyboard", true) ?: true
    }

    /**
     * Reads the flag that KeyboardSelected checks before telling the presenter the keyboard is
     * enabled.
     */
    fun isKeyboardSelected() : Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("keyboardSelected", false) ?: false
    }

    /**
     * Each Show flag reads as false when its key is absent.
     */
    fun isShowJKey(): Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("ShowJ", false) ?: false
    }

    fun isShowQKey(): Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("ShowQ", false) ?: false
    }

    fun isShowVKey(): Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("ShowV", false) ?: false
    }

    fun isShowWKey(): Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("ShowW", false) ?: false
    }

    fun isShowZKey(): Boolean {
        val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
        return sharedPef?.getBoolean("ShowZ", false) ?: false
    }

    /**
     * Holds the page currently listening for Tap input. Each setTapCallback call replaces it, and
     * passing null stops forwarding.
     */
    private var currentCallback: TapInputInterface? = null
    fun setTapCallback(callback: TapInputInterface?) {
        this.currentCallback = callback
    }

    /**
     * All four sounds play at full volume on both channels, with priority 0, no loop and normal
     * rate.
     */
    fun playCorrect() {
        sounds?.play(rightSound, 1f, 1f, 0, 0, 1f)
    }

    fun playWrong() {
        sounds?.play(wrongSound, 1f, 1f, 0, 0, 1f)
    }

    fun playCorrectMulti() {
        sounds?.play(rightDoubleSound, 1f, 1f, 0, 0, 1f)
    }

    fun playBeat() {
        sounds?.play(beatSound, 1f, 1f, 0, 0, 1f)
    }

    //*********** taps callbacks
    @Override
    override fun KeyboardSelected() {
        // Tells the presenter only when the stored keyboardSelected flag is true, then forwards
        // the event to the current page. With no callback set, the event stops here.
        if(isKeyboardSelected())
            enabledKeyboard()
        currentCallback?.TapKeyboardSelected() ?: return
    }

    /**
     * Pages set this flag, and loadScreens reads and clears it.
     */
    private var waitingForKeyboardReturn = false
    fun setWaitingFroKeyboardReturn() {
        waitingForKeyboardReturn = true
    }

    fun completedTutorialPage(page: Int) {
        (presenter as TutorialPresenter).completedTutorialPage(page)
    }

    fun enabledKeyboard() {
        (presenter as TutorialPresenter).keyboardActivated()
    }

    /**
     * Reports the session's seconds, reason, taps, letters and challenge counts. Afterwards only
     * the tap count and the session challenge count are zeroed, so secondsOnScratchPad and
     * savedLetters carry over to the next session.
     */
    fun scratchpadSessionFinished(reason: String) {
        (presenter as TutorialPresenter).scratchPadSessionFinished(
            secondsOnScratchPad,
            reason,
            sessionTaps,
            savedLetters,
            challengesCompletedThisSession, totalChallengesCompleted)
        sessionTaps = 0
        challengesCompletedThisSession = 0
    }

    fun navigatingNext() {
        (presenter as TutorialPresenter).navigatingNext()
    }

    /**
     * Persisted under "ChallengesCompletedTotal" so it survives across sessions. Each read and
     * each write opens the preferences again.
     */
    private var totalChallengesCompleted : Int
        get() {
            val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
            return sharedPef?.getInt("ChallengesCompletedTotal", 0) ?: 0
        }
        set(number) {
            val sharedPef = this.getSharedPreferences(this.packageName + "_preferences", MODE_PRIVATE)
            val applyEditor = sharedPef.edit()
            applyEditor.putInt("ChallengesCompletedTotal", number)
            applyEditor.commit()
        }

    private var challengesCompletedThisSession = 0
    /**
     * += reads the stored total and commits it plus one, so a stored 7 becomes 8. The session
     * counter counts only since the last finished session.
     */
    fun completedAChallenge() {
        challengesCompletedThisSession++
        totalChallengesCompleted += 1
    }

    /**
     * Supplies the activity class and the argument bundle to ActivityInstanceWithField. The
     * settings data, connected Tap address and tutorial type go under the keys settingsData,
     * connectedTapAddress and typeOfTutorial.
     */
    companion object : ActivityInstanceWithField<TutorialView.TutorialViewArgs>() {
        protected override fun getActivityClass(): Class<TutorialActivity> {
            return TutorialActivity::class.java
        } protected override fun generateBundle(field: TutorialView.TutorialViewArgs): Bundle {
        val bundle = Bundle()
        bundle.putByteArray("settingsData", field.settingsData)
        bundle.putString("connectedTapAddress", field.connectedTapAddress)
        bundle.putInt("typeOfTutorial", field.typeOfTutorial)
        return bundle
    }
        /**
         * A single count shared by all instances, read and written through the sessionTaps
         * property.
         */
        var sessionTaps = 0
    }

}
