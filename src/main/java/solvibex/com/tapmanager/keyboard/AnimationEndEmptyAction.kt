/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package solvibex.com.tapmanager.keyboard

internal object AnimationEndEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
