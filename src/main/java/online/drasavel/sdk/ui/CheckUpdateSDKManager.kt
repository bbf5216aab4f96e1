/*
 * Turns check-update requests into network calls and exposes the latest result as LiveData.
 * callAPI writes a request into the state flow. The filter passes it on only when filterParamsAPI
 * accepts its appKey and url, and flatMapLatest drops any call still running once a newer request
 * arrives.
 */
package online.drasavel.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class CheckUpdateSDKManager {
    private val requestChannel = MutableStateFlow(DataCheckUpdatePostAPI())
    val response: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> = requestChannel
        .filter { mDataPostAPI: DataCheckUpdatePostAPI -> filterParamsAPI(mDataPostAPI.appKey, mDataPostAPI.url) }
        .flatMapLatest { mDataPostAPI: DataCheckUpdatePostAPI ->
            callAPIServiceFlow(
                { RepositoryManager.CheckUpdate.postCheckUpdate(mDataPostAPI) }
            )
        }.asLiveData()
    fun callAPI(dataPostAPI: DataCheckUpdatePostAPI): CheckUpdateSDKManager {
        requestChannel.value = dataPostAPI
        return this
    }
    /**
     * StateFlow ignores a value equal to the current one. Resetting to the empty request therefore
     * lets an identical later request run again.
     */
    fun reset() { requestChannel.value = DataCheckUpdatePostAPI() }
}
