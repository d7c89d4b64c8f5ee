/*
 * Runs one tutorial page that asks for a quick double tap on input index 2. The activity's tap
 * callback is registered in onResume and cleared in onPause, so TapInput only runs while the page
 * is visible. The first tap records a timestamp and schedules a 300 ms timeout runnable. A second
 * tap inside that window cancels the timeout, reports page 16 as completed and advances the pager
 * after 700 ms. Any other index shakes the prompt, and a late second tap shows a red "too slow"
 * message for one second.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen16Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask
import androidx.viewpager2.widget.ViewPager2
import java.util.regex.Pattern

class IntroScreenFragment16(
        private var introCollectionAdapter: IntroCollectionAdapter? = null,
        private var viewPager: ViewPager2? = null

) : Fragment(), TapInputInterface {
    private var binding: IntroScreen16Binding? = null
    /**
     * An odd value means one tap of a pair is pending. It returns to 0 on the second tap, on
     * timeout, or 500 ms after a wrong input.
     */
    private var eTappedCounter = 0
    /**
     * Set on each odd tap and compared with the clock on the following even tap.
     */
    private var firstETappedTime: Long = 0;
    /**
     * Offset added to the pager's current item by changePage. TapInput sets it to 1 on success.
     */
    var newPage: Int = 0


    val doubleTapTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on each odd tap and removed only by a quick second tap. The activity is cast when the
     * runnable runs, not when it is created.
     */
    val doDoubleTapTimeout = Runnable { doubleTapTimeout(activity as TutorialActivity) }

    private var uiScope = CoroutineScope(Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable { changePage() }

    private fun changePage(){
      // Nothing happens when viewPager is null.
      viewPager?.currentItem?.let {
          viewPager?.setCurrentItem(it + newPage)
    }
    }


    override fun onCreateView(

            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen16Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        val main = (activity as TutorialActivity)
        main.setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val main = (activity as TutorialActivity)
        main.setTapCallback(this)
        var text = getString(R.string.tutorial_16_text)
        val styledText = SpannableString(text)

        // Offsets from the plain text are valid in styledText because both hold the same
        // characters. Each find() resumes after the previous match, so a text with one "E" gets
        // only one bold span.
        val matcher2 = Pattern.compile("E").matcher(text)
        // Bold the first two occurrences of "E"
        if (matcher2.find())
            styledText.setSpan(StyleSpan(Typeface.BOLD), matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (matcher2.find())
            styledText.setSpan(StyleSpan(Typeface.BOLD), matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.text?.setText(styledText)


        // When the adapter is null, or rightHanded is true or null, the layout direction is left
        // unchanged.
        if (introCollectionAdapter?.rightHanded == false)     binding?.fingerLayout?.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
    }


    /**
     * Taps are received through the tap callback of the activity.
     * The callback is set when the page is resumed and unset when it is paused.
     */

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {}

    override fun TapConnected() {}

    override fun TapDisconnected() {}

    override fun TapKeyboardSelected() {}


    /**
     * The pairing relies on eTappedCounter parity rather than on a separate state flag.
     */
    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val main = (activity as TutorialActivity)


        if (index == 2) {


            eTappedCounter++
            var doubleTap = false
            // For example, the first tap makes the counter 1 (odd) and starts the window. The next
            // tap makes it 2 (even), resets it to 0 and marks a double tap.
            if ((eTappedCounter % 2) == 1) {
                main.playCorrectMulti()
                firstETappedTime = System.currentTimeMillis();
                doubleTapTimeoutHandler.postDelayed(doDoubleTapTimeout, CORRECT_DOUBLE_TAP_MILLIS)
            } else {
                main.playCorrectMulti()
                eTappedCounter = 0;
                doubleTap = true
            }

            if (doubleTap) {
                // For example, a second tap 250 ms after the first succeeds, while one at 320 ms
                // takes the timeout path.
                if ((System.currentTimeMillis() - firstETappedTime) < CORRECT_DOUBLE_TAP_MILLIS) {
                    doubleTapTimeoutHandler.removeCallbacks(doDoubleTapTimeout)
                    main.playCorrect()

                    uiScope.executeAsyncTask(
                        onPreExecute = { },
                        doInBackground = {
                            Thread.sleep(200)
                            "Result"
                        },
                        onPostExecute = {})

                    // The tap callback is cleared here so that taps arriving during the 700 ms
                    // delay cannot score again. completedTutorialPage is told page 16.
                    if (viewPager?.currentItem != null) {
                        newPage = +1
                        handler!!.postDelayed(doDelayed, 700L)
                        main.setTapCallback(null)
                        main.completedTutorialPage(16)
                    }
                } else {
                    doubleTapTimeout(main)
                }
            }
        } else {
            main.playWrong()
            // The wrong-sound and shake start at once. The counter resets only after the 500 ms
            // background sleep finishes on the main scope.
            uiScope.executeAsyncTask(

                onPreExecute = {
                    binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
                },
                doInBackground = {
                    Thread.sleep(500)
                    "Result"
                },
                onPostExecute = {
                    eTappedCounter = 0
                })
        }
    }

    /**
     * Plays the wrong sound, clears the pairing, and shows "too slow" in red with a shake. After
     * 1000 ms it restores the normal tap prompt and its colour, using requireContext and assuming
     * the fragment is still attached.
     */
    private fun doubleTapTimeout(main: TutorialActivity) {
        main.playWrong()
        eTappedCounter = 0;
        uiScope.executeAsyncTask(
            onPreExecute = {
                binding?.tapText?.setText(getString(R.string.too_slow))
                binding?.tapText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red))
                binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
            },
            doInBackground = {
                Thread.sleep(1000)
                "Result"
            },
            onPostExecute = {
                binding?.tapText?.setText(getString(R.string.tutorial_16_tap_text))
                binding?.tapText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tutorial_button))
            }
        )
    }

    companion object {
        /**
         * This single value sets both the delay of the timeout runnable and the elapsed-time limit
         * checked on the second tap.
         */
        private const val CORRECT_DOUBLE_TAP_MILLIS: Long = 300;
    }
}
