/*
 * A tutorial page that plays a bundled raw video and shows a next button once the video has
 * finished. onResume builds an android.resource URI for the clip, registers the fragment as the
 * prepared and completion listener, and starts playback. onPrepared adds an info listener that
 * hides the placeholder when the first frame renders, and onPause shows the placeholder again.
 * After completion the next button appears and a tap on the video frame replays the clip. The
 * button posts a one-page advance 10 ms later and reports page 2 completed.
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
import solvibex.com.tapmanager.databinding.IntroScreen2Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment2() : Fragment(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {


    private var introCollectionAdapter: IntroCollectionAdapter? = null
    private var viewPager: ViewPager2? = null
    private var uiScope = CoroutineScope(Dispatchers.Main)
    private var binding: IntroScreen2Binding? = null
    constructor(introCollectionAdapter: IntroCollectionAdapter?, viewPager: ViewPager2?): this(){
        this.viewPager = viewPager
        this.introCollectionAdapter = introCollectionAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as TutorialActivity).apply {
            binding?.nextBtn?.setOnClickListener {
                // The change is posted to the main looper, so completedTutorialPage(2) runs first,
                // in the same click.
                handler.postDelayed(doDelayed,10)
                completedTutorialPage(2)
            }
        }
    }
    val handler = Handler(Looper.getMainLooper())
    val doDelayed = Runnable {
        changePage()
    }
    private fun changePage(){
        val pos = viewPager?.currentItem
        // Always moves forward by one, for example from 2 to 3.
        pos?.let { viewPager?.currentItem = it+1 }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroScreen2Binding.inflate(inflater, container, false)
        return binding!!.root
    }



    override fun onPause() {
        // The placeholder covers the video view from now on, until the first frame renders again
        // after resume.
        binding?.placeholder?.visibility=View.VISIBLE
        super.onPause()
    }
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the video is set again and plays from the start each time the
        // page returns.
        val uri: Uri = Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.tap_guide)
        binding?.videoView?.setOnPreparedListener(this)
        binding?.videoView?.setVideoURI(uri)
        binding?.videoView?.setOnCompletionListener(this)
        binding?.videoView?.start()

    }

    override fun onCompletion(mp: MediaPlayer?) {
        binding?.nextBtn?.visibility=View.VISIBLE
        // The replay listener exists only after the first completion, so taps on the frame do
        // nothing during the first playback.
        binding?.videoFrame?.setOnClickListener {
            binding?.videoView?.start()
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The first video frame is shown, so the placeholder can go
                binding?.placeholder?.visibility=View.GONE
                // True marks the render-start event as handled; every other info event returns
                // false.
                return@OnInfoListener true
            }
            false})
    }
}
