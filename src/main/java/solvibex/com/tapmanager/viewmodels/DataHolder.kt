/*
 * Keeps a user id and name in process-wide mutable static fields.
 */
package solvibex.com.tapmanager.viewmodels

class DataHolder {
    companion object {
        var uid: String = ""
        var username: String = ""
    }
}
