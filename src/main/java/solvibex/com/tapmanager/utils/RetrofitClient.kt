package solvibex.com.tapmanager.utils

import retrofit2.Retrofit

/**
 * One Retrofit per base URL, built on first use. UtilsService speaks RequestBody/ResponseBody
 * only, so no converter is added.
 */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit? {
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build()
        }
        return retrofit
    }
}
