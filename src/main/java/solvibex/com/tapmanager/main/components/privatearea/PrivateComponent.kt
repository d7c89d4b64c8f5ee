/*
 * Holds the loader id, 40000, that PrivateFragment returns from getLoaderId.
 */
package solvibex.com.tapmanager.main.components.privatearea

enum class PrivateComponent(val id: Int) {
    Private(40000)
}
