/*
 * Sends an IAP tracking post each time callAPI sets new data, and exposes the empty-bodied
 * Resource result through getResponse via switchMap.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostIAPTrackVM : ViewModel() {

    /**
     * Has no initial value, so nothing is sent before the first callAPI; unlike a StateFlow, it
     * does not skip equal data.
     */
    private val dataPost = MutableLiveData<DataIAPTrackPostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponseEmpty>> = dataPost.switchMap { dataPostAPI ->
        callAPIServiceLiveData {
            requestFunc = {
                RepositoryManager.Payment.postIAPTrack(dataPostAPI)
            }
        }
    }

    fun callAPI(dataPostAPI: DataIAPTrackPostAPI): PostIAPTrackVM {
        // setValue must run on the main thread.
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponseEmpty>> = responseResult
}
