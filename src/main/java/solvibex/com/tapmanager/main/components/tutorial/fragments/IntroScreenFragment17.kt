/*
 * A tutorial page that waits for a double tap on input index 31, with both taps within 300
 * milliseconds, then marks page 17 complete and either finishes the tutorial or moves the pager
 * forward. The fragment registers itself as the activity's tap callback in onResume and clears it
 * in onPause, so taps arrive only while it is resumed. A first tap posts a timeout runnable. The
 * second tap checks the elapsed time and either cancels that runnable or reports too slow. Any
 * other index plays an error sound, shakes the prompt and resets the tap count.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen17Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask
import java.util.regex.Pattern

class IntroScreenFragment17(private var introCollectionAdapter: IntroCollectionAdapter?, private var viewPager: ViewPager2?) : Fragment(),
    TapInputInterface {

    /**
     * With this constructor the adapter and pager are null, so changePage does nothing and the
     * handedness check leaves the default layout direction.
     */
    constructor(): this(null, null)

    private var binding: IntroScreen17Binding? = null
    /**
     * Counts index-31 taps: an odd value means a first tap is pending, an even value completes a
     * pair. It is reset to zero on success, on timeout and after a wrong tap.
     */
    private var eTappedCounter = 0
    private var firstETappedTime: Long = 0
    /**
     * Offset added to the current pager item by changePage; it stays 0 until a successful double
     * tap sets it to 1.
     */
    var newPage = 0
    val doubleTapTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 300 ms after a first tap; unless a timely second tap removes it, it runs the too-slow
     * handling.
     */
    val doDoubleTapTimeout =  Runnable {
        doubleTapTimeout(activity as TutorialActivity)
    }
    private var uiScope = CoroutineScope(Dispatchers.Main)

    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable {
        changePage()
    }
    private fun changePage()
    {
        // For example, at item 16 with newPage 1 the pager moves to item 17.
        viewPager?.currentItem?.let { viewPager?.setCurrentItem(it + newPage) }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IntroScreen17Binding.inflate(inflater, container, false)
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

        val fullText = getString(R.string.tutorial_17_text)
        val keywordsArray = resources.getStringArray(R.array.bold_words17).toList()

        val spannableStringBuilder = SpannableStringBuilder(fullText)

        for (keyword in keywordsArray) {
            val boldStyleSpan = StyleSpan(Typeface.BOLD)
            // Each keyword is compiled as a regular expression, so any metacharacters in it are
            // interpreted. Because find is called once, only the first match of each keyword is
            // bolded.
            val pattern = Pattern.compile(keyword)
            val matcher = pattern.matcher(fullText)

            if (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableStringBuilder.setSpan(
                    boldStyleSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding?.text?.text = spannableStringBuilder

        // Only an explicit false mirrors the finger layout; a null adapter keeps the default
        // direction.
        if (introCollectionAdapter?.rightHanded == false)
            binding?.fingerLayout?.layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
    }

    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {

        val main = activity as TutorialActivity

        if(index == 31)
        {
            eTappedCounter++
            var doubleTapped = false
            // Traced: the first tap makes the counter 1, which is odd, so the timer starts. The
            // second tap makes it 2, which is even, so the pair counts as a double tap.
            if (eTappedCounter % 2 == 1) {

                main.playCorrectMulti()

                // not the double-tap
                firstETappedTime = System.currentTimeMillis()

                doubleTapTimeoutHandler.postDelayed(
                    doDoubleTapTimeout,
                    CORRECT_DOUBLE_TAP_MILLIS
                )


            } else {

                main.playCorrectMulti()
                // Double-tap detected for "e"
                doubleTapped = true
                eTappedCounter = 0
            }

            if(doubleTapped) {

                val currentTime = System.currentTimeMillis()
                val timeSinceFirstTap = currentTime - firstETappedTime


                // The posted timeout may not have run yet when the second tap arrives, so elapsed
                // time is checked here too. For example, 350 ms counts as too slow and 250 ms
                // passes.
                if (timeSinceFirstTap >= CORRECT_DOUBLE_TAP_MILLIS) {
                    doubleTapTimeout(main)
                } else {
                    // Cancels the pending timeout so a successful double tap is not later reported
                    // as too slow.
                    doubleTapTimeoutHandler.removeCallbacks(doDoubleTapTimeout)
                    main.playCorrect()

                    uiScope.executeAsyncTask(
                        onPreExecute = {

                        },
                        doInBackground = {
                            // Trigger a background task
                            Thread.sleep(200)
                            "Result" // Result from background task
                        },
                        onPostExecute = {

                        }
                    )

                    // This block runs only when the pager is non-null. Clearing the callback
                    // ignores further taps while the page is completed and the transition runs.
                    viewPager?.currentItem?.let {
                        newPage = 1
                        main.setTapCallback(null)
                        main.completedTutorialPage(17)
                        // Tutorial type 2 ends the tutorial here. Any other type advances one page
                        // after 700 ms through doDelayed.
                        if (main.tutorialType == 2)
                            main.finishHim()
                        else
                            handler.postDelayed(doDelayed, 700)
                    }
                }
            }
        }
        else
        {
            main.playWrong()
            // The shake starts before the 500 ms background sleep. The counter is reset only after
            // the sleep, so an index-31 tap during that window still adds to the old count.
            uiScope.executeAsyncTask(
                onPreExecute = {
                    binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
                },
                doInBackground = {
                    // Trigger a background task
                    Thread.sleep(500)
                    "Result" // Result from background task
                },
                onPostExecute = {
                    eTappedCounter = 0
                }
            )
        }

    }

    override fun TapConnected() {

    }

    override fun TapDisconnected() {

    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {

    }

    override fun TapKeyboardSelected() {

    }

    companion object {

        private const val CORRECT_DOUBLE_TAP_MILLIS = 300L
    }

    /**
     * Resets the counter at once, so the next index-31 tap starts a fresh attempt. It shows the
     * too-slow text in red, then after about one second restores the prompt text and its color.
     */
    private fun doubleTapTimeout(main: TutorialActivity) {
        main.playWrong()
        eTappedCounter = 0

        uiScope.executeAsyncTask(
            onPreExecute = {
                binding?.tapText?.text = getString(R.string.too_slow)
                binding?.tapText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red))
                binding?.tapText?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
            },
            doInBackground = {

                Thread.sleep(1000)
                "Result"
            },
            onPostExecute = {
                binding?.tapText?.text = getString(R.string.tutorial_17_tap_text)
                binding?.tapText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tutorial_button))

            }
        )
    }
}
