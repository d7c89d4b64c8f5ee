/*
 * Declares one callback that receives a key code and a KeyEvent that may be null.
 */
package solvibex.com.tapmanager.keyboard

import android.view.KeyEvent

interface TapScratchpadInterface {
    fun scratchpadKeyDown(keyCode: Int, event: KeyEvent?)
}
