/*
 * Requests charge-to-game results through a flow. callAPI writes the request into a
 * MutableStateFlow, and the pipeline checks appKey and url with filterParamsAPI. It then calls
 * RepositoryManager.Payment.getChargeToGame via callAPIServiceFlow, and getResponse exposes the
 * emissions as LiveData.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class GetChargeToGameVM : ViewModel() {

    /**
     * The initial DataChargeToGamePostAPI() goes through the same filter as any request. Because
     * this is a StateFlow, assigning a value equal to the current one emits nothing, so resending
     * an identical request triggers no new call.
     */
    private val requestChannel = MutableStateFlow(DataChargeToGamePostAPI())
    // Only requests with valid params reach the API; a newer request cancels the running one.
    private var responseResult: LiveData<Resource<ServiceResponse<ChargeToGameResultModel>>> =
        requestChannel
            .filter { filterParamsAPI(it.appKey, it.url) }
            .transformLatest { request ->
                emitAll(callAPIServiceFlow {
                    RepositoryManager.Payment.getChargeToGame(request)
                })
            }.asLiveData()

    fun callAPI(dataPostAPI: DataChargeToGamePostAPI): GetChargeToGameVM {
        requestChannel.value = dataPostAPI
        return this
    }

    fun getResponse() = responseResult

    var hasFetchedData: Boolean = false
}
