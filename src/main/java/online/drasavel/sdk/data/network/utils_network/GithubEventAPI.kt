/*
 * Builds one Retrofit ApiService, exposed as githubService, with its base URL and logging switch
 * read from SessionManagerSDK. The properties initialize in declaration order on first access:
 * logging interceptor, OkHttp builder with shared timeouts, Retrofit builder with a lenient JSON
 * converter and coroutine adapter, then the service. Session settings are read only then, so later
 * changes are not seen.
 */
package online.drasavel.sdk.data.network.utils_network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.network.ApiService

import retrofit2.Retrofit

object GithubEventAPI {
    /**
     * From the setting URL_EVENT_CONFIG; Retrofit requires it to end with '/'.
     */
    private val apiBaseUrl      = SessionManagerSDK.getInstance().eventConfigBaseUrl
    /**
     * 15000 ms, that is 15 seconds, used for the connect, read and write timeouts alike.
     */
    private const val TIMEOUT_CONNECTION = 15000L
    private val contentType            = "application/json".toMediaType()

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // BODY logs headers and full bodies of each call, and NONE logs nothing.
        level = if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
    }

    private val httpClient = getOkHttpClientBuilder()
        .addInterceptor(loggingInterceptor)
        .retryOnConnectionFailure(true)
        .readTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)

    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(
            /*Json configuration*/
                Json {
                    // Lenient parsing and ignoring unknown keys let loose or extra-field JSON
                    // decode, and coerceInputValues puts defaults in place of nulls for
                    // non-nullable fields that have them.
                    isLenient = true
                    ignoreUnknownKeys = true
                    explicitNulls = true
                    coerceInputValues = true
                }.asConverterFactory(
                contentType
            )
        )
        .client(httpClient.build())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())

    private val retrofit: Retrofit = builder.build()

    val githubService: ApiService = retrofit.create(ApiService::class.java)

    /**
     * Create the OkHttpClient builder; OkHttp's default certificate and hostname checks apply.
     */
    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
