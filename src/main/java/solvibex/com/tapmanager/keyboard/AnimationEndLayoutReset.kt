/*
 * Puts the service's star, circle and text views back into a hidden starting state, and ignores
 * the string it is invoked with.
 */
package solvibex.com.tapmanager.keyboard

import android.view.View

internal class AnimationEndLayoutReset(
    val service: TapInputMethodService,
    val factor: Float
) : Function1<String, Unit> {
    /**
     * Each view is reached through a safe call, so a view that is null is skipped without error.
     */
    override fun invoke(result: String) {
        service.leftStars?.visibility = View.INVISIBLE
        service.rightStars?.visibility = View.INVISIBLE
        // The scale is set to 10 and the layout size is taken from factor; for example, factor
        // 48.9 gives a 48 by 48 size, because toInt truncates.
        service.blueCircle?.scaleX = 10.0f
        service.blueCircle?.scaleY = 10.0f

        val params = service.blueCircle?.layoutParams
        params?.width = factor.toInt()
        params?.height = factor.toInt()
        // Assigning layoutParams back to the view is what makes it apply the new width and height.
        service.blueCircle?.layoutParams = params
        service.blueCircle?.visibility = View.INVISIBLE
        service.learnedANewLetter?.alpha = 0.0f
        service.congratulationsText?.alpha = 0.0f
        service.congratulationsContainer?.alpha = 0.0f
        service.learnedLetterView?.alpha = 0.0f
    }
}
