/*
 * Fetches a user by access token and exposes the result as LiveData of a UserModel response.
 * callAPI stores the request in a state flow, and requests failing filterParamsAPI on appKey and
 * url are dropped. Each remaining request is sent through
 * RepositoryManager.User.postGetUserByAccessToken.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostGetUserByAccessTokenVM : ViewModel() {

    /**
     * Starts with a default request, which reaches the API only if it passes the filter. An equal
     * value set later is not re-emitted.
     */
    private val requestChannel = MutableStateFlow(DataGetUserByAccessTokenPostAPI())
    var hasFetchedData = false

    /**
     * Nothing is collected until the LiveData has an active observer, and a newer request
     * supersedes an unfinished call.
     */
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel
        .filter { it -> filterParamsAPI(it.appKey, it.url) }
        .flatMapLatest { it ->
            callAPIServiceFlow<ServiceResponse<UserModel>> {
                RepositoryManager.User.postGetUserByAccessToken(it)
            }
        }
        .asLiveData()

    /**
     * Returns this to allow chaining with response.
     */
    fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): PostGetUserByAccessTokenVM {
        requestChannel.value = dataPostAPI
        return this
    }
}
