/*
 * Builds, once per process, the Retrofit client behind the ApiService used for SDK calls. The
 * object's properties initialize in declaration order: the logging interceptor, then the OkHttp
 * builder with the platform's default trust manager and shared timeouts, then the Retrofit builder
 * with a lenient JSON converter and coroutine call adapter, and finally the service proxy.
 */
package online.drasavel.sdk.data.network.utils_network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.network.ApiService
import retrofit2.Retrofit
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal object GithubAPI {
    private const val apiBaseUrl = "https://apisdk.example/config.html/"
    private val contentType = "application/json".toMediaType()
    /**
     * 15000 ms, used for the connect, read and write timeouts alike.
     */
    private const val TIMEOUT_CONNECTION = 15L * 1000L //15 giây
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // The debug flag is read only once, when the object first initializes, so changing it
        // later leaves the logging level as it was.
        level = if (SessionManagerSDK.instance.sessionIsDebugAPI) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }
    /**
     * Must be declared before the Retrofit builder below, which calls httpClient.build() during
     * the same initialization.
     */
    private val httpClient = getOkHttpClientBuilder()
        .addInterceptor(loggingInterceptor)
        .retryOnConnectionFailure(true)
        .readTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)

    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory fall back to the system's default trusted
            // certificates.
            trustManagerFactory.init(null as KeyStore?)
            // Only the first trust manager is used; if it is not an X509TrustManager the cast
            // throws, and the catch below rethrows that.
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManager)

            return builder
        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked, so the first access to this object fails.
            throw RuntimeException(e)
        }
    }

    /* ================ REST Adapter + Config ==================== */

    private val builder = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(
        Json {
            // Unknown keys are skipped, and coerceInputValues puts property defaults in place of
            // nulls or unknown enum values wherever a default exists.
            isLenient = true
            ignoreUnknownKeys = true
            explicitNulls = true
            coerceInputValues = true
        }.asConverterFactory(
            contentType))
        .client(httpClient.build())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())

    private val retrofit = builder.build()
    /**
     * Retrofit returns a proxy that implements ApiService, and its request paths resolve against
     * apiBaseUrl.
     */
    val githubService: ApiService = retrofit.create(ApiService::class.java)
}
