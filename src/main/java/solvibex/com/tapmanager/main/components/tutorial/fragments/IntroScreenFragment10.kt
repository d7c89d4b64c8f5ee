/*
 * Tutorial page 10, which waits for one specific tap input from the tap device. The page registers
 * itself as the activity's tap callback in onResume and removes it in onPause, so only the visible
 * page receives input. Input index 8 counts as correct: it plays a sound, reports page 10
 * completed and moves forward one page after 300 ms. Any other index plays an error sound and
 * shakes the prompt text. For left-handed users the finger layout is mirrored.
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
import solvibex.com.tapmanager.databinding.IntroScreen10Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment10(private val introCollectionAdapter: IntroCollectionAdapter?,
                            private val viewPager: ViewPager2?) : Fragment(), TapInputInterface {

    private var binding: IntroScreen10Binding? = null
    private var uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Page offset that changePage adds to the current item; it is 0 until a correct tap sets it to
     * 1.
     */
    var newPage = 0

    constructor() : this(null, null)

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable {
        kotlin.run {
            changePage()
        }
    }

    private fun changePage() {
        viewPager?.currentItem?.also {currentPage ->
            viewPager?.setCurrentItem(currentPage + newPage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen10Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        val main = activity as TutorialActivity
        // Unregistering here keeps a page that has left the screen from reacting to taps meant for
        // another page.
        main.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val main = activity as TutorialActivity
        main.setTapCallback(this)
        introCollectionAdapter?.let{
            // A null rightHanded leaves the layout direction unchanged, so it is mirrored only on
            // an explicit left-handed choice.
            it.rightHanded?.let{ isRightHanded ->
                if(!isRightHanded){
                    binding?.let {
                        it.fingerLayout?.let{
                            it.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        }
                    }
                }
            }
        }
    }

    /**
     * Connection and keyboard events need no response on this page.
     */
    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapKeyboardSelected() {
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val main = activity as TutorialActivity
        if(index == 8){
            main.playCorrect()
            // Without a pager (a recreated fragment), only the sound plays: the page neither
            // advances nor reports completion.
            viewPager?.let {
                newPage = 1
                handler.postDelayed(doDelayed, 300)
                // Detaching immediately makes further taps during the 300 ms delay do nothing, so
                // the page cannot advance twice.
                main.setTapCallback(null)
                main.completedTutorialPage(10)
            }
        } else {
            main.playWrong()
            // The shake starts in the pre-execute step; the background step only sleeps 100 ms and
            // the result is unused.
            uiScope.executeAsyncTask(onPreExecute = {
                binding?.let{
                    it.tapText?.let{
                        it.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
                    }
                }
            }, doInBackground = {
                Thread.sleep(100)
                return@executeAsyncTask "Result"
            }, onPostExecute = {
            })
        }
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }


}
