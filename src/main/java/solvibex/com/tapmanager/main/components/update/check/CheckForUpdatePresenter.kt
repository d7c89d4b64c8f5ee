/*
 * Abstract presenter type for the update-check view, with no added members.
 */
package solvibex.com.tapmanager.main.components.update.check

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class CheckForUpdatePresenter
    : BaseMvpPresenter<CheckForUpdateView>()
