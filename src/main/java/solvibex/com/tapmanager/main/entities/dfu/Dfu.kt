/*
 * Holds one firmware package's metadata, with versions stored as integers and converted to and
 * from semantic-version strings by DfuVersion.
 */
package solvibex.com.tapmanager.main.entities.dfu

import solvibex.com.tapmanager.dfu.DfuVersion

data class Dfu (val name: String, val url: String, val fwVer: Int,  val hwVer: Int,  val bootloaderVer: Int, val filePath: String) {
    companion object {
        fun semVerToInt(semVer : String):Int = DfuVersion.semVerToInt(semVer)
        fun intToSemVer(intVer : Int):String = DfuVersion.intToSemVer(intVer)
    }

    /**
     * Formats fwVer as a semantic-version string.
     */
    fun getFwSemVer():String = intToSemVer(fwVer)
}
