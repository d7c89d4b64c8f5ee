/*
 * Builds ValueAnimators that send each interpolated int, float or ARGB colour value to a callback.
 * The animators are returned unstarted, so callers set duration and call start themselves.
 */
package solvibex.com.tapmanager.views.custom

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

class Animator {
    /**
     * One evaluator is shared by every colour animation this instance creates.
     */
    private val argbEvaluator = ArgbEvaluator()

    private fun intAnimation(intFrom: Int, intTo: Int, onAnimate: (Int) -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofInt(intFrom, intTo)
        animator.addUpdateListener { onAnimate(it.animatedValue as Int) }

        return animator
    }

    fun floatAnimation(floatFrom: Float, floatTo: Float, onAnimate: (Float) -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofFloat(floatFrom, floatTo)
        animator.addUpdateListener { onAnimate(it.animatedValue as Float) }

        return animator
    }

    fun colorAnimation(colorFrom: Int, colorTo: Int, onAnimate: (Int) -> Unit): ValueAnimator {
        // ArgbEvaluator blends alpha, red, green and blue separately, so the callback gets packed
        // colour ints rather than a plain integer ramp.
        val animator = ValueAnimator.ofObject(argbEvaluator, colorFrom, colorTo)
        animator.addUpdateListener { onAnimate(it.animatedValue as Int) }

        return animator
    }
}
