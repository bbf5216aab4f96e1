/*
 * Builds a role log record for the stored user and posts it to the server on a background
 * coroutine. The record carries a hash made from the user id, device id and a timestamp. The call
 * returns at once and gives the caller no result. Failures only show up as error log lines.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getMyDeviceId
import java.util.Date

object LogRoleManagerSDK {

    fun postLogRole(context: Context, url: String, roleId: String, roleName: String, serverId: String) {
        try {
            // With no stored user, nothing is sent and only the null-user error is logged.
            UserManagerSDK(context).user?.let { user ->
                val now = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val appKey = context.getString(R.string.APP_KEY)
                val model = DataLogRolePostAPI(
                    url,
                    appKey,
                    user.userId,
                    roleId,
                    roleName,
                    serverId,
                    "android",
                    context.getMyDeviceId(),
                    now,
                    HashUtilsSDK.getHashCodeLogRole(
                        context,
                        user.userId.checkNull(),
                        context.getMyDeviceId(),
                        now
                    )
                )

                // Each call makes a new scope that nothing keeps or cancels, so the request runs
                // on after the method returns.
                CoroutineScope(Dispatchers.IO)
                    .launch {
                        callAPIServiceFlow(
                            { RepositoryManager.User.postLogRole(model) },
                            0L
                        ).distinctUntilChanged()
                            .flatMapLatest {
                                // Each item is re-emitted unchanged, so collect sees exactly the
                                // items that distinctUntilChanged passes, with repeated equal
                                // statuses dropped.
                                flow { emit(it) }
                            }.collect {
                                when (it.status) {
                                    // Only ERROR is logged; every other status is ignored.
                                    Resource.ERROR -> {
                                        Log.e("[SDK_LOG_ERROR]", "logRole fail: ".plus(it.message))
                                    }
                                }
                            }
                    }
            } ?: kotlin.run {
                Log.e("[SDK_LOG_ERROR]", "getUser = null")
            }
        } catch (e: Exception) {
            // Only catches errors thrown while building the request; errors inside the launched
            // coroutine do not reach this block.
            Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
        }
    }
}
