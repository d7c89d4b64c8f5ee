/*
 * Shows a tutorial page that plays a bundled raw video each time it resumes. A placeholder covers
 * the video until the first frame renders. The next button appears only after playback completes.
 * Pressing next records page 3 as completed and advances the pager by one page through a short
 * main-thread delay. Pausing brings the placeholder back so it covers the view until the next
 * playback renders a frame.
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
import solvibex.com.tapmanager.databinding.IntroScreen3Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment3(private var introCollectionAdapter: IntroCollectionAdapter?, private var viewPager: ViewPager2?) : Fragment(),
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * No-argument constructor for framework recreation; with a null pager the next button records
     * progress but does not move pages.
     */
    constructor() : this(null, null)

    private var binding: IntroScreen3Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)
    val handler= Handler(Looper.getMainLooper())
    val doDelayed = Runnable(this::changePage)

    private fun changePage() {
        viewPager?.let {
            val curPage = it.currentItem
            it.setCurrentItem(curPage + 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  IntroScreen3Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theActivity: TutorialActivity = this.activity as TutorialActivity

        binding?.nextBtn?.setOnClickListener{
            // The page change runs from the main-looper handler 10 ms after this click; the
            // completed page is recorded right away.
            handler.postDelayed(doDelayed, 10)
            theActivity.completedTutorialPage(3)
        }

    }



    override fun onPause() {
        // The placeholder is shown again here and is only hidden by the info listener set in
        // onPrepared on the next playback.
        binding?.placeholder?.visibility = View.VISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // play video
        val path: Uri = Uri.parse(
            "android.resource://" + activity?.packageName + "/" + R.raw.overwriting_sound
        )
        // Both listeners are attached before start so preparation and completion of this playback
        // reach this fragment.
        binding?.videoView?.setOnPreparedListener(this)
        binding?.videoView?.setVideoURI(path)
        binding?.videoView?.setOnCompletionListener(this)
        binding?.videoView?.start()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // After the first playback ends, next becomes visible and tapping the video frame replays
        // it.
        binding?.nextBtn?.visibility = View.VISIBLE
        binding?.videoFrame?.setOnClickListener{
            binding?.videoView?.start()
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // hide the placeholder once the first video frame is rendered
        mp?.setOnInfoListener(MediaPlayer.OnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                binding?.placeholder?.visibility = View.GONE
                true
            } else false
        })
    }

}
