/*
 * Shows one tutorial page that plays a packaged video and moves the ViewPager2 on when the user is
 * done. Playback is set up and started in onResume, and onPrepared registers an info listener that
 * removes the placeholder when video rendering starts. onPause makes the placeholder visible
 * again, covering the view until the next resume renders a frame. When the video ends, the next
 * button appears and tapping the frame restarts playback. Tapping next tells the TutorialActivity
 * that page 5 is complete and, 10 ms later, advances the pager one item.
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
import solvibex.com.tapmanager.databinding.IntroScreen5Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment5(private var introCollectionAdapter: IntroCollectionAdapter? = null,
                           private var viewPager: ViewPager2? = null) : Fragment(),
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private var binding: IntroScreen5Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)


    /**
     * Adds one to currentItem; a null pager leaves the page unchanged.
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

        binding = IntroScreen5Binding.inflate(inflater, container, false)


        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Throws ClassCastException when the host is not a TutorialActivity.
        val activity = activity as TutorialActivity


        binding?.nextBtn?.setOnClickListener {
            // Posting the change instead of calling it lets completedTutorialPage(5) finish first
            // within this click.
            handler.postDelayed(doDelayed, 10)
            activity.completedTutorialPage(5)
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

        // Resolves the raw video through the android.resource scheme with the app's package name.
        val myUri = Uri.parse("android.resource://${activity?.packageName}/${R.raw.intro6_vid}")

        binding?.videoView?.apply {
            setOnPreparedListener(this@IntroScreenFragment5)
            setVideoURI(myUri)
            setOnCompletionListener(this@IntroScreenFragment5)
            start()
        }
    }

    override fun onPrepared(p0: MediaPlayer?) {

        // Only MEDIA_INFO_VIDEO_RENDERING_START hides the placeholder; other info codes return
        // false.
        p0?.setOnInfoListener { mp, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                binding?.placeholder?.visibility = View.GONE
                true
            } else false
        }

    }

    override fun onCompletion(p0: MediaPlayer?) {

        binding?.nextBtn?.visibility = View.VISIBLE

        // Replay on tap becomes available only after the first completion.
        binding?.videoFrame?.setOnClickListener {
            binding?.videoView?.start()
        }
    }
}
