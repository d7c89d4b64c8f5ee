/*
 * Base presenter type for the video screen, parameterised by VideoMvpView.
 */
package solvibex.com.tapmanager.main.components.video

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

abstract class VideoPresenter : MvpPresenter<VideoMvpView>
