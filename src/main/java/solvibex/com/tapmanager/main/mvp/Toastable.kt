/*
 * Contract for anything that can show a short text message.
 */
package solvibex.com.tapmanager.main.mvp

interface Toastable {
    fun toast(text: String)
}
