/*
 * Contract for any class that can show a dialog from a title and a message string.
 */
package solvibex.com.tapmanager.main

interface Dialogable
{
    fun showDialog(title: String, msg: String)
}
