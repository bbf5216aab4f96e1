/*
 * Reports in-app purchase charges to a tracking endpoint and suspends the caller until the outcome
 * is known as a Boolean. It reads the user config and the session's pending charges, and
 * serialises either the single supplied charge or all session charges to JSON. It signs the
 * request with device id, platform, local IP and timestamp, then sends it through
 * RepositoryManager on a fresh IO coroutine. The continuation resumes with false straight away
 * when config is missing, the session has no charges or setup throws, and otherwise with the
 * network result.
 */
package online.drasavel.sdk.data.manager

import android.app.Application

import com.google.gson.Gson

import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId

object IAPTrackingManagerSDK {
    suspend fun postIAPTracking(application: Application, chargeToGameModel: ChargeToGameModel?=null) : Boolean = suspendCoroutine { continuation ->
        try {
            val userConfig = UserManagerSDK(application).config
            if (userConfig != null) {
                // One timestamp feeds both the signature and the time field, so the two carry the
                // same value.
                val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val localIpAddress = getLocalIpAddress()
                val sessionChargeToGame = SessionManagerSDK.instance.sessionChargeToGame
                // The session list must be non-empty even when chargeToGameModel is supplied; with
                // no session charges nothing is sent and the result is false.
                if (sessionChargeToGame.isNotEmpty()) {
                    val url = "${userConfig.domainApi}/${userConfig.urlIAPTrack}"
                    // A supplied model is wrapped in a one-element list, so the payload is a JSON
                    // array in both branches.
                    val data = when (chargeToGameModel != null) {
                        true -> Gson().toJson(
                            listOf(
                                chargeToGameModel
                            )
                        )
                        else -> Gson().toJson(sessionChargeToGame)
                    }
                    val sign =
                        HashUtilsSDK.getHashCodeIAPTrack(
                            application,
                            getMyDeviceId(application),
                            "android",
                            localIpAddress,
                            timeStamp
                        )

                    // versionCode and versionBuild both take SDKManager.versionCodeGame, and the
                    // device id is read again here as it was for the signature.
                    val dataIAPTrackPostAPI = DataIAPTrackPostAPI(
                        versionCode = SDKManager.versionCodeGame,
                        versionBuild = SDKManager.versionCodeGame,
                        versionName = SDKManager.versionNameGame,
                        packageName = SDKManager.packageNameGame,
                        url = url,
                        appKey = application.getString(R.string.APP_KEY),
                        versionSDK = SDKManager.versionNameSDK,
                        clientIP = localIpAddress,
                        data = data,
                        deviceID = getMyDeviceId(application),
                        clientOS = "android",
                        time = timeStamp,
                        sign = sign,
                        cPCode = SessionManagerSDK.instance.sessionDataCPCode
                    )

                    // This scope is not tied to the caller, so cancelling the suspended caller
                    // does not cancel the request; the result reaches the caller only through the
                    // continuation.
                    CoroutineScope(Dispatchers.IO).launch {
                        // distinctUntilChanged drops a resource equal to the one just emitted, and
                        // flatMapLatest passes each resource through unchanged before its status
                        // is checked below.
                        callAPIServiceFlow({
                            RepositoryManager.Payment.postIAPTrack(dataIAPTrackPostAPI)
                        }, 0L)
                            .distinctUntilChanged()
                            .flatMapLatest { resource -> flow { emit(resource) } }
                            .collectLatest { resource ->
                                // Only SUCCESS and ERROR complete the tracking call
                                when (resource.status) {
                                    // SUCCESS gives true only when code is 0; any other code
                                    // gives false. Other statuses leave the caller suspended until
                                    // a later emission.
                                    Resource.SUCCESS -> if (resource.code == 0) {
                                        continuation.resume(true)
                                    } else {
                                        continuation.resume(false)
                                    }
                                    Resource.ERROR -> continuation.resume(false)
                                }
                            }
                    }
                } else {
                    continuation.resume(false)
                }
            } else {
                continuation.resume(false)
            }
        } catch (ignored: Exception) {
            // Only exceptions thrown while building the request land here; failures inside the
            // launched coroutine fall outside this try.
            continuation.resume(false)
        }
    }
}
