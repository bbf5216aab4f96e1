/*
 * Decides whether a user still has to verify a phone number, and refreshes that answer by fetching
 * the user again from the server. requestVerifyPhoneStatus suspends the caller and attaches a
 * ResourceObserver to the LiveData of a new VerifyPhoneSDKManager. It then builds a signed request
 * from the stored config and user and pushes it into the manager's StateFlow, and the observer
 * resumes the caller once a final result arrives. If there is no config or no user, the observer
 * is removed and the caller gets false without any network call.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.filterParamsAPI
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import java.util.Date

object PhoneVerificationManagerSDK {
    /** Returns whether the phone verification is required and its repeat time. */
    fun checkVerifyPhoneStatus(user: UserModel): Pair<Boolean, Int> {
        // All three checks must pass: the data must exist, its url must not be empty, and isVerify
        // must be 1 or 2. For example, isVerify = 0 gives false.
        val verifyPhoneStatus =
            user.verifyPhoneData != null &&
                    user.verifyPhoneData!!.url.isNotEmpty() &&
                    (user.verifyPhoneData!!.isVerify == 1 || user.verifyPhoneData!!.isVerify == 2)
        // The repeat time falls back to 0 when there is no verification data, whatever the boolean
        // is.
        return Pair(verifyPhoneStatus, (user.verifyPhoneData?.timeRepeat ?: 0))
    }

    suspend fun requestVerifyPhoneStatus(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        // The continuation must be resumed exactly once, either here on an early exit or by
        // ResourceObserver later.
        return suspendCoroutine { cont ->
            val verifyPhoneSDKManager = VerifyPhoneSDKManager()
            val observer =
                ResourceObserver(
                    manager = verifyPhoneSDKManager,
                    cont = cont,
                    context = context,
                )
            // LiveData.observe must run on the main thread, so this function has to be called from
            // it. The observer is attached before any request is set, so the LiveData is active
            // and collecting when the request arrives.
            verifyPhoneSDKManager.response.observe(
                lifecycleOwner,
                observer,
            )
            // The same realtime value goes into both the time field and the hash, so the sign
            // matches the time that is sent.
            val realtime = DateTimeUtilsSDK.formatTimeToNumber(Date())
            val uniqueId = getMyDeviceId(context = context)
            val userManager = UserManagerSDK(context)
            // The observer is detached before resuming so it never fires on an abandoned
            // continuation.
            val config = userManager.config ?: run {
                verifyPhoneSDKManager.response.removeObserver(observer)
                cont.resume(false)
                return@suspendCoroutine
            }
            userManager.user?.let {
                val url = "${config.domainApi}/${config.urlGetUserToken}"
                val appKey = context.getString(R.string.APP_KEY)
                val accessToken = it.accessToken
                val ipAddress =
                    getLocalIpAddress()
                val os = "android"
                val hashCode =
                    HashUtilsSDK.getHashCodeGetUser(
                        context,
                        it.accessToken,
                        realtime,
                    )
                val cpCode = SessionManagerSDK.getInstance().getSessionDataCPCode()

                val postAPI = DataGetUserByAccessTokenPostAPI(
                    url = url,
                    appKey = appKey,
                    accessToken = accessToken,
                    deviceID = uniqueId,
                    clientIP = ipAddress,
                    clientOS = os,
                    time = realtime,
                    sign = hashCode,
                    cPCode = cpCode
                )
                verifyPhoneSDKManager.callAPI(dataPostAPI = postAPI)
            } ?: run {
                verifyPhoneSDKManager.response.removeObserver(observer)
                cont.resume(false)
            }
        }
    }

    class VerifyPhoneSDKManager() {
        /**
         * Holds the current request. The filter in response decides whether a value is actually
         * sent.
         */
        private val requestChannel = MutableStateFlow(DataGetUserByAccessTokenPostAPI())
        @OptIn(ExperimentalCoroutinesApi::class)
        val response: LiveData<Resource<ServiceResponse<UserModel>>> =
            requestChannel.filter {
                filterParamsAPI(
                    it.appKey,
                    it.url,
                )
            }.flatMapLatest {
                callAPIServiceFlow(
                    call = {
                        RepositoryManager.User.postGetUserByAccessToken(
                            param = it
                        )
                    }
                )
            }.asLiveData()

        fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): VerifyPhoneSDKManager {
            // StateFlow does not re-emit a value equal to the current one, so repeating an
            // identical request does not trigger a second call.
            requestChannel.value = dataPostAPI
            return this
        }

        /**
         * Returning to the default request means a later request with the same content counts as a
         * new value again.
         */
        fun reset() {
            requestChannel.value = DataGetUserByAccessTokenPostAPI()
        }
    }
}
