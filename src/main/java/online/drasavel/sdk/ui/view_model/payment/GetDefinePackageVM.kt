/*
 * Runs the same request pipeline as the create-transaction model, but for the package list:
 * callAPI sets the request data, filterParamsAPI screens appKey and url, and getResponse exposes
 * the Resource stream from getListDefinePackage.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class GetDefinePackageVM : ViewModel() {

    private val requestChannel = MutableStateFlow(DataDefinePackagePostAPI())

    var hasFetchedData = false

    /**
     * Collection runs only while the LiveData is observed; if it stops and later restarts, the
     * state flow replays its current value and the request is sent again.
     */
    private var response: LiveData<Resource<ServiceResponse<DataDefinePackageModel>>> = requestChannel.filter {
        filterParamsAPI(it.appKey, it.url)
    }.transformLatest { dataPostAPI ->
        emitAll(callAPIServiceFlow {
            RepositoryManager.Payment.getListDefinePackage(dataPostAPI)
        })
    }.asLiveData()

    /**
     * Returns this so a caller can chain getResponse() after setting the data.
     */
    fun callAPI(dataPostAPI: DataDefinePackagePostAPI): GetDefinePackageVM {
        requestChannel.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<DataDefinePackageModel>>> = response
}
