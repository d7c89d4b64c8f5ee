/*
 * Button on top of AnimatedStatesButton with four numbered states: install 0, update 1, V 2 and
 * progress 3. Each state has a set method, which calls setState and records the index at once.
 * Each also has an animate method, which calls animateTo and records the index only inside the
 * completion callback, before the caller's callback runs.
 */
package solvibex.com.tapmanager.views.custom

import android.content.Context
import android.util.AttributeSet

class StoreButton : AnimatedStatesButton {

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {

    }

    /**
     * Written only by the methods below. It holds the index from the last setState call, or from
     * the last animateTo whose callback has run.
     */
    var currentState = 0
        private set

    fun setInstall() {
        setState(0)
        currentState = 0
    }

    fun animateInstall(onAnimationEnd: () -> Unit) {
        animateTo(0) {
            currentState = 0
            onAnimationEnd()
        }
    }

    fun setUpdate() {
        setState(1)
        currentState = 1
    }

    fun animateUpdate(onAnimationEnd: () -> Unit) {
        animateTo(1) {
            currentState = 1
            onAnimationEnd()
        }
    }

    fun setV() {
        setState(2)
        currentState = 2
    }

    fun animateV(onAnimationEnd: () -> Unit) {
        animateTo(2) {
            currentState = 2
            onAnimationEnd()
        }
    }

    fun setProgress() {
        setState(3)
        currentState = 3
    }

    fun animateProgress(onAnimationEnd: () -> Unit) {
        animateTo(3) {
            currentState = 3
            onAnimationEnd()
        }
    }
}
