/*
 * Shows a tutorial page that advances only when TutorialActivity reports a tap with index 1. The
 * fragment registers as the activity's tap callback in onResume and clears it in onPause, so it
 * gets TapInput only while resumed. A correct tap plays the success sound and moves the pager
 * forward after 300 ms. A wrong tap plays the error sound and shakes the hint text. The finger
 * layout is mirrored for left-handed users.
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
import solvibex.com.tapmanager.databinding.IntroScreen7Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment7(
    private var introCollectionAdapter: IntroCollectionAdapter? = null,
    private var viewPager: ViewPager2? = null,
) : Fragment(), TapInputInterface {

    private var binding: IntroScreen7Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Offset that changePage adds to the current item. It stays 0 until a correct tap sets it to
     * 1.
     */
    var newPage = 0

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = kotlinx.coroutines.Runnable { changePage() }

    private fun changePage() {
        // E.g. currentItem 6 with newPage 1 moves to item 7.
        viewPager?.setCurrentItem(viewPager!!.currentItem + newPage, )
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen7Binding.inflate(inflater, container, false)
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
        // A null value leaves the layout direction unchanged; only an explicit false switches it
        // to right-to-left.
        val rightHanded = introCollectionAdapter?.rightHanded;
        if (rightHanded != null) {
            if (!rightHanded) {
                binding?.fingerLayout?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {

        val mainActivity = (activity as TutorialActivity)

        // Only index 1 counts as correct; any other index, e.g. 0 or 2, goes to the wrong-tap
        // branch.
        if (index==1) {
            mainActivity.playCorrect()
            // With a null viewPager the sound still plays, but the callback stays registered and
            // the page is not marked completed.
            if (viewPager!= null) {
                newPage = 1
                handler.postDelayed(doDelayed, 300)
                // Unregistering here stops further taps from posting another page change during
                // the 300 ms delay.
                mainActivity.setTapCallback(null)
                mainActivity.completedTutorialPage(7)
            }
        }
        else {
            // The callback stays registered, so the user can try again.
            mainActivity.playWrong()
            // Shake the hint text on a wrong tap
            uiScope.executeAsyncTask(onPreExecute = {
                binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
            }, doInBackground = {
                Thread.sleep(100)
                "Result"
            }, onPostExecute = {
            })

        }
    }

    /**
     * Connection and keyboard events need no action on this page.
     */
    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapKeyboardSelected() {
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }


}
