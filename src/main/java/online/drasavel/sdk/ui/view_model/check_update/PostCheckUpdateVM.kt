/*
 * Posts a check-update request and exposes its result as LiveData. callAPI stores the body in
 * dataPost, and switchMap maps each new body to a callAPIServiceLiveData call of
 * RepositoryManager.CheckUpdate.postCheckUpdate.
 */
package online.drasavel.sdk.ui.view_model.check_update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostCheckUpdateVM : ViewModel() {

    private val dataPost = MutableLiveData<DataCheckUpdatePostAPI>()

    /**
     * switchMap drops the previous call's source when a new body arrives, so getResponse reflects
     * only the latest request.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> = dataPost.switchMap {
        callAPIServiceLiveData {
            requestFunc = {
                RepositoryManager.CheckUpdate.postCheckUpdate(it)
            }
        }
    }

    fun callAPI(dataPostAPI: DataCheckUpdatePostAPI): PostCheckUpdateVM {
        // Setting value must happen on the main thread, and returning this lets callers chain
        // callAPI(body).getResponse().
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse() = responseResult
}
