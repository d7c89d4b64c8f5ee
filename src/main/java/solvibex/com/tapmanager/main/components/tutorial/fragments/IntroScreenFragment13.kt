/*
 * Tutorial page that waits for a tap with index 14. A correct tap plays the correct sound, marks
 * page 13 complete, stops further taps and moves the pager forward one page after 300 ms. Any
 * other index plays the wrong sound and shakes the tap text. The fragment takes tap events from
 * the activity only between onResume and onPause.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen13Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

/**
 * Both arguments may be null, as with the no-arg constructor, and then page changes and the
 * handedness check do nothing.
 */
class IntroScreenFragment13(private var introCollectionAdapter: IntroCollectionAdapter?, private var viewPager: ViewPager2?) : Fragment(),
    TapInputInterface {

    private var binding: IntroScreen13Binding? = null

    private var uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Offset added to the pager's current item by changePage; it stays 0 until a correct tap sets
     * it to 1.
     */
    var newPage = 0
    val handler = Handler(Looper.getMainLooper())
    val doDelayed: Runnable = Runnable {
        changePage()
    }

    constructor() : this(null, null)

    private fun changePage()
    {
        // With current item 12 and newPage 1, the pager moves to item 13.
        var integer = viewPager?.currentItem
        if (integer != null) {
            viewPager?.setCurrentItem(integer + newPage)
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen13Binding.inflate(inflater, container, false)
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
        // Only an explicit false flips the finger layout to right-to-left; null or true keeps the
        // inflated direction.
        val rightHanded = introCollectionAdapter?.rightHanded
        if (rightHanded != null) {
            if (!rightHanded) {
                binding?.fingerLayout?.layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            }
        }
    }

    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapKeyboardSelected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {

        val activity = activity as TutorialActivity
        if (index == 14) {
            //Correct tap
            activity.playCorrect()

            val currentItem = viewPager?.currentItem
            if (currentItem != null) {
                newPage = 1
                handler.postDelayed(doDelayed, 300)
                // Clearing the callback stops repeated taps from replaying the sound or posting
                // another page change before the delayed switch runs.
                activity.setTapCallback(null)
                activity.completedTutorialPage(13)
            }
        } else {
            //Wrong button tapped
            activity.playWrong()
            // The first block starts the shake; the second sleeps 100 ms and returns a string that
            // the last block ignores.
            uiScope.executeAsyncTask({

                binding?.tapText?.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@IntroScreenFragment13.activity,
                        R.anim.shake
                    )
                )

            }, {
                Thread.sleep(100)
                "Result"
            }, { result ->

            })

        }
    }

}
