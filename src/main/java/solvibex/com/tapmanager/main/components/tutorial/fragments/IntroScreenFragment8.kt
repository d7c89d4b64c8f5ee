/*
 * Runs one tutorial page that waits for a tap with index 2. The fragment passes itself to the
 * hosting TutorialActivity through setTapCallback in onResume and passes null in onPause, which
 * brackets when it acts on TapInput. A matching tap calls playCorrect, reports page 8 as completed
 * and posts doDelayed on the main-looper handler, which advances the ViewPager2 by newPage after
 * 300 ms. Any other index calls playWrong and shakes the tapText view.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen8Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment8(private var introCollectionAdapter: IntroCollectionAdapter? = null,
                           private var viewPager: ViewPager2? = null): Fragment(), TapInputInterface {
    private var binding: IntroScreen8Binding? = null
    /**
     * Offset that changePage adds to the current pager item; it stays 0 until a correct tap sets
     * it to 1.
     */
    var newPage: Int = 0
    private var uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())

    /**
     * Posted from TapInput with a 300 ms delay, so the page change runs on the main looper after
     * the correct-tap cue has started.
     */
    val doDelayed = Runnable {
        changePage()
    }

    private fun changePage() {
        if (viewPager != null)
        {
            // The move is relative: with currentItem 7 and newPage 1 the pager goes to item 8.
            viewPager?.setCurrentItem(viewPager!!.currentItem + newPage)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen8Binding.inflate(inflater, container, false)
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

        // Only an explicit false mirrors the finger layout right-to-left; a missing adapter (null)
        // or true keeps the inflated direction.
        val rightHanded = introCollectionAdapter?.rightHanded
        if (rightHanded != null && !rightHanded)
        {
            binding?.fingerLayout?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int): Unit {
        val activityAsTutorial = (activity as TutorialActivity)
        when {
            // Index 2 is the single accepted tap; every other index takes the else branch.
            index == 2 -> {
                activityAsTutorial.playCorrect()
                // Without a pager, nothing is scheduled or reported, so the page stays and keeps
                // responding to taps.
                if (viewPager != null) {
                    newPage = 1
                    handler.postDelayed(doDelayed, 300)
                    // Passing null here, as onPause does, undoes the onResume registration while
                    // the 300 ms delay is still pending.
                    activityAsTutorial.setTapCallback(null)
                    activityAsTutorial.completedTutorialPage(8)
                }
            }
            else -> {
                activityAsTutorial.playWrong()
                // shake the prompt, then wait briefly in the background
                executeAsyncTask(uiScope, {
                    // The animation is loaded with the activity as context on every wrong tap;
                    // binding?. skips it when the view is not inflated.
                    val shake: Animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
                    binding?.tapText?.startAnimation(shake)
                }, {
                    Thread.sleep(100)
                    "Result"
                }, {
                })
            }
        }
    }

    override fun TapKeyboardSelected() {
    }

}
