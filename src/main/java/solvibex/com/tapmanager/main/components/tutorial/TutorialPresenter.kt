/*
 * Declares the tutorial presenter contract. It covers start, page, completion and back events,
 * connectTap and keyboard activation, plus queries for tutorial type, getFwVersion and mouse-only
 * mode.
 */
package solvibex.com.tapmanager.main.components.tutorial

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class TutorialPresenter : BaseMvpPresenter<TutorialView>() {
    abstract fun navigatingNext()
    abstract fun completedTutorialPage(page: Int)
    abstract fun startedTutorial()
    abstract fun completedTutorial()
    abstract fun connectTap()

    abstract fun getTutorialType(): Int
    abstract fun getFwVersion(): Int
    /**
     * Being nullable lets an implementation report null besides true or false.
     */
    abstract fun getMouseOnly(): Boolean?
    abstract fun keyboardActivated()
    abstract fun onBackPressed()
    /**
     * Reports a scratch-pad session summary: per-character counts in knownLetters, and completions
     * for this session and in total.
     */
    abstract fun scratchPadSessionFinished(
        seconds: Int,
        reason: String,
        sessionTaps: Int,
        knownLetters: Map<Char, Int>,
        completedThisTime: Int,
        completedTotal: Int
    )

}
