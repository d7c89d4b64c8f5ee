/*
 * Callbacks for a running operation: start, percentage updates, completion, or failure with a
 * message.
 */
package solvibex.com.tapmanager.dfu

interface OnProgressListener {
    fun onStarted()
    fun onProgress(percent: Int)
    fun onCompleted()
    fun onError(message: String)
}
