/*
 * Shows a tutorial page that waits for one specific tap input. In onResume the fragment registers
 * itself with the hosting TutorialActivity as the tap callback, and in onPause it unregisters. A
 * tap with index 31, or a click on xOut, marks tutorial page 20 done, drops the callback and then
 * moves the ViewPager2 back one page. The move runs through a Runnable posted on the main-thread
 * Handler. The step to move is stored in newPage before posting, and changePage reads it when the
 * Runnable runs.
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
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.databinding.IntroScreen18Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment20: Fragment, TapInputInterface {
    constructor( adapter: IntroCollectionAdapter?,  viewPager: ViewPager2?) : super() {
        introCollectionAdapter = adapter
        this.viewPager = viewPager
    }
    /**
     * Used when the system recreates the fragment. Adapter and pager stay null, so changePage does
     * nothing and TapInput skips the page change.
     */
    constructor() : this(null,null)

    private var introCollectionAdapter: IntroCollectionAdapter? = null
    private var viewPager: ViewPager2? = null

    private val uiScope = CoroutineScope(Dispatchers.Main)

    private var binding: IntroScreen18Binding? = null
    var newPage = 0

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable{changePage()}

    // Moves the pager by newPage pages relative to the current one
    private fun changePage() {
        // Reads the current item when the Runnable runs, not when it was posted; for example, item
        // 5 with newPage -1 goes to 4.
        viewPager?.currentItem?.let {
            viewPager?.setCurrentItem(it+newPage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen18Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        // Throws if the fragment is detached or the host is not a TutorialActivity.
        val activity = Objects.requireNonNull(activity, "null cannot be cast to non-null type solvibex.com.tapmanager.main.components.tutorial.TutorialActivity") as TutorialActivity
        activity.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = Objects.requireNonNull(activity, "null cannot be cast to non-null type solvibex.com.tapmanager.main.components.tutorial.TutorialActivity") as TutorialActivity

        binding?.xOut?.visibility = View.VISIBLE
        binding?.xOut?.setOnClickListener {
            newPage = -1
            handler.postDelayed(
                doDelayed, 10L
            )
            // Cleared at once so no tap reaches this page during the delay before the page change.
            activity.setTapCallback(null)
            activity.completedTutorialPage(20)
        }

        activity.setTapCallback(this)
    }


    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val activity = Objects.requireNonNull(activity, "null cannot be cast to non-null type solvibex.com.tapmanager.main.components.tutorial.TutorialActivity") as TutorialActivity
        if(index == 31) {
            activity.playCorrect()
            // currentItem is an Int, so this is null only when no pager was passed in; the correct
            // sound still plays in that case.
            if(viewPager?.currentItem != null) {
                newPage = -1
                handler.postDelayed(
                    doDelayed, 300L
                )
                activity.setTapCallback(null)
                activity.completedTutorialPage(20)
            }
        } else {
            activity.playWrong()
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun TapKeyboardSelected() {
    }
}
