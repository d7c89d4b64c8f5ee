/*
 * Keyed reads of launch arguments, each nullable when no source Bundle exists.
 */
package solvibex.com.tapmanager.main.args

interface ArgsExtractor {
    fun getString(arg: String): String?
    fun getInt(arg: String): Int?
    fun getBoolean(arg: String): Boolean?
    fun getByteArray(arg: String): ByteArray?
}
