/*
 * A tutorial page that accepts a single tap input with index 31 and then moves the ViewPager2
 * forward one page. onResume registers the fragment as the TutorialActivity's tap callback, and
 * onPause clears it. A correct input plays the correct sound, posts the page change 300 ms later,
 * clears the callback and reports page 18 completed. A wrong input only plays the wrong sound and
 * leaves the callback in place.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.databinding.IntroScreen18Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment18() : Fragment(), TapInputInterface {

    private var introCollectionAdapter: IntroCollectionAdapter? = null

    private var viewPager: ViewPager2? = null
    private var uiScope = CoroutineScope(Dispatchers.Main)
    private var binding: IntroScreen18Binding? = null
    /**
     * Stays 0 until a correct tap, so changePage moves nothing before then.
     */
    var newPage = 0


    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable {
        changePage()
    }


    constructor(introCollectionAdapter: IntroCollectionAdapter?, viewPager: ViewPager2?) : this() {
        this.viewPager = viewPager
        this.introCollectionAdapter = introCollectionAdapter
    }

    private fun changePage() {
        val pos = viewPager?.currentItem
        // With newPage 1, page 18 becomes 19; nothing happens when the pager is null.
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
                // Skipped when no pager was passed in, so the page is neither advanced nor
                // reported completed.
                viewPager?.currentItem?.let {
                    newPage = 1
                    handler.postDelayed(doDelayed, 300)
                    setTapCallback(null)
                    completedTutorialPage(18)
                }

            } else {
                playWrong()
            }
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    /**
     * Clears the callback before the superclass pause.
     */
    override fun onPause() {
        val activity = (this.activity as TutorialActivity)
        activity.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = (this.activity as TutorialActivity)
        activity.setTapCallback(this)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen18Binding.inflate(inflater, container, false)
        return binding!!.root
    }
}
