/*
 * Runs a tutorial page that loops a demonstration video and waits for the user to double-tap input
 * index 2 within CORRECT_DOUBLE_TAP_MILLIS. The fragment registers as the activity's tap callback
 * in onResume and unregisters in onPause, so TapInput only reaches it between those two calls. The
 * first tap of a pair posts a timeout runnable. The second tap either cancels that runnable and
 * schedules changePage, or calls doubleTapTimeout, which shows a red "too slow" message before
 * restoring the prompt. Any other index plays the wrong sound, shakes the prompt and clears the
 * counter.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen15Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment15(
    private var introCollectionAdapter: IntroCollectionAdapter?,
    private var viewPager: ViewPager2?
) : Fragment(), MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TapInputInterface {

    private var binding: IntroScreen15Binding? = null

    /**
     * Counts index-2 taps in the current pair, where an odd value means a pair has started. It is
     * reset to 0 on success, on timeout and after wrong input.
     */
    private var eTappedCounter = 0
    private var firstETappedTime = 0L

    /**
     * Offset that changePage adds to the current ViewPager2 item. It is set to 1 just before a
     * successful advance.
     */
    var newPage = 0

    val doubleTapTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted after the first tap of a pair. If it runs before the second tap arrives, the pair is
     * abandoned.
     */
    val doDoubleTapTimeout = Runnable { doubleTapTimeout(activity as TutorialActivity) }

    private val uiScope = CoroutineScope(Dispatchers.Main)

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable { changePage() }

    private fun changePage(){
        viewPager?.currentItem?.let {
            viewPager?.setCurrentItem(it + newPage)
        }
    }

    /**
     * Used when the system recreates the fragment. Adapter and pager are then null, so a correct
     * double tap neither changes the page nor records completion.
     */
    constructor() : this(null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        IntroScreen15Binding.inflate(inflater, container, false).let {
            binding = it
            return it.root;
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        // Show the placeholder again so the next onResume covers the view until the first frame
        // renders.
        binding?.placeholder?.visibility = View.VISIBLE
        (activity as TutorialActivity).setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val video = "android.resource://${activity?.packageName}/${R.raw.tremolore_pause_tap}"
        val uri = Uri.parse(video)
        binding?.videoView?.setOnPreparedListener(this)
        binding?.videoView?.setVideoURI(uri)
        binding?.videoView?.setOnCompletionListener(this)

        binding?.videoView?.start()

        (activity as TutorialActivity).setTapCallback(this)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        binding?.videoFrame?.setOnClickListener { binding?.videoView?.start() }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Looping keeps the demonstration playing until the page changes.
        mp?.isLooping = true
        // Hide the placeholder once the first video frame is rendered
        mp?.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                binding?.placeholder?.visibility = View.GONE
                return@setOnInfoListener true
            }
            return@setOnInfoListener false
        }
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val tutorialActivity = (activity as TutorialActivity)
        if(index == 2){
            ++eTappedCounter
            // Suppose the first tap comes at t=0, which starts the 300 ms timeout. A second tap at
            // t=250 passes the check below. If the second tap arrives at t=350, the timeout has
            // already reset the counter, so that tap starts a new pair instead.
            if(eTappedCounter % 2 == 1){
                tutorialActivity.playCorrectMulti()
                firstETappedTime = System.currentTimeMillis()
                doubleTapTimeoutHandler.postDelayed(doDoubleTapTimeout, CORRECT_DOUBLE_TAP_MILLIS)
            }else{
                tutorialActivity.playCorrectMulti();
                eTappedCounter = 0
                val currentETappedTime = System.currentTimeMillis()
                // Catches the case where the second tap lands before the posted timeout has run,
                // but the measured gap is still 300 ms or more.
                if((currentETappedTime - firstETappedTime) < CORRECT_DOUBLE_TAP_MILLIS) {
                    doubleTapTimeoutHandler.removeCallbacks(doDoubleTapTimeout)
                    tutorialActivity.playCorrect()
                    executeAsyncTask(uiScope,
                        onPreExecute = {},
                        doInBackground = { Thread.sleep(200); return@executeAsyncTask "Result" },
                        onPostExecute = {})
                    viewPager?.let {
                        newPage = 1
                        handler.postDelayed(doDelayed, 700)

                        // Unregister at once so further taps during the 700 ms delay cannot
                        // re-enter this branch.
                        tutorialActivity.setTapCallback(null)
                        tutorialActivity.completedTutorialPage(15)
                    }
                } else {
                    doubleTapTimeout(tutorialActivity)
                }
            }
        }
        else{
            tutorialActivity.playWrong()
            executeAsyncTask(uiScope, {
                binding?.tapText?.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.shake
                    )
                )
            }, {
                Thread.sleep(500)
                return@executeAsyncTask "Result"
            }, {
                // The counter reset is passed as the final block, following the shake block and
                // the 500 ms sleep block.
                eTappedCounter = 0
            })
        }
    }

    private fun doubleTapTimeout(mainActivity : TutorialActivity){
        mainActivity.playWrong()
        eTappedCounter = 0

        executeAsyncTask(uiScope, {
            binding?.tapText?.text = getString(R.string.too_slow)
            binding?.tapText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.error_red)
            )
            binding?.tapText?.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.shake
                )
            )
        }, {
            Thread.sleep(1000)
            return@executeAsyncTask "Result"
        }, {
            // Restore the prompt text and color that the "too slow" message replaced.
            binding?.tapText?.text = getString(R.string.tutorial_15_tap_text)
            binding?.tapText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.tutorial_button)
            )
        })
    }

    /**
     * Shift switches, connection changes and keyboard selection have no effect on this page.
     */
    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {

    }

    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapKeyboardSelected() {
    }
    companion object {
        private const val CORRECT_DOUBLE_TAP_MILLIS = 300L
    }
}
