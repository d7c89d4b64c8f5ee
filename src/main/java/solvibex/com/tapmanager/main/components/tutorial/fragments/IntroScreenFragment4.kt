/*
 * Plays a bundled tutorial video on one page of a ViewPager2 tutorial, then lets the user move on.
 * onResume points the VideoView at a raw resource and starts it. onPrepared hides the placeholder
 * once the first frame renders, and onPause shows the placeholder again so it covers the view
 * until the next resume renders a frame. onCompletion reveals the next button and makes the video
 * frame replay on tap. The next button reports page 4 to the hosting TutorialActivity and posts a
 * short delayed runnable that advances the pager by one item.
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
import solvibex.com.tapmanager.databinding.IntroScreen4Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment4(private var introCollectionAdapter: IntroCollectionAdapter? = null,
                           private var viewPager: ViewPager2? = null) : Fragment(),
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private var binding: IntroScreen4Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)


    /**
     * Moves forward one item; does nothing when no pager was passed to the constructor.
     */
    private fun changePage() {
        viewPager?.apply {
            currentItem += 1
        }
    }

    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = IntroScreen4Binding.inflate(inflater, container, false)


        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The cast throws if any other activity hosts this fragment.
        val activity = activity as TutorialActivity


        binding?.nextBtn?.setOnClickListener {
            // The page change runs 10 ms later on the main looper, so completedTutorialPage(4) in
            // this same click always runs before the pager moves.
            handler.postDelayed(doDelayed, 10)
            activity.completedTutorialPage(4)
        }

    }

    val doDelayed = Runnable {
        changePage()
    }

    override fun onPause() {

        binding?.placeholder?.visibility = View.VISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Builds the resource URI from the package name and the raw resource id.
        val myUri = Uri.parse("android.resource://${activity?.packageName}/${R.raw.intro5_vid}")

        binding?.videoView?.apply {
            setOnPreparedListener(this@IntroScreenFragment4)
            setVideoURI(myUri)
            setOnCompletionListener(this@IntroScreenFragment4)
            start()
        }
    }

    override fun onPrepared(p0: MediaPlayer?) {

        // Returning true only for the rendering-start event marks that event alone as handled.
        p0?.setOnInfoListener { mp, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                binding?.placeholder?.visibility = View.GONE
                true
            } else false
        }

    }

    override fun onCompletion(p0: MediaPlayer?) {

        binding?.nextBtn?.visibility = View.VISIBLE

        // Set only after playback first ends, so tapping the frame replays the video only from
        // then on.
        binding?.videoFrame?.setOnClickListener {
            binding?.videoView?.start()
        }
    }
}
