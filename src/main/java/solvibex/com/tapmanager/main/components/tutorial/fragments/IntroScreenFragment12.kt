/*
 * Tutorial step that listens for a single tap and advances the pager when the tap's index matches
 * the expected one. TutorialActivity routes taps here after onResume registers the fragment, and
 * onPause unregisters it. On index 31 it plays the correct sound, records page 12 as completed,
 * clears the callback and, after a 300 ms delay, moves the pager by newPage. A wrong index plays
 * the wrong sound and shakes the tap text.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen12Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment12(private var introCollectionAdapter: IntroCollectionAdapter?, private var viewPager: ViewPager2?): Fragment(), TapInputInterface {

    private var binding: IntroScreen12Binding? = null
    /**
     * Number of pages changePage moves forward. It is 0 by default and set to 1 only on the
     * expected tap.
     */
    var newPage = 0
    private var uiScope = CoroutineScope(Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper once handler's 300 ms delay from TapInput elapses.
     */
    val doDelayed = Runnable {
        changePage()
    }

    /**
     * Used when the fragment is recreated without arguments. The adapter and pager are then null,
     * so the handedness check and every page move are skipped.
     */
    constructor() : this(null, null)
    private fun changePage() {
        // Example: with the current item 12 and newPage 1, the pager moves to item 13.
        viewPager?.currentItem?.let { viewPager?.setCurrentItem(it + newPage) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IntroScreen12Binding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onPause() {
        (activity as TutorialActivity).setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        (activity as TutorialActivity).setTapCallback(this)

        // Right-to-left mirroring applies only when the adapter exists and reports false.
        if (introCollectionAdapter?.rightHanded == false) {
            binding?.fingerLayout?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun TapConnected() {

    }

    override fun TapDisconnected() {

    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        var activity = (activity as TutorialActivity)

        if (index == 31) {
            activity.playCorrect()
            // Setting the offset, scheduling the move and recording completion all depend on a
            // non-null pager.
            viewPager?.let {
                newPage = 1
                handler.postDelayed(doDelayed, 300)
                // Unregistering right away keeps this page from holding the tap callback during
                // the delay before the page changes.
                activity.setTapCallback(null)
                activity.completedTutorialPage(12)
            }

        } else {
            activity.playWrong()

            // The shake animation starts in onPreExecute. The background step only sleeps 100 ms
            // and returns a string that the empty onPostExecute ignores.
            uiScope.executeAsyncTask(onPreExecute = {
                binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(this@IntroScreenFragment12.activity, R.anim.shake))
            }, doInBackground = {
                Thread.sleep(100)
                "Result"
            }, onPostExecute = {

            })
        }
    }

    override fun TapKeyboardSelected() {

    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {

    }
}
