package solvibex.com.tapmanager.views.custom.drawables

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * Indeterminate spinner. The arc is fitted to the parent view's size on every draw, and the parent
 * is also invalidated on rotation updates.
 */
class ProgressDrawable(private val parent: View) : Drawable(), Animatable {

    companion object {
        // minimum angle, in degrees, the arc spans
        private const val MIN_SWEEP_ANGLE = 30.0f

        // duration of a single sweep cycle
        private const val SWEEP_ANIMATOR_DURATION = 1800L

        // duration of a single global rotation cycle
        private const val ANGLE_ANIMATOR_DURATION = 1800L

        // fade animation duration
        private const val ANIMATION_DURATION = 1800L
    }

    private val fBounds = RectF()

    /**
     * Stroke width of the drawable; setting it also updates the paint
     */
    var strokeWidth: Float = 0f
        set(value) {
            field = value
            mPaint.strokeWidth = value
        }

    /**
     * Color of the arc; setting it also updates the paint
     */
    var arcColor: Int = 0
        set(value) {
            field = value
            mPaint.color = value
        }

    /**
     * Padding around the arc, in pixels
     */
    var padding: Int = 0
        set(value) {
            // mPadding starts at 0, so setBounds only sees padding assigned through this setter.
            field = value
            mPadding = value
        }

    private val angleInterpolator = LinearInterpolator()
    private val sweepInterpolator = DecelerateInterpolator()

    private val mPaint: Paint = Paint()

    /** The View whose drawables (ie, this one) will be animated  */
    private val mAnimatedView: View = parent

    /** the distance between the view's edge and the canvas' edge.  */
    private var mPadding: Int = padding

    /** flag indicating whether the animations are currently running  */
    private var mRunning: Boolean = false

    /** current global rotation angle  */
    private var mCurrentGlobalAngle: Float = 0.toFloat()

    // whether the arc is currently growing (appearing) or shrinking
    private var mModeAppearing: Boolean = true

    /** the animator used to fade the progress bar in  */
    private lateinit var mValueAnimatorFadeIn: ValueAnimator

    /** the animator used to fade the progress bar out  */
    private lateinit var mValueAnimatorFadeOut: ValueAnimator

    /** the animator used update the global rotation angle  */
    private lateinit var mValueAnimatorAngle: ValueAnimator

    /** the animator used update the sweep angle  */
    private lateinit var mValueAnimatorSweep: ValueAnimator

    /**Current sweep angle  */
    private var mCurrentSweepAngle: Float = 0.toFloat()

    /**
     * Init blocks run in declaration order, so strokeWidth and arcColor are still 0 here. Later
     * assignments reach the paint through their setters.
     */
    init {
        // setup the paint
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = this.strokeWidth
        mPaint.color = this.arcColor

        // setup animations
        setupAnimations()
    }

    /**
     * Guards against restarting running animators, which would jump them back to their start
     * values.
     */
    override fun start() {
        if (mRunning) return

        mRunning = true
        mValueAnimatorAngle.start()
        mValueAnimatorSweep.start()
    }

    /**
     * Cancelling keeps the last angles, so the final frame stays as drawn.
     */
    override fun stop() {
        if (!mRunning) return

        mRunning = false
        mValueAnimatorAngle.cancel()
        mValueAnimatorSweep.cancel()
    }

    override fun isRunning(): Boolean {
        return mRunning
    }

    override fun draw(canvas: Canvas) {
        var startAngle = mCurrentGlobalAngle
        var sweepAngle = mCurrentSweepAngle
        // The sweep animator toggles the mode on every repeat. While appearing the arc grows from
        // 30° to 330°. While disappearing it draws 360 - sweep, shrinking from 330° to 30°, with
        // the start angle doubled. Example: global 90 and sweep 100 draw 90° spanning 100° when
        // appearing, and 180° spanning 260° otherwise.
        if (!mModeAppearing) {
            startAngle = startAngle * 2
            sweepAngle = 360f - sweepAngle
        }

        // Recomputed on each draw, so parent resizes are picked up without relying on drawable
        // bounds.
        setBounds()

        canvas.drawArc(fBounds, startAngle, sweepAngle, false, mPaint)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        mPaint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private fun setupAnimations() {
        mValueAnimatorFadeIn = ValueAnimator.ofInt(0, 255)
        // Half of ANIMATION_DURATION, i.e. 900 ms.
        mValueAnimatorFadeIn.duration = ANIMATION_DURATION / 2
        mValueAnimatorFadeIn.addUpdateListener { animation ->
            mPaint.alpha = animation.animatedValue as Int
            invalidateSelf()
        }

        mValueAnimatorFadeOut = ValueAnimator.ofInt(255, 0)
        mValueAnimatorFadeOut.duration = ANIMATION_DURATION / 2
        mValueAnimatorFadeOut.addUpdateListener { animation ->
            mPaint.alpha = animation.animatedValue as Int
            invalidateSelf()
        }

        mValueAnimatorAngle = ValueAnimator.ofFloat(0f, 360f)
        mValueAnimatorAngle.interpolator = angleInterpolator
        mValueAnimatorAngle.duration = ANGLE_ANIMATOR_DURATION
        mValueAnimatorAngle.repeatCount = ValueAnimator.INFINITE
        mValueAnimatorAngle.addUpdateListener { animation ->
            mCurrentGlobalAngle = animation.animatedValue as Float
            mAnimatedView.invalidate()
        }

        // The arc never drops below 30° or exceeds 330°, so it neither vanishes nor closes into a
        // full ring.
        mValueAnimatorSweep = ValueAnimator.ofFloat(MIN_SWEEP_ANGLE, 360 - MIN_SWEEP_ANGLE)
        mValueAnimatorSweep.interpolator = sweepInterpolator
        mValueAnimatorSweep.duration = SWEEP_ANIMATOR_DURATION
        mValueAnimatorSweep.repeatCount = ValueAnimator.INFINITE
        mValueAnimatorSweep.addUpdateListener { animation ->
            mCurrentSweepAngle = animation.animatedValue as Float
            invalidateSelf()
        }
        // Fires at the end of each 1800 ms cycle.
        mValueAnimatorSweep.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                toggleAppearingMode()
            }
        })
    }

    /**
     * Toggle the appearing/disappearing mode
     */
    private fun toggleAppearingMode() {
        mModeAppearing = !mModeAppearing
    }

    /**
     * Fits a centred square of side min(w, h). Then it insets by half the stroke plus padding so
     * the stroke stays inside. Example: w=200, h=100, stroke 10, padding 4 gives left 59, right
     * 141, top 9, bottom 91.
     */
    private fun setBounds() {
        val w = parent.width
        val h = parent.height
        val padding = mPadding
        var left = 0
        var top = 0
        var right: Int
        var bottom: Int
        if (w >= h) {
            // Integer division drops a half pixel when the difference is odd.
            val gap = (w - h) / 2
            left += gap
            right = w - gap
            bottom = h
        } else {
            val gap = (h - w) / 2
            top += gap
            right = w
            bottom = h - gap
        }

        fBounds.left = left + this.strokeWidth / 2f + padding
        fBounds.right = right - this.strokeWidth / 2f - padding
        fBounds.top = top + this.strokeWidth / 2f + padding
        fBounds.bottom = bottom - this.strokeWidth / 2f - padding
    }
}
