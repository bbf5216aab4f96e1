/*
 * Fetches event button configuration as LiveData. callAPI sets the request in dataPost, switchMap
 * starts a callAPIServiceLiveData call of RepositoryManager.EventConfig.getEventConfig for each
 * new value, and getResponse returns the mapped LiveData.
 */
package online.drasavel.sdk.ui.view_model.event_config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class GetEventConfigVM : ViewModel() {
    private val dataPost = MutableLiveData<DataEventConfigPostAPI>()
    /**
     * The mapping runs only while the result has an active observer. A request set earlier is sent
     * once observing starts.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataEventButtonModel>>> = dataPost.switchMap {
        callAPIServiceLiveData {
            requestFunc = {
                RepositoryManager.EventConfig.getEventConfig(it)
            }
        }
    }

    /**
     * apply returns this, so callers can chain callAPI(body).getResponse().
     */
    fun callAPI(dataPostAPI: DataEventConfigPostAPI) = this.apply { dataPost.value = dataPostAPI }

    fun getResponse() = responseResult
}
