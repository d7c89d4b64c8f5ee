/*
 * Holds one firmware build's hardware, firmware, bootloader and environment numbers plus a storage
 * path, and orders builds by fwVersion alone. Dotted version strings are turned into integers by
 * zero-padding each part to two digits and joining major, minor and build, so "1.2.3" becomes
 * 10203. intToSemVer reverses this with division and modulo by 100, so the two forms compare
 * directly.
 */
package solvibex.com.tapmanager.dfu

data class DfuVersion(val hwVersion: Int,
                      val fwVersion: Int,
                      val bootloaderVersion: Int,
                      val envId: Int,
                      val s3FilePath: String) : Comparable<DfuVersion> {

    /**
     * Two builds that differ only in hardware, bootloader, environment or path compare as 0,
     * although data-class equals still tells them apart.
     */
    override fun compareTo(other: DfuVersion): Int {
        return if (fwVersion == other.fwVersion)
            0
        else
            if (fwVersion > other.fwVersion)
                1
            else
                -1
    }

    /**
     * As an operator it allows checks such as version > "1.2.3", with the string converted through
     * semVerToInt first.
     */
    operator fun compareTo(semVer: String): Int {
        val intVersion = semVerToInt(semVer)
        return if (fwVersion == intVersion)
            0
        else
            if (fwVersion > intVersion)
                1
            else
                -1
    }

    companion object {

        fun semVerToInt(semVer: String): Int {
            val splitVersion = semVer.split(".")
            var major = "00"
            var minor = "00"
            var build = "00"
            var resultVersion: String

            // With more than three parts no branch runs and the result is 0. A part longer than
            // two digits is kept whole and shifts the digits after it. Non-numeric parts make
            // parseInt throw NumberFormatException.
            when (splitVersion.size) {
                1 -> {
                    major = String.format("%2s", splitVersion[0]).replace(' ', '0')
                }
                2 -> {
                    major = String.format("%2s", splitVersion[0]).replace(' ', '0')
                    minor = String.format("%2s", splitVersion[1]).replace(' ', '0')
                }
                3 -> {
                    major = String.format("%2s", splitVersion[0]).replace(' ', '0')
                    minor = String.format("%2s", splitVersion[1]).replace(' ', '0')
                    build = String.format("%2s", splitVersion[2]).replace(' ', '0')
                }
            }

            resultVersion = major + minor + build

            return Integer.parseInt(resultVersion)
        }

        fun intToSemVer(intVer: Int): String {

            // For example 10203 gives build 3, minor 2 and major 1, so "1.2.3".
            val build = String.format("%2s", intVer % 100).trim()
            val minor = String.format("%2s", intVer / 100 % 100).trim()
            val major = String.format("%2s", intVer / 10000).trim()

            return "$major.$minor.$build"

        }
    }
}
