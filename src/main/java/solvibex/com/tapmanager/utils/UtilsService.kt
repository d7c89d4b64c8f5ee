/*
 * Retrofit API posting a JSON request body to /json_to_data and returning the raw response.
 */
package solvibex.com.tapmanager.utils

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UtilsService {
    @POST("/json_to_data")
    fun jsonToData(@Body json: RequestBody): Call<ResponseBody>
}
