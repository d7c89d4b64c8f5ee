/*
 * Runs a view's attach and detach cycle and gives subclasses hooks for each step. attachView drops
 * repeated calls, builds an MvpArgsExtractor from the view and lets onConstructLocalArgs decide
 * success, passing it the state saved at the last detach. Only after a successful attach does
 * detachView gather state through onSavePresenterState and keep it.
 */
package solvibex.com.tapmanager.main.mvp.presenters

import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.args.MvpArgsExtractor
import solvibex.com.tapmanager.main.mvp.PresenterState
import solvibex.com.tapmanager.main.mvp.views.MvpView

/**
 * Base Mvp Presenter
 */
open class BaseMvpPresenter<View: MvpView> : MvpPresenter<View> {

    companion object {
        /**
         * Attach calls within 400 ms of the last accepted one are dropped, unless the view was
         * detached in between.
         */
        private const val ATTACH_BUFFER = 400L
    }

    lateinit var view: View
        protected set

    private var viewAttached: Boolean = false
    private var lastAttached: Long = 0

    private var viewArgs: ArgsExtractor? = null
    private var presenterState: PresenterState? = null

    override fun attachView(view: View) {
        val current = System.currentTimeMillis()
        // Take an attach accepted at time T. A second call at T+300 is ignored, and one at T+401
        // passes. The first call passes because lastAttached starts at 0.
        if (current - lastAttached <= ATTACH_BUFFER) {
            view.log("Ignoring multiple view attachments")
            return
        }

        lastAttached = current

        viewArgs = MvpArgsExtractor(view)
        val side = viewArgs?.let { onConstructLocalArgs(presenterState, it) } == true
        // The view is assigned even on failure, so the error hook and onError can use it.
        // viewAttached then stays false, and detachView saves nothing.
        this.view = view

        if (side) {
            viewAttached = true
            view.log("onViewAttached")
            onViewAttached()
        } else {
            view.log("onAttachViewErrored")
            onAttachViewErrored()
        }
    }

    override fun detachView() {
        if (viewAttached) {
            presenterState = onSavePresenterState(PresenterState()).let {
                if (it.isEmpty()) null
                else it
            }

            viewAttached = false
            // Resetting the stamp to 0 lets an attach right after a detach get past the buffer
            // check.
            lastAttached = 0
            view.log("onViewDetached")
            onViewDetached()
        }
    }

    override fun isViewAttached(): Boolean = viewAttached

    /* ****************************
     *
     * Helper Methods
     *
     */

    protected open fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean = true

    protected open fun onViewAttached() {}
    protected open fun onViewDetached() {}
    protected open fun onAttachViewErrored() {}

    protected open fun onSavePresenterState(state: PresenterState): PresenterState = state

    protected open fun onError(message: String) {
        view.logError(message)
    }
}
