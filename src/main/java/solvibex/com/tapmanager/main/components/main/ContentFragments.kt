/*
 * Screens that MainActivity puts into contentFrame. Apps and Connecting only inflate their
 * bindings. HowToFragment also wires its clicks: video containers post a VideoClickEvent on the
 * default EventBus with an android.resource URI for a raw video. Tutorial buttons call
 * MainActivity directly, and the accessibility button opens the system's accessibility settings.
 */
package solvibex.com.tapmanager.main.components.main

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.FragmentAppsBinding
import solvibex.com.tapmanager.databinding.FragmentConnectingBinding
import solvibex.com.tapmanager.databinding.FragmentHowToBinding
import solvibex.com.tapmanager.main.events.VideoClickEvent

/*
 * The Apps, How-to and Connecting screens MainActivity shows in contentFrame: each is its binding.
 */

class AppsFragment : Fragment() {
    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAppsBinding.inflate(inflater, container, false).root
}

class ConnectingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentConnectingBinding.inflate(inflater, container, false).root
}

/**
 * A video opens in the video screen (through the presenter); a button opens tutorial type 1, 2 or 3;
 * the accessibility button opens the device's accessibility settings.
 */
class HowToFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHowToBinding.inflate(inflater, container, false).apply {
            // Each container is paired with one raw video; the URI is built from the package name
            // and the raw resource's numeric id.
            mapOf(videoContainer1 to R.raw.tap_guide, videoContainer2 to R.raw.tutorial_6, videoContainer3 to R.raw.tremolore_pause_tap)
                .forEach { (container, video) ->
                    container.setOnClickListener {
                        EventBus.getDefault().post(VideoClickEvent("android.resource://${requireContext().packageName}/$video"))
                    }
                }
            listOf(button1, button2, button3).forEachIndexed { i, button ->
                button.setOnClickListener { (activity as MainActivity).navigateToTutorialScreen("", i + 1) }
            }
            accessibilityButton.setOnClickListener { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }
        }.root
}
