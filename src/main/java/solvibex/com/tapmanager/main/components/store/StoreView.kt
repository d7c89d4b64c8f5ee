/*
 * Declares an abstract fragment view type paired with StorePresenter, adding no members.
 */
package solvibex.com.tapmanager.main.components.store

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class StoreView : FragmentMvpView<StoreView, StorePresenter>()
