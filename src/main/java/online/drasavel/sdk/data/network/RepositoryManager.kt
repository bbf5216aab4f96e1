/*
 * Exposes the SDK's network calls as suspend functions in five groups: user, payment, config,
 * event config and update check. Each group's companion object keeps its own RepositoryRequests
 * instance and forwards every call to the request of the same name, returning its response
 * unchanged. All building of request parts happens on the Java side, so a change to what a call
 * sends belongs there. Calls typed ServiceResponseEmpty bring back only the status wrapper. The
 * rest bring back a ServiceResponse of the model named in their type.
 */
package online.drasavel.sdk.data.network

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

/**
 * The repository as Kotlin callers use it: each group's requests as suspend functions of the
 * group's companion object. The requests themselves are built for ApiService by RepositoryRequests,
 * whose Java "Companion" instances Kotlin cannot reach by that name.
 */
class RepositoryManager {
    class User {
        companion object {
            /**
             * This group's own instance, separate from the static one on the Java side. The two
             * act alike because the class has no fields and each request reads only its argument.
             */
            private val requests = RepositoryRequests.User.Companion(null)

            /**
             * Register and sync send the same parts, and both answer with a UserModel.
             */
            suspend fun postRegister(param: DataRegisterPostAPI): ServiceResponse<UserModel> =
                requests.postRegister(param)

            suspend fun postSyncAccount(param: DataSyncAccountPostAPI): ServiceResponse<UserModel> =
                requests.postSyncAccount(param)

            suspend fun postLogin(param: DataLoginPostAPI): ServiceResponse<UserModel> =
                requests.postLogin(param)

            /**
             * Looks a user up by access token; like the logins, it answers with a UserModel.
             */
            suspend fun postGetUserByAccessToken(param: DataGetUserByAccessTokenPostAPI): ServiceResponse<UserModel> =
                requests.postGetUserByAccessToken(param)

            suspend fun postLoginGoogle(param: DataLoginGooglePostAPI): ServiceResponse<UserModel> =
                requests.postLoginGoogle(param)

            suspend fun postLoginFacebook(param: DataLoginFacebookPostAPI): ServiceResponse<UserModel> =
                requests.postLoginFacebook(param)

            /**
             * Quick device login sends device details but no user name or password.
             */
            suspend fun postLoginQuickDevice(param: DataLoginQuickDevicePostAPI): ServiceResponse<UserModel> =
                requests.postLoginQuickDevice(param)

            /**
             * Forgot password and log role return only the status wrapper, with no model.
             */
            suspend fun postForgotPassword(param: DataForgotPasswordPostAPI): ServiceResponseEmpty =
                requests.postForgotPassword(param)

            suspend fun postLogRole(param: DataLogRolePostAPI): ServiceResponseEmpty =
                requests.postLogRole(param)
        }
    }

    class Payment {
        companion object {
            /**
             * The payment group keeps its own request instance in the same way as the user group.
             */
            private val requests = RepositoryRequests.Payment.Companion(null)

            suspend fun getListDefinePackage(param: DataDefinePackagePostAPI): ServiceResponse<DataDefinePackageModel> =
                requests.getListDefinePackage(param)

            /**
             * The answer holds the order id, package id, amount and extra data that the game's
             * payment callback receives.
             */
            suspend fun getChargeToGame(param: DataChargeToGamePostAPI): ServiceResponse<ChargeToGameResultModel> =
                requests.getChargeToGame(param)

            /**
             * Besides the transaction id, the answer can refuse Play billing, offer coins, or list
             * direct payment methods through TransactionModel's optional fields.
             */
            suspend fun getCreateTrans(param: DataCreateTransPostAPI): ServiceResponse<TransactionModel> =
                requests.getCreateTrans(param)

            /**
             * Reports the state of a Play purchase; only the status comes back.
             */
            suspend fun postIAPTrack(param: DataIAPTrackPostAPI): ServiceResponseEmpty =
                requests.postIAPTrack(param)
        }
    }

    class Config {
        companion object {
            private val requests = RepositoryRequests.Config.Companion(null)

            suspend fun getConfig(param: DataConfigPostAPI): ServiceResponse<ConfigModel> =
                requests.getConfig(param)
        }
    }

    class EventConfig {
        companion object {
            private val requests = RepositoryRequests.EventConfig.Companion(null)

            /**
             * The only call routed to a different service object, so a change to GithubAPI's setup
             * does not reach it.
             */
            suspend fun getEventConfig(param: DataEventConfigPostAPI): ServiceResponse<DataEventButtonModel> =
                requests.getEventConfig(param)
        }
    }

    class CheckUpdate {
        companion object {
            private val requests = RepositoryRequests.CheckUpdate.Companion(null)

            /**
             * Like the user calls this one is a post, while the config, package list, charge and
             * transaction calls are named get.
             */
            suspend fun postCheckUpdate(param: DataCheckUpdatePostAPI): ServiceResponse<CheckUpdateModel> =
                requests.postCheckUpdate(param)
        }
    }
}
