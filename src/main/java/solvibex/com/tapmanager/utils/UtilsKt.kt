/*
 * Provides coroutine helpers mimicking pre, background and post steps, plus a parser turning a
 * three-part firmware version string into one comparable integer.
 */
@file:JvmName("UtilsKt")

package solvibex.com.tapmanager.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launches in the receiver scope; only doInBackground moves to Dispatchers.IO, and cancelling the
 * returned Job during it skips onPostExecute.
 */
fun <R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit,
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit
): Job = launch {
    onPreExecute()
    val result: R = withContext(Dispatchers.IO) { // runs in background thread
        doInBackground()
    }
    onPostExecute(result) // runs back on the scope's dispatcher
}

/**
 * The same task with the scope passed first; its JVM name differs from the extension's.
 */
@JvmName("executeAsyncTaskIn")
fun <R> executeAsyncTask(
        scope: CoroutineScope,
        onPreExecute: () -> Unit,
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit
): Job = scope.executeAsyncTask(onPreExecute, doInBackground, onPostExecute)

fun getFwVersion(fwVer: String?): Int {
    if(fwVer == null){
        return 0
    }

    val versionPartsList =  fwVer.split(".")

    if(versionPartsList.isEmpty() || versionPartsList.size!=3){
        return 0
    }

    // Pads minor and patch to two digits and concatenates: "1.2.13" becomes "1"+"02"+"13", so
    // 10213; a non-numeric part makes parseInt throw.
    return Integer.parseInt(
            versionPartsList[0] +
                    (if(versionPartsList[1].length > 1) versionPartsList[1] else "0" +  versionPartsList[1]) +
                    if(versionPartsList[2].length > 1) versionPartsList[2] else "0" + versionPartsList[2]
    )
}
