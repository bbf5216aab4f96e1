/*
 * Sends quick-device login requests through RepositoryManager.User.postLoginQuickDevice and
 * publishes the results as LiveData. callAPI writes a request into a state flow. response reacts
 * to that write, so observe response and call callAPI in either order.
 */
package online.drasavel.sdk.ui.view_model.user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class PostLoginQuickDeviceVM: ViewModel() {
    private val requestChannel = MutableStateFlow(DataLoginQuickDevicePostAPI())

    /**
     * flatMapLatest cancels a pending call when a newer request arrives. asLiveData runs the chain
     * only while response has active observers.
     */
    var response: LiveData<Resource<ServiceResponse<UserModel>>> = requestChannel.filter { filterParamsAPI(it.appKey, it.url) }.flatMapLatest { callAPIServiceFlow { RepositoryManager.User.postLoginQuickDevice(it) } }.asLiveData()
        private set

    fun callAPI(dataPostAPI: DataLoginQuickDevicePostAPI): PostLoginQuickDeviceVM {
        // StateFlow drops a value equal to the current one, so repeating an equal request starts
        // no new call.
        this.requestChannel.value = dataPostAPI
        return this
    }
}
