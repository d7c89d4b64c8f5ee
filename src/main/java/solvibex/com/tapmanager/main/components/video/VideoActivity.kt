package solvibex.com.tapmanager.main.components.video

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import solvibex.com.tapmanager.databinding.ActivityVideoBinding
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.Component

class VideoActivity : VideoMvpView() {

    private lateinit var binding: ActivityVideoBinding

    private val mHideHandler = Handler(Looper.getMainLooper())

    private var lastPosition: Long = 0
    private var mVisible = false
    private val mHideRunnable = Runnable { hide() }

    /**
     * Runs UI_ANIMATION_DELAY (300 ms) after hide(). show() cancels it, so a tap inside that
     * window keeps the bars visible.
     */
    private val mHidePart2Runnable = Runnable { // Delayed removal of status and navigation bar
        binding.videoContainer.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide all the bars
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        supportActionBar?.hide()

        // Starts true so that the first tap through toggle() hides the bars.
        mVisible = true

        // Set up the user interaction to manually show or hide the system UI.
        binding.videoContainer.setOnClickListener { toggle() }
    }

    override fun getLoaderId(): Int = Component.Video.id

    override fun onPresenterLoaded() {
        logError("onPresenterLoaded()")
        // The cast assumes the loader for Component.Video supplies a VideoPresenter. attachView
        // reads the intent extras right away.
        val presenter = presenter as VideoPresenter
        presenter.attachView(this)
    }

    override fun showVideo(videoUriPath: String) {
        binding.videoContainer.addView(VideoView(this).apply { setVideoURI(Uri.parse(videoUriPath)); start() },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onResume() {
        super.onResume()
        logError("onResume")
        // The visible flag follows resume and pause, so it is false whenever this screen is
        // paused.
        App.isAppVisible = true
    }

    override fun onPause() {
        super.onPause()
        logError("onPause")
        App.isAppVisible = false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created, to briefly hint to the user that UI controls
        // are available.
        delayedHide(100)
    }

    /**
     * Decides from mVisible, not from the current system UI flags.
     */
    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // mVisible turns false at once, but the bars only go after the 300 ms delay.
        mVisible = false

        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        binding.videoContainer.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mVisible = true

        // Cancel any pending hide of the system bars
        mHideHandler.removeCallbacks(mHidePart2Runnable)
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing first keeps at most one pending hide. onPostCreate's 100 ms call replaces any
        // earlier one.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        private const val AUTO_HIDE = true

        private const val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay in milliseconds before the system bars are hidden.
         */
        private const val UI_ANIMATION_DELAY = 300
    }
}
