/*
 * Turns registration requests into an observable result. callAPI pushes request data into a state
 * flow, whose values are filtered, sent to postRegister through callAPIServiceFlow and exposed as
 * LiveData of Resource-wrapped responses.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostRegisterVM : ViewModel() {

    /**
     * Holds the latest request and starts with an empty DataRegisterPostAPI. A state flow skips
     * values equal to the current one, so resubmitting equal data starts no new call.
     */
    private val requestChannel: MutableStateFlow<DataRegisterPostAPI> =
        MutableStateFlow(DataRegisterPostAPI())

    val response: LiveData<Resource<ServiceResponse<UserModel>>> =
        requestChannel
            .filter { it.appKey.filterParamsAPI(it.url) }
            .flatMapLatest { data ->
                callAPIServiceFlow {
                    RepositoryManager.User.postRegister(
                        data
                    )
                }
            }
            .asLiveData()

    /**
     * Returns this so calls can chain, for example callAPI(data).response.observe(...).
     */
    fun callAPI(dataPostAPI: DataRegisterPostAPI): PostRegisterVM {
        requestChannel.value = dataPostAPI
        return this
    }


}
