/*
 * A tutorial page that waits for one tap input from the hosting TutorialActivity and advances the
 * ViewPager2 by one page when the input index is 31. In onResume the fragment registers itself as
 * the activity's tap callback, and in onPause it clears that callback. A matching input plays the
 * correct sound, schedules the page change 300 ms later on a main-thread Handler, clears the
 * callback and reports page 18 completed. Any other input plays the wrong sound and shakes the tap
 * text. Connection, keyboard and shift callbacks do nothing.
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
import solvibex.com.tapmanager.databinding.IntroScreen17aBinding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment17a() : Fragment(), TapInputInterface {

    private var introCollectionAdapter: IntroCollectionAdapter? = null

    private var viewPager: ViewPager2? = null
    private var uiScope = CoroutineScope(Dispatchers.Main)
    private var binding: IntroScreen17aBinding? = null
    /**
     * Offset that changePage adds to the current page. It stays 0 until a correct tap sets it to
     * 1, so an earlier run of doDelayed leaves the page unchanged.
     */
    var newPage = 0


    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable {
        changePage()
    }


    /**
     * A fragment made through the no-argument constructor has a null viewPager. Then changePage
     * does nothing, and a correct tap plays its sound but skips the block that advances the page.
     */
    constructor(introCollectionAdapter: IntroCollectionAdapter?, viewPager: ViewPager2?) : this() {
        this.viewPager = viewPager
        this.introCollectionAdapter = introCollectionAdapter
    }

    private fun changePage() {
        val pos = viewPager?.currentItem
        // For example, from page 17 with newPage 1 the pager moves to page 18.
        pos?.let { viewPager?.currentItem = it + newPage }
    }


    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapKeyboardSelected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        (activity as TutorialActivity).apply {
            if (index == 31) {
                playCorrect()
                // The callback is cleared right after the change is scheduled, before the 300 ms
                // delay ends.
                viewPager?.currentItem?.let {
                    newPage = 1
                    handler.postDelayed(doDelayed, 300)

                    setTapCallback(null)
                    completedTutorialPage(18)
                }

            } else {
                playWrong()
                // The shake starts in onPreExecute; the sleep and the returned string lead to
                // nothing, because onPostExecute is empty.
                uiScope.executeAsyncTask(onPreExecute = {
                    binding?.let {
                        it.tapText.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@IntroScreenFragment17a.activity,
                                R.anim.shake
                            )
                        )
                    }
                },
                    doInBackground = {
                        java.lang.Thread.sleep(100);
                        "Result" // send data to "onPostExecute"
                    },
                    onPostExecute = { result ->
                    })

            }
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun onPause() {
        val activity = (this.activity as TutorialActivity)
        activity.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = (this.activity as TutorialActivity)
        activity.setTapCallback(this)

        // With tutorialType 3 both headings are hidden, but INVISIBLE keeps their space in the
        // layout.
        if (activity.tutorialType == 3) {
            binding?.heading?.visibility = View.INVISIBLE
            binding?.subheading?.visibility = View.INVISIBLE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen17aBinding.inflate(inflater, container, false)
        return binding!!.root
    }
}
