// Stand-in for the AWS Lambda functions the app invokes (through the stand-in LambdaInvokerFactory):
// each answers a JSON payload with JSON, worked out here from local files.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object LambdaFunctions {

    /** System property: the folder the firmware host serves (/files/<path>); it holds CATALOGUE. */
    const val FIRMWARE_DIR_PROPERTY = "standin.firmware.dir"

    /**
     * The firmware catalogue in that folder: a JSON array of packages, each with hw_version,
     * fw_version, bl_version, env_id (numbers) and s3_file_path (its path under /files/).
     */
    const val CATALOGUE = "catalogue.json"

    /** Runs function [name] (with its alias) on [payload]; throws for an unknown function. */
    fun invoke(name: String, payload: String): String = when (name) {
        "get-fw-versions:prod" -> getFwVersions(JsonParser.parseString(payload).asJsonObject)
        else -> throw IllegalArgumentException("Function not found: $name")
    }

    /**
     * The packages for the asked hardware and environment whose firmware or bootloader is newer
     * than the asked ones, oldest first: the first is the one to apply next. null when there is
     * none, which the caller takes as "up to date".
     */
    private fun getFwVersions(ask: JsonObject): String {
        val dir = System.getProperty(FIRMWARE_DIR_PROPERTY) ?: throw IllegalStateException("$FIRMWARE_DIR_PROPERTY is not set")
        fun JsonObject.int(key: String) = get(key)?.asInt ?: 0
        val newer = JsonParser.parseString(File(dir, CATALOGUE).readText()).asJsonArray
                .map { it.asJsonObject }
                .filter {
                    it.int("hw_version") == ask.int("hw_version") && it.int("env_id") == ask.int("env_id") &&
                            (it.int("fw_version") > ask.int("fw_version") || it.int("bl_version") > ask.int("bl_version"))
                }
                .sortedWith(compareBy({ it.int("fw_version") }, { it.int("bl_version") }))
        return if (newer.isEmpty()) "null" else JsonArray().apply { newer.forEach { add(it) } }.toString()
    }
}
