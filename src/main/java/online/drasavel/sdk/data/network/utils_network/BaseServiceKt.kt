/*
 * Wraps network requests for callers. The Flow and LiveData builders each emit a loading Resource,
 * wait the given delay in milliseconds, then run the request through a new BaseService and emit
 * the resulting Resource. callAPI collects that Flow in a lifecycle scope and passes each Resource
 * to a listener. getError maps a thrown exception to an error Resource tagged with a numeric kind,
 * and safeResponse treats response code 0 as success.
 */
@file:JvmName("BaseServiceKt")

package online.drasavel.sdk.data.network.utils_network

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import online.drasavel.sdk.utils.checkNull
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

private suspend fun <RESPONSE : BaseApiResponse> (suspend () -> RESPONSE).networkCallFlow(): Resource<RESPONSE> {
    return BaseService<RESPONSE>().apiCall(this)
}

private suspend fun <RESPONSE : BaseApiResponse> (BaseService<RESPONSE>.() -> Unit).networkCallLiveData(): Resource<RESPONSE> {
    // The block only configures the new service, so it has to assign requestFunc before apiCall
    // runs with no explicit request.
    return BaseService<RESPONSE>().apply { this@networkCallLiveData.invoke(this) }.apiCall()
}
fun <RESPONSE : BaseApiResponse> callAPIServiceFlow(
    call: (suspend () -> RESPONSE),
    delay: Long = 0,
): Flow<Resource<RESPONSE>> {
    return flow {
        emit(Resource.loading())
        // A delay of 0 returns at once, so loading is followed straight away by the request.
        kotlinx.coroutines.delay(delay)
        val response = call.networkCallFlow()
        emit(response)
    }.flowOn(Dispatchers.IO)
}

/**
 * The same call with the request as a trailing lambda.
 */
fun <RESPONSE : BaseApiResponse> callAPIServiceFlow(delay: Long = 0, request: (suspend () -> RESPONSE)): Flow<Resource<RESPONSE>> =
    callAPIServiceFlow(request, delay)

fun <RESPONSE : BaseApiResponse> callAPIServiceLiveData(delay: Long = 0, block: BaseService<RESPONSE>.() -> Unit): LiveData<Resource<RESPONSE>> =
    liveData {
        emit(Resource.loading())
        kotlinx.coroutines.delay(delay)
        val response = block.networkCallLiveData()
        emit(response)
    }

fun <RESPONSE : BaseApiResponse> LifecycleCoroutineScope.callAPI(
    request: (suspend () -> RESPONSE),
    delay: Long = 0,
    listener: EventCallAPI<RESPONSE>
) {
    launch {
        // The flow emits exactly twice, so the listener gets loading and then the final result.
        callAPIServiceFlow<RESPONSE>(request, delay).collect {
            listener.onCollect(it)
        }
    }
}

internal fun <RESPONSE : BaseApiResponse> Throwable.getError(): Resource<RESPONSE> = when(this) {
    is HttpException -> {
        // For example, an HTTP 404 gives the exception message followed by " | code 404".
        this.message.plus(" | code ${this.response()?.code()}").let {
            Resource.error(0, code = this.code(), message = it)
        }
    }
    is SocketTimeoutException -> {
        // SocketTimeoutException is an IOException, so this branch must stay above the IOException
        // one.
        Resource.error(1, message = "Network Timeout")
    }
    is IOException -> {
        Resource.error(2, message = "Network Error")
    }
    else -> {
        // Every other throwable lands here, including non-network failures such as an unset
        // requestFunc.
        Resource.error(3, message = "DataModel Parse Error")
    }
}

internal fun <RESPONSE : BaseApiResponse> RESPONSE.safeResponse() : Resource<RESPONSE> {
    // Only code 0 counts as success; any other code becomes an error that carries the server's
    // code and message.
    return if (this.code == 0) {
        Resource.success(response = this, code = this.code)
    }else {
        Resource.error(0, code = this.code, message = this.message.checkNull())
    }
}
