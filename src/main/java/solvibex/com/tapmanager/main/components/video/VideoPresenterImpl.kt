/*
 * On attach, stores the view and at once reads the video path extra from its intent, then passes
 * it to showVideo or logs an error if it is absent.
 */
package solvibex.com.tapmanager.main.components.video

class VideoPresenterImpl : VideoPresenter() {
    private lateinit var view: VideoMvpView

    override fun attachView(view: VideoMvpView) {
        this.view = view
        extractVideoUriPath()
    }

    /**
     * Reports attached unconditionally; detachView leaves the stored view in place.
     */
    override fun isViewAttached() = true

    override fun detachView() {}
    private fun extractVideoUriPath() {
        val extras = view.intent.extras;
        val videoPathString = extras?.getString(VideoMvpView.ARG_VIDEO_PATH)

        if (videoPathString == null) {
            view.logError("Can't get video path")
            return
        }

        view.showVideo(videoPathString)
    }

}
