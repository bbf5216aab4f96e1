/*
 * Runs one suspend request on the IO dispatcher and turns its outcome into a Resource, through
 * safeResponse for a returned response and getError for anything thrown.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaseService<RESPONSE : BaseApiResponse> {
    /**
     * Must be set before apiCall runs without a request; reading it unset throws, and that is
     * caught and returned as the kind 3 error.
     */
    lateinit var requestFunc: suspend () -> RESPONSE

    suspend fun apiCall(request: (suspend () -> RESPONSE)? = null): Resource<RESPONSE> {
        return try {
            val response = withContext(Dispatchers.IO) {
                // Falls back to requestFunc when no request is given or it returns null
                request?.invoke() ?: requestFunc.invoke()
            }
            response.safeResponse()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throwable.getError<RESPONSE>()
        }
    }
}
