/*
 * Runs login requests through RepositoryManager.User.postLogin and exposes each call's outcome
 * through the response LiveData. A request set by callAPI passes filterParamsAPI on its appKey and
 * url before any call starts. The default DataLoginPostAPI held at start goes through the same
 * check.
 */
package online.drasavel.sdk.ui.view_model.user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginVM: ViewModel() {
    private val requestChannel = MutableStateFlow(DataLoginPostAPI())

    /**
     * Only the latest request's call stays active, since flatMapLatest cancels older ones.
     */
    var response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter { filterParamsAPI(it.appKey, it.url) }.flatMapLatest { callAPIServiceFlow { RepositoryManager.User.postLogin(it) } }.asLiveData()
        private set

    /**
     * Returns this for chaining, for example callAPI(data).response.observe(owner) { }.
     */
    fun callAPI(dataPostAPI: DataLoginPostAPI): PostLoginVM {
        this.requestChannel.value = dataPostAPI
        return this
    }
}
