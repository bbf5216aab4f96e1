/*
 * Carries the result of one VerifyPhoneSDKManager request back to a suspended caller. A successful
 * response stores the returned user and resumes the caller with whether phone verification is
 * required. An error resumes it with false. After either outcome, the observer resets the manager
 * and detaches itself, so later emissions cannot resume the continuation a second time, which
 * would throw.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK.VerifyPhoneSDKManager
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK.checkVerifyPhoneStatus
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse

class ResourceObserver(
    private val manager: VerifyPhoneSDKManager,
    private val cont: Continuation<Boolean>,
    private val context: Context,
) : Observer<Resource<ServiceResponse<UserModel>>> {
    override fun onChanged(value: Resource<ServiceResponse<UserModel>>) = onResource(resource = value)

    fun onResource(resource: Resource<ServiceResponse<UserModel>>) {
        // Only SUCCESS and ERROR resume the caller. Any other status is ignored and the
        // continuation stays pending.
        when (resource.status) {
            Resource.SUCCESS -> {
                // getResponse sends a successful payload to the first lambda and anything else to
                // the second. Each path resumes exactly once.
                resource.getResponse(success = { response ->
                    val userManager = UserManagerSDK(context)
                    userManager.storeUser(response.data)
                    cont.resume(checkVerifyPhoneStatus(response.data).first)
                }, error = {
                    Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: dataVerifyNull")
                    cont.resume(false)
                })
                // Runs after the resume. Resetting the manager lets the same request be sent again
                // later.
                manager.reset()
                manager.response.removeObserver(this)
            }

            // A failed call is logged with its message and reported to the caller as false.
            Resource.ERROR -> {
                Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: ${resource.message}")
                manager.reset()
                manager.response.removeObserver(this)
                cont.resume(false)
            }

        }
    }
}
