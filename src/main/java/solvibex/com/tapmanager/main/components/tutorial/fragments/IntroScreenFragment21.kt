/*
 * Shows a tutorial page that offers four buttons and ignores tap input. onResume wires the buttons
 * to the hosting TutorialActivity and registers the fragment as the tap callback, so taps are
 * received but dropped by the empty TapInput; onPause unregisters it. xOut and continueBtn move
 * the ViewPager2 back two pages, activateBtn moves forward one page and reports the scratchpad
 * session finished with "activation", and exitBtn calls finishHim and reports "exit". Each button
 * marks tutorial page 21 done and clears the callback. Page moves set newPage and post a Runnable
 * 10 ms later on the main-thread Handler.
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
import solvibex.com.tapmanager.databinding.IntroScreen21Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment21: Fragment, TapInputInterface {



    constructor( adapter: IntroCollectionAdapter?,  viewPager: ViewPager2?) : super() {
        introCollectionAdapter = adapter
        this.viewPager = viewPager
    }
    /**
     * With this constructor the pager is null, so every button still reports completion but no
     * page move happens.
     */
    constructor() : this(null,null)


    private var introCollectionAdapter: IntroCollectionAdapter? = null
    private var viewPager: ViewPager2? = null

    private val uiScope = CoroutineScope(Dispatchers.Main)

    private var binding: IntroScreen21Binding? = null
    var newPage = 0

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable{changePage()}

    // Moves the pager by newPage pages relative to the current one
    private fun changePage() {
        // For example, item 8 with newPage -2 goes to 6; newPage is read when the Runnable runs,
        // not when it is posted.
        viewPager?.currentItem?.let {
            viewPager?.setCurrentItem(it+newPage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen21Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        // Throws if the fragment is detached or hosted by something other than TutorialActivity.
        val activity = Objects.requireNonNull(activity, "null cannot be cast to non-null type solvibex.com.tapmanager.main.components.tutorial.TutorialActivity") as TutorialActivity
        activity.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = Objects.requireNonNull(activity, "null cannot be cast to non-null type solvibex.com.tapmanager.main.components.tutorial.TutorialActivity") as TutorialActivity

        binding?.xOut?.setOnClickListener {
            newPage = -2
            handler.postDelayed(
                doDelayed, 10L
            )
            // Completion and callback clearing run at once; only the page move waits for the
            // posted Runnable.
            activity.completedTutorialPage(21)
            activity.setTapCallback(null)
        }

        binding?.activateBtn?.setOnClickListener{
            newPage = 1
            handler.postDelayed(
                doDelayed, 10L
            )
            activity.completedTutorialPage(21)
            activity.setTapCallback(null)
            activity.scratchpadSessionFinished("activation")
        }

        binding?.continueBtn?.setOnClickListener{
            newPage = -2
            handler.postDelayed(
                doDelayed, 10L
            )
            activity.completedTutorialPage(21)
            activity.setTapCallback(null)
        }

        // No page move is posted here, so newPage keeps whatever value it had.
        binding?.exitBtn?.setOnClickListener {
            activity.finishHim()
            activity.completedTutorialPage(21)
            activity.setTapCallback(null)
            activity.scratchpadSessionFinished("exit")
        }

        activity.setTapCallback(this)
    }


    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {

    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun TapKeyboardSelected() {
    }
}
