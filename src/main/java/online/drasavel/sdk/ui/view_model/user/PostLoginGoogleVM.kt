/*
 * Sends Google login requests and exposes their results as LiveData. callAPI writes the newest
 * request into a state flow. If filterParamsAPI accepts its appKey and url, the request goes to
 * RepositoryManager.User.postLoginGoogle.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginGoogleVM : ViewModel() {
    // input
    private val requestChannel = MutableStateFlow(DataLoginGooglePostAPI())

    // output
    var response: LiveData<Resource<ServiceResponse<UserModel>>> =
        requestChannel.filter {
            filterParamsAPI(it.appKey, it.url)
        }.flatMapLatest {
            callAPIServiceFlow({
                RepositoryManager.User.postLoginGoogle(it)
            })
        }.asLiveData()
        private set

    // action
    fun callAPI(dataPostAPI: DataLoginGooglePostAPI): PostLoginGoogleVM {
        requestChannel.value = dataPostAPI
        // Returning this lets a caller chain callAPI(data).response.observe(...).
        return this@PostLoginGoogleVM
    }

}
