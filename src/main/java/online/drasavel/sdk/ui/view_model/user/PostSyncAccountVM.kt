/*
 * Runs account-sync requests for observers. Each value given to callAPI must pass the
 * filterParamsAPI check on its appKey and url before it reaches postSyncAccount through
 * callAPIServiceFlow, and the resulting flow is exposed as LiveData.
 */
package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostSyncAccountVM : ViewModel() {

    private val requestChannel: MutableStateFlow<DataSyncAccountPostAPI> =
        MutableStateFlow(DataSyncAccountPostAPI())

    /**
     * flatMapLatest cancels a call still running when newer data arrives, so observers see results
     * only for the latest request. asLiveData collects only while observed, and each new
     * collection replays the current request.
     */
    val response: LiveData<Resource<ServiceResponse<UserModel>>> =
        requestChannel
            .filter { it.appKey.filterParamsAPI(it.url) }
            .flatMapLatest { data ->
                callAPIServiceFlow {
                    RepositoryManager.User.postSyncAccount(
                        data
                    )
                }
            }
            .asLiveData()

    fun callAPI(dataPostAPI: DataSyncAccountPostAPI): PostSyncAccountVM {
        requestChannel.value = dataPostAPI
        return this
    }


}
