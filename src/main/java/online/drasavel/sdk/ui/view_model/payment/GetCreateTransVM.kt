/*
 * Exposes the result of a create-transaction request as LiveData: callAPI pushes request data into
 * a state flow, entries that pass filterParamsAPI are sent through
 * RepositoryManager.Payment.getCreateTrans, and getResponse hands observers the resulting Resource
 * stream.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class GetCreateTransVM : ViewModel() {

    /**
     * Starts with a default request; StateFlow ignores a value equal to the current one, so
     * repeating callAPI with equal data sends no new request.
     */
    private val requestChannel = MutableStateFlow(DataCreateTransPostAPI())

    var hasFetchedData = false

    private var response: LiveData<Resource<ServiceResponse<TransactionModel>>> = requestChannel.filter {
        filterParamsAPI(it.appKey, it.url)
    }.transformLatest { dataPostAPI ->
        emitAll(callAPIServiceFlow {
            RepositoryManager.Payment.getCreateTrans(dataPostAPI)
        })
    }.asLiveData()

    fun callAPI(dataPostAPI: DataCreateTransPostAPI): GetCreateTransVM {
        requestChannel.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<TransactionModel>>> = response
}
