/*
 * Base view type for the update check. Its constants hold the argument key for the TAP address and
 * the fragment tag.
 */
package solvibex.com.tapmanager.main.components.update.check

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class CheckForUpdateView : FragmentMvpView<CheckForUpdateView, CheckForUpdatePresenter>() {
    companion object {
        const val ARG_CONNECTED_TAP_ADDRESS = "lastConnectedTapAddress"
        const val VIEW_TAG = "CheckForUpdateView"
    }
}
