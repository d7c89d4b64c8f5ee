/*
 * Immutable tapped-character position and flags; every field defaults to zero or false.
 */
package solvibex.com.tapmanager.utils

data class TappedCharInfo(val index: Int = 0, val offset: Int = 0, val in_visible_prediction: Boolean = false, val matches_keyboard_mode: Boolean = false, val is_shortcut: Boolean = false)
