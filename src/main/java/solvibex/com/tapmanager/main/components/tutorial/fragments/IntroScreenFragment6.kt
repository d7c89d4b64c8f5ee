/*
 * Plays a looping tutorial video from a raw resource and flips the subheading between two strings
 * on a repeating 4-second timer while the page is resumed. onResume starts the video and the text
 * timer and shows the next button after a delay. onPause stops the timer and shows the placeholder
 * again; the info listener set in onPrepared hides it once a frame renders. The next button
 * records page 6 as completed, then either finishes the tutorial or moves the ViewPager2 forward
 * one page after 10 ms. The host must be TutorialActivity, since the cast in onViewCreated throws
 * otherwise.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.media.MediaPlayer
import android.net.Uri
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
import solvibex.com.tapmanager.databinding.IntroScreen6Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.utils.executeAsyncTask

class IntroScreenFragment6(
    private var introCollectionAdapter: IntroCollectionAdapter? = null,
    private var viewPager: ViewPager2? = null,
) : Fragment(), MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private var binding: IntroScreen6Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private var textSwitch = false

    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by the next button so the page change runs on the main looper shortly after the
     * click.
     */
    val doDelayed = kotlinx.coroutines.Runnable { changePage() }


    val textSwitchHandler = Handler(Looper.getMainLooper())
    val doTextSwitchDelayed = kotlinx.coroutines.Runnable { switchText() }

    private fun changePage() {
        // If viewPager is null, the safe call skips the whole call, so the !! is never reached;
        // otherwise it moves from the current item to the next, e.g. 5 to 6.
        viewPager?.setCurrentItem(viewPager!!.currentItem + 1, )
    }

    // Alternates the subheading text every 4 seconds
    private fun switchText() {
        // Reposts itself first, so the text keeps flipping every 4000 ms until onPause removes the
        // callback.
        textSwitchHandler.postDelayed(doTextSwitchDelayed,4000)
        // textSwitch starts false, so the first flip shows tutorial_6_subheading2.
        textSwitch = !textSwitch
        if (textSwitch){
           binding?.subheading?.setText(getString(R.string.tutorial_6_subheading2))
        } else {
            binding?.subheading?.setText(getString(R.string.tutorial_6_subheading))
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IntroScreen6Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = (activity as TutorialActivity)

        binding?.nextBtn?.setOnClickListener {
            mainActivity.completedTutorialPage(6)
            // A tutorialType of 1 ends the tutorial at this page; any other value goes on to the
            // next page.
            if (mainActivity.tutorialType==1) {
                mainActivity.finishHim()
            } else
            {
                handler.postDelayed(doDelayed,10)
            }
        }

    }

    override fun onPause() {
        // Covers the video again, so that after resume it stays hidden until onInfo reports the
        // first rendered frame.
        binding?.placeholder?.visibility = View.VISIBLE
        textSwitchHandler.removeCallbacks(doTextSwitchDelayed)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        textSwitchHandler.postDelayed(doTextSwitchDelayed,4000)

        // Builds an android.resource URI from the package name and the numeric id of raw
        // tutorial_6.
        val uri: Uri = Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.tutorial_6)
        // The prepared listener is set before the URI so that preparation of the new source
        // reaches onPrepared.
        binding?.videoView?.setOnPreparedListener(this)
        binding?.videoView?.setVideoURI(uri);
        binding?.videoView?.setOnCompletionListener(this)
        binding?.videoView?.start()

        // Show the next button after a short delay
        uiScope.executeAsyncTask(onPreExecute = {
        }, doInBackground = {
            Thread.sleep(3000)
            "Result"
        }, onPostExecute = {
            binding?.nextBtn?.visibility = View.VISIBLE
        })

    }


    override fun onCompletion(mp: MediaPlayer?) {
        // Shows the next button without waiting for the 3-second delay, and lets a tap on the
        // frame start playback again.
        binding?.nextBtn?.visibility = View.VISIBLE
        binding?.videoFrame?.setOnClickListener{
            binding?.videoView?.start()
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Looping makes the video replay while the page stays open.
        mp?.isLooping = true
        mp?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            // Hides the placeholder once the first video frame is rendered
            override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    binding?.placeholder?.visibility = View.GONE
                    // Returning true marks the first-frame event as handled; other info codes
                    // return false.
                    return true
                }
                return false
            }

        })
    }

}
