package online.drasavel.sdk.data.network.utils_network

import B4.a_2

import C4.c_2

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.network.ApiService

import q7.u_2

object GithubEventAPI {
    private const val apiBaseUrl      = "https://api.sdk.example/sdk-mobile/"
    /**
     * 15 seconds, applied separately to connect, read and write.
     */
    private const val TIMEOUT_CONNECTION = 15000L
    private val contentType            = "application/json".toMediaType()

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Read once when the object initializes; toggling sessionIsDebugAPI later has no effect.
        // BODY logs full request and response bodies.
        level = if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Initializers run top to bottom, so loggingInterceptor must be declared before this property.
     */
    private val httpClient = getOkHttpClientBuilder()
        .addInterceptor(loggingInterceptor)
        .retryOnConnectionFailure(true)
        .readTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)

    private val builder: u_2.b_2 = u_2.b_2()
        .c(apiBaseUrl)
        .b(
            /*Json configuration*/
            c_2.a(
                Json {
                    c(true)
                    e(true)
                    b(true)
                    d(true)
                },
                contentType
            )
        )
        .g(httpClient.build())
        .a(a_2.a.a())

    private val retrofit: u_2 = builder.e()

    /**
     * Built once per process; every caller shares this client and its timeouts.
     */
    val githubService: ApiService = retrofit.b(ApiService::class.java)

    /**
     * Create the OkHttpClient builder; OkHttp's default certificate and hostname checks apply.
     */
    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
