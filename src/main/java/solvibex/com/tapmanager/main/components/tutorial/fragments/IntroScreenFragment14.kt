/*
 * Runs a tutorial page that drills tap chords. It shows one prompt at a time from a shuffled list
 * of vowels, space and delete, and lights five finger dots from the prompt's bit pattern. While
 * resumed, the fragment is the TutorialActivity's tap callback, and TapInput checks each tap's
 * index against the pattern from indexFromString. A correct tap advances currentProgress and
 * redraws after a 300 ms background wait, while a wrong one shakes the prompt and shows the finger
 * hint on the third miss in a row. After the last prompt it unregisters, reports page 14 done and
 * moves the ViewPager2 forward one page through the Handler.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen14Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

/**
 * Both constructor values may be null. Without an adapter the finger layout keeps its default
 * direction, and without a pager the page never changes.
 */
class IntroScreenFragment14(
    private var introCollectionAdapter: IntroCollectionAdapter? = null,
    private var viewPager: ViewPager2? = null
) : Fragment(), TapInputInterface {
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private var binding: IntroScreen14Binding? = null
    /**
     * Index into words of the prompt now expected. It runs from 0 to words.size and is set back to
     * 0 after the final redraw.
     */
    private var currentProgress: Int = 0
    /**
     * Misses in a row on the current prompt. A correct tap sets it back to 0.
     */
    private var wrongCount: Int = 0
    private var words: MutableList<String>? = null

    /**
     * Moves by newPage pages. The null check on currentItem only passes when viewPager is set.
     */
    private fun changePage() {
        if (viewPager?.currentItem != null) {
            viewPager?.setCurrentItem(viewPager!!.currentItem + newPage)
        }
    }

    /**
     * Stays 0 until the last prompt is answered, so changePage has no effect before then.
     */
    var newPage = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main-looper handler so the page turn happens 300 ms after the final correct
     * tap.
     */
    val doDelayed = Runnable { changePage() }

    companion object {
        /**
         * Three of each of seven prompts, 21 in all. That count matches the 21 fallback used for
         * the progress bar.
         */
        private val testStrings = arrayOf(
            "A",
            "A",
            "A",
            "E",
            "E",
            "E",
            "I",
            "I",
            "I",
            "O",
            "O",
            "O",
            "U",
            "U",
            "U",
            "space",
            "space",
            "space",
            "delete",
            "delete",
            "delete"
        )
        /**
         * A miss count equal to this shows the finger hint.
         */
        private const val MAX_TRIES = 3
        private const val LARGE_TEXT_SIZE = 39
        /**
         * Used for labels longer than one character, such as "space" and "delete", so they fit
         * where a single letter uses the larger size.
         */
        private const val SMALL_TEXT_SIZE = 26
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        words = testStrings.toMutableList()
        // Shuffled each time the view is created, so the prompt order changes between visits.
        words!!.shuffle()
        binding = IntroScreen14Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the first prompt before onResume refreshes the rest of the display.
        binding?.letterA?.text = words?.get(currentProgress)
    }

    override fun onPause() {
        (activity as TutorialActivity).setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        // Registering here pairs with the clear in onPause. The refresh below redraws the bar,
        // prompt, text size and dots for the current index.
        super.onResume()
        (activity as TutorialActivity).setTapCallback(this)

        uiScope.executeAsyncTask(onPreExecute = {
            binding?.progressBar?.progress = currentProgress * 100 / (words?.size ?: 21)

            words?.getOrNull(currentProgress)?.let { binding?.letterA?.text = it }
            val scale: Float = binding?.letterA?.context?.getResources()?.displayMetrics?.density ?: 3.0f
            var newSize: Float = LARGE_TEXT_SIZE * scale
            if (binding?.letterA?.text!!.length > 1)
                newSize = SMALL_TEXT_SIZE * scale
            binding?.letterA?.setTextSize(newSize)


            var progress = indexFromString()

            if ((progress in 1..31)) {
                // The dots show the expected chord as bits: 1 thumb, 2 index, 4 middle, 8 ring, 16
                // pinky. Each check tests one bit and then takes it off. For "delete" (14) the
                // thumb is gray and 14 becomes 12 at index, 8 at middle and 0 at ring, so index,
                // middle and ring are blue and the pinky is gray.
                val blue: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.blue_dot)
                val gray: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.gray_dot)

                if (progress % 2 == 1) {
                    binding?.thumbDot?.background = blue
                    progress -= 1
                } else {
                    binding?.thumbDot?.background = gray
                }

                if (progress % 4 == 2) {
                    binding?.indexDot?.background = blue
                    progress -= 2
                } else {
                    binding?.indexDot?.background = gray
                }

                if (progress % 8 == 4) {
                    binding?.middleDot?.background = blue
                    progress -= 4
                } else {
                    binding?.middleDot?.background = gray
                }

                if (progress % 16 == 8) {
                    binding?.ringDot?.background = blue
                    progress -= 8
                } else {
                    binding?.ringDot?.background = gray
                }

                if (progress % 32 == 16) {
                    binding?.pinkyDot?.background = blue
                } else {
                    binding?.pinkyDot?.background = gray
                }
            }
        }, doInBackground = {
            "Result"
        }, onPostExecute = {
            Unit
        })

        // For left-handed users the dot row is mirrored so the thumb dot sits on the other side.
        if (introCollectionAdapter?.rightHanded == false) {
            binding?.fingerLayout?.layoutDirection = View.LAYOUT_DIRECTION_RTL;
        }
    }

    /**
     * Gives the chord bit pattern expected for the current prompt, or -1 once every prompt is done
     * or the text is not known. "space" is 31, all five fingers.
     */
    private fun indexFromString(): Int {
        if(currentProgress >= words!!.size){
            return -1
        }

        return when (words?.get(currentProgress)) {
            "A" -> 1
            "E" -> 2
            "I" -> 4
            "O" -> 8
            "U" -> 16
            "space" -> 31
            "delete" -> 14
            else -> -1
        }
    }


    /**
     * index is the tapped chord as the same bit pattern that indexFromString returns, so a match
     * is a plain equality test.
     */
    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val progress = indexFromString()

        // Reached when a tap comes in after the last prompt but before the delayed redraw sets the
        // counter back to 0.
        if (progress == -1) {
            Log.i("Manager Demo", "Error trying to parse string ${words?.get(currentProgress)}")
            return
        }

        // An empty chord is ignored and does not count as a miss.
        if (index == 0) return
        val activity = (activity as TutorialActivity)
        if (index == progress) {
            // Advanced at once, before the delayed redraw, so a quick next tap is already judged
            // against the next prompt.
            currentProgress++
            wrongCount = 0


            uiScope.executeAsyncTask(onPreExecute = {
                activity.playCorrect()
            }, doInBackground = {
                Thread.sleep(300)
                "Result"
            }, onPostExecute = {

                binding?.letterA?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tapBlack
                    )
                )
                binding?.fingerLayout?.visibility = View.INVISIBLE

                val scale: Float = binding?.letterA?.context?.getResources()?.displayMetrics?.density ?: 3.0f
                var params = binding?.letterA?.getLayoutParams() as ConstraintLayout.LayoutParams?
                params?.topMargin = (15 * scale).toInt()
                binding?.letterA?.setLayoutParams(params)

                var progress = indexFromString()

                if ((progress in 1..31)) {
                    // These dots now show the next prompt's chord. After the last prompt
                    // indexFromString returns -1, so the dots keep their old state.
                    val blue: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.blue_dot)
                    val gray: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.gray_dot)
                    
                    if (progress % 2 == 1) {
                        binding?.thumbDot?.background = blue
                        progress -= 1
                    } else {
                        binding?.thumbDot?.background = gray
                    }

                    if (progress % 4 == 2) {
                        binding?.indexDot?.background = blue
                        progress -= 2
                    } else {
                        binding?.indexDot?.background = gray
                    }

                    if (progress % 8 == 4) {
                        binding?.middleDot?.background = blue
                        progress -= 4
                    } else {
                        binding?.middleDot?.background = gray
                    }

                    if (progress % 16 == 8) {
                        binding?.ringDot?.background = blue
                        progress -= 8
                    } else {
                        binding?.ringDot?.background = gray
                    }

                    if (progress % 32 == 16) {
                        binding?.pinkyDot?.background = blue
                    } else {
                        binding?.pinkyDot?.background = gray
                    }
                }

                binding?.progressBar?.progress = currentProgress * 100 / (words?.size ?: 21)

                if (currentProgress < words!!.size) {
                    // Past the end the label keeps the last prompt. The bar reads 100 because 21 *
                    // 100 / 21 = 100.
                    binding?.letterA?.text = words?.get(currentProgress)
                }

                var newSize2: Float = LARGE_TEXT_SIZE * scale
                if (binding?.letterA?.text!!.length > 1)
                    newSize2 = SMALL_TEXT_SIZE * scale
                binding?.letterA?.setTextSize(newSize2)

                if (currentProgress >= words!!.size) currentProgress = 0
            })


            // Finishing the last item clears the tap callback so later taps do nothing, and moves
            // one page forward after the same 300 ms as the correct-answer delay. The counter is
            // reset once the delayed update has run.
            if (currentProgress >= words!!.size) {

                // The page turn, the unregistering and the completion report all run before the
                // 300 ms redraw that sets the counter back to 0.
                if (viewPager?.currentItem != null) {
                    newPage = 1
                    handler.postDelayed(doDelayed, 300)
                    activity.setTapCallback(null)
                    // Reports this page as number 14 to the activity.
                    activity.completedTutorialPage(14)


                }
            }
        } else {
            activity.playWrong()
            // Counted at once so the delayed block below sees the current total.
            wrongCount++

            uiScope.executeAsyncTask(onPreExecute = {
                binding?.tapText?.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@IntroScreenFragment14.activity,
                        R.anim.shake
                    )
                )
            }, doInBackground = {
                Thread.sleep(100)
                "Result"
            }, onPostExecute = {
                binding?.letterA?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tapBlack))

                if (wrongCount == MAX_TRIES) {
                    // The hint shows only when the count equals MAX_TRIES. Later misses leave it
                    // visible, and the next correct tap hides it again and sets the top margin
                    // back to 15 scaled by density.
                    val params = binding?.letterA?.getLayoutParams() as ConstraintLayout.LayoutParams?
                    params?.topMargin = 0
                    binding?.letterA?.setLayoutParams(params)
                    binding?.fingerLayout?.visibility = View.VISIBLE
                }
            })

        }

    }

    /**
     * This page does not use the other TapInputInterface callbacks, so their bodies are empty.
     */
    override fun TapKeyboardSelected() {

    }

    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }

    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }
}
