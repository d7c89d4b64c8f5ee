/*
 * Retrofit call that downloads a raw response body from a URL given on each call.
 */
package solvibex.com.tapmanager.main.entities.dfu

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DfuDownloadService {
    @GET
    fun downloadDfu(@Url url: String): Call<ResponseBody>
}
