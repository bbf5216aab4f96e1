/*
 * Holds the latest config request and turns it into a LiveData stream of the network result.
 */
package online.drasavel.sdk.ui.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

class GetConfigVM : ViewModel() {

    private val requestChannel = MutableStateFlow(DataConfigPostAPI())

    /**
     * The default request has an empty app key and URL, so the filter stops any call at creation.
     * flatMapLatest cancels a call still in flight when a newer request arrives.
     */
    val response: LiveData<Resource<ServiceResponse<ConfigModel>>> = requestChannel.filter { api ->
        api.appKey.isNotEmpty() && api.url.isNotEmpty()
    }.flatMapLatest { api ->
        callAPIServiceFlow(
            { RepositoryManager.Config.getConfig(api) },
            1000L
        )
    }.asLiveData()

    /**
     * Returns this so a caller can set the request and reach response in one chain.
     */
    fun callAPI(dataPostAPI: DataConfigPostAPI): GetConfigVM {
        requestChannel.value = dataPostAPI
        return this
    }

    /**
     * Nothing in this class reads or sets the flag; its value lasts as long as the ViewModel does.
     */
    var hasFetchedData = false
}
