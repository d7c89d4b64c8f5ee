/*
 * Binds the Lambda function to a typed call that sends integer version parameters and gets back a
 * possibly null list of maps.
 */
package solvibex.com.tapmanager.main.entities.dfu.lambda

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction
import com.google.gson.internal.LinkedTreeMap

interface LambdaProxy {
    @LambdaFunction(functionName = "get-fw-versions:prod")
    fun getVersions(params: Map<String, Int>): ArrayList<LinkedTreeMap<String, Any>>?

    companion object {
        // These keys name both the request parameters and the fields of each returned map.
        const val KEY_HW_VER = "hw_version"
        const val KEY_FW_VER = "fw_version"
        const val KEY_ENV_ID = "env_id"
        const val KEY_BOOTLOADER_VER = "bl_version"
        const val KEY_S3_PATH = "s3_file_path"
    }
}
