/*
 * Turns forgot-password requests into a LiveData stream of API results. callAPI stores a request
 * in a state flow, and requests that fail filterParamsAPI on appKey and url are dropped. Each
 * remaining request goes to RepositoryManager.User.postForgotPassword, wrapped by
 * callAPIServiceFlow.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostForgotPasswordVM : ViewModel() {

    /**
     * As a StateFlow it keeps only the latest request and skips a value equal to the one held, so
     * resending identical data starts no new call.
     */
    private val requestChannel = MutableStateFlow(
        DataForgotPasswordPostAPI()
    )

    /**
     * flatMapLatest cancels an in-flight call once a newer request arrives.
     */
    val response: LiveData<Resource<ServiceResponseEmpty>> = requestChannel
        .filter { it -> filterParamsAPI(it.appKey, it.url) }
        .flatMapLatest { it ->
            callAPIServiceFlow<ServiceResponseEmpty> { RepositoryManager.User.postForgotPassword(it) }
        }
        .asLiveData()

    /**
     * Returns this so callers can chain, as in callAPI(data).response.
     */
    fun callAPI(dataPostAPI: DataForgotPasswordPostAPI): PostForgotPasswordVM {
        requestChannel.value = dataPostAPI
        return this
    }
}
