/*
 * First tutorial page, where the user picks a hand by tapping the left or right hand image. Either
 * choice recolours both images, shows the continue button, and passes the choice to the adapter
 * and the host activity. Continue records the tutorial start and page 1 completion, then moves the
 * pager forward one page after 100 ms. Tapping the left hand seven times within one second reveals
 * the skip button, but only when the activity's tutorialType is 0. Skip completes the tutorial and
 * closes the activity.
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
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen1Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment1(private val introCollectionAdapter: IntroCollectionAdapter?,
                           private val viewPager: ViewPager2?) : Fragment() {

    private var binding: IntroScreen1Binding? = null
    var tapCounter = 0
    var tapFirstTimeStamp : Long = 0
    private var uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set on the first continue click and cleared by doDelayed, so repeated clicks within the 100
     * ms delay post only one page change.
     */
    private var pageChangePending = false

    /**
     * The framework recreates fragments through this constructor, so a recreated page has no
     * adapter and no pager: the handedness is not passed to the adapter and changePage does
     * nothing.
     */
    constructor() : this(null, null)

    val handler = Handler(Looper.getMainLooper())
    /**
     * Clears the pending flag before moving, so continue works again if the user comes back to
     * this page.
     */
    val doDelayed = Runnable {
        kotlin.run {
            pageChangePending = false
            changePage()
        }
    }

    private val MILLISECONDS_FOR_TAP = 1000
    private val NUM_TAPS_NEEDED = 7


    /**
     * Advances by exactly one page and does nothing when viewPager is null.
     */
    private fun changePage() {
        viewPager?.currentItem?.also {currentPage ->
            viewPager?.setCurrentItem(currentPage + 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen1Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the host is TutorialActivity; any other host throws a ClassCastException here.
        val main = activity as TutorialActivity

        binding?.let{
            it.continueBtn?.let {
                it.setOnClickListener {
                    if (pageChangePending) return@setOnClickListener
                    pageChangePending = true
                    handler.postDelayed(doDelayed, 100)
                    main.startedTutorial()
                    main.completedTutorialPage(1)
                }
            }
        }

        binding?.let {
            it.leftHand?.let{
                it.setOnClickListener {
                    var currentTime = System.currentTimeMillis()
                    var delta = currentTime - tapFirstTimeStamp
                    // The window is measured from the first tap of a run, not the previous tap.
                    // With taps at 0, 150, 300, 450, 600, 750 and 900 ms, the counter reaches 7 at
                    // 900 ms. A tap at 1001 ms restarts the count at 1, while a delta of exactly
                    // 1000 ms still counts.
                    if(delta >  MILLISECONDS_FOR_TAP) {
                        // Too long since the first tap: start counting again
                        tapCounter = 1
                        tapFirstTimeStamp = currentTime
                    } else {
                        tapCounter ++
                        if(tapCounter >= NUM_TAPS_NEEDED && main.tutorialType == 0) {
                            binding?.let{
                                it.skipBtn?.let{
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    // Continue stays hidden until a hand has been chosen, whichever hand it was.
                    binding?.let{
                        it.continueBtn?.let{
                            it.visibility = View.VISIBLE
                        }
                    }
                    binding?.let{
                        it.leftHand?.let{
                            it.setImageResource(R.drawable.hand_left_blue)
                        }
                    }
                    binding?.let{
                        it.rightHand?.let{
                            it.setImageResource(R.drawable.hand_right_gray)
                        }
                    }
                    introCollectionAdapter?.setRigthHanded(false)
                    main.setRightHanded(false)
                }
            }
        }

        binding?.let{
            it.rightHand?.let {
                it.setOnClickListener {
                    binding?.let{
                        it.continueBtn?.let{
                            it.visibility = View.VISIBLE
                        }
                    }
                    binding?.let{
                        it.rightHand?.let{
                            it.setImageResource(R.drawable.hand_right_blue)
                        }
                    }
                    binding?.let{
                        it.leftHand?.let{
                            it.setImageResource(R.drawable.hand_left_gray)
                        }
                    }
                    introCollectionAdapter?.setRigthHanded(true)
                    main.setRightHanded(true)
                }
            }
        }


        binding?.let{
            it.skipBtn?.let{
                it.setOnClickListener {
                    main.completeTutorial()
                    main.finishHim()
                }
            }
        }
    }
}
