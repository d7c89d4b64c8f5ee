/*
 * Abstract presenter type for the update-in-progress view, with no added members.
 */
package solvibex.com.tapmanager.main.components.update.inprogress

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpdateInProgressPresenter
    : BaseMvpPresenter<UpdateInProgressView>()
