/*
 * Logs a completed login together with whichever tap is connected at that moment. attachView only
 * stores the view.
 */
package solvibex.com.tapmanager.main.components.login

import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent

class LoginPresenterImpl(
        private val logEvent: LogEvent,
        private val tapRepository: TapRepository
) : LoginPresenter() {
    private var connectedTap: Tap? = null

    override fun attachView(view: LoginMvpView) {
        this.view = view
    }

    /**
     * connectedTap is reset first so a tap from an earlier call is never reported again. With no
     * tap connected, loggedIn receives null.
     */
    override fun registerLogin() {
        connectedTap = null
        if (tapRepository.isTapConnected()) {
            connectedTap = tapRepository.connectedTaps.first()
        }
        logEvent.loggedIn(connectedTap)
    }

    // value of the first entry of the map
    private fun HashMap<String, Tap>.first(): Tap {
        // Takes the first entry from HashMap iteration, whose order is unspecified.
        return this.entries.iterator().next().value
    }

    override fun detachView() {}

    override fun isViewAttached(): Boolean = true
}
