/*
 * Base presenter type for the store view, with no added operations.
 */
package solvibex.com.tapmanager.main.components.store

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class StorePresenter : BaseMvpPresenter<StoreView>()
