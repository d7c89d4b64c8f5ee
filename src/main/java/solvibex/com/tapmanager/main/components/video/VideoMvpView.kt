/*
 * Abstract video screen that a presenter drives by calling showVideo with a path taken from the
 * launching intent.
 */
package solvibex.com.tapmanager.main.components.video

import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView

abstract class VideoMvpView : AppCompatActivityMvpView<VideoMvpView, VideoPresenter>() {
    abstract fun showVideo(videoUriPath : String)

    companion object {
        // Intent extra key under which the video path string is passed.
        const val ARG_VIDEO_PATH = "videoPath"
    }
}
