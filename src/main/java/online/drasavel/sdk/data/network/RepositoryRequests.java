/*
 * Builds every SDK network request. Each group of user, payment, config, event config and update
 * check calls has a static nested Companion whose methods take one data object and a Continuation.
 * A method wraps each field it sends in an okhttp RequestBody with
 * AppFuncSDKKt.convertToRequestBody. It passes them, with the URL, to the matching method of
 * GithubAPI's service, or GithubEventAPI's for event config. The Object it returns follows the JVM
 * form of a Kotlin suspend call: either the finished response, or a marker meaning the call
 * suspended and the continuation will receive the response later.
 */
package online.drasavel.sdk.data.network;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import online.drasavel.sdk.data.model.ChargeToGameResultModel;
import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.ConfigModel;
import online.drasavel.sdk.data.model.DataDefinePackageModel;
import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.data.model.TransactionModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI;
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI;
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI;
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI;
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI;
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI;
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI;
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI;
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI;
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI;
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI;
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI;
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI;
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI;
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI;
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI;
import online.drasavel.sdk.data.network.utils_network.GithubAPI;
import online.drasavel.sdk.data.network.utils_network.GithubEventAPI;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty;
import online.drasavel.sdk.utils.AppFuncSDKKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This class used to manager Repository
 * (the requests; Kotlin callers reach them as suspend functions through RepositoryManager.kt)
 */
final class RepositoryRequests {
    /**
     * This class is User service {@link ApiService}
     */
    public static final class User {
        /**
         * The one shared instance through which callers reach the User requests. It is built once
         * here with a null marker.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * The nine user requests. All but postLogRole share one layout after the URL: version code
         * twice, version name, package name and app key; then the call's identity fields, the
         * device ID and any field that follows it; then client IP, client OS, time, sign and CP
         * code. So register sends fourteen parts, login thirteen and quick device eleven.
         * postLogRole sends nine: app key, user, role and server fields, client OS, device ID,
         * time and sign. Seven answer with ServiceResponse<UserModel>; forgot password and log
         * role answer with ServiceResponseEmpty. Only postGetUserByAccessToken calls a service
         * method without the Async suffix.
         */
        public static final class Companion {
            /**
             * The marker argument is never read. This constructor only forwards to the private
             * one, so null is the expected value.
             */
            public Companion(DefaultConstructorMarker marker) {
                // RepositoryManager builds its own User instance through this constructor, apart
                // from the static Companion field; both instances act alike because the class has
                // no fields.
                this();
            }

            /**
             * Holds no state. Every request reads all its inputs from the data object it is given,
             * so the instance can be shared across calls.
             */
            private Companion() {
            }

            /**
             * Register account
             */
            public final Object postRegister(DataRegisterPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // The arguments are positional and must follow the service method's parameter
                // order exactly. When two neighbours are both request bodies, a swap still
                // compiles but sends each value under the wrong part. The version code fills both
                // of the first two part slots. getInput() is passed through unconverted, so its
                // type must match what the service takes at that position. The continuation is
                // handed through unchanged, and the service's return value is returned directly to
                // the caller.
                return GithubAPI.INSTANCE.getGithubService().postRegisterAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUserName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPassword()),
                        dataPostApi.getInput(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Sync account
             */
            public final Object postSyncAccount(DataSyncAccountPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // Sync account sends exactly the same parts in the same order as register,
                // including the unconverted input value. Each list must still match its own
                // service method's parameters.
                return GithubAPI.INSTANCE.getGithubService().postSyncAccountAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUserName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPassword()),
                        dataPostApi.getInput(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Login account
             */
            public final Object postLogin(DataLoginPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // Login carries no input value, unlike register and sync. The password goes
                // straight after the device ID, and the client IP follows it.
                return GithubAPI.INSTANCE.getGithubService().postLoginAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUserName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPassword()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Get user by access token
             */
            public final Object postGetUserByAccessToken(DataGetUserByAccessTokenPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // The access token sits where the other user calls put the user name. The isLogin
                // value sits in the slot after the device ID, and it is converted to a body part
                // like the rest.
                return GithubAPI.INSTANCE.getGithubService().postGetUserByAccessToken(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAccessToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.isLogin()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Login Google account
             */
            public final Object postLoginGoogle(DataLoginGooglePostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // The Google ID and then the Google token ID go between the app key and the device
                // ID. Keep that pair in this order.
                return GithubAPI.INSTANCE.getGithubService().postLoginGoogleAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getGoogleID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getGoogleTokenID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Login Facebook account
             */
            public final Object postLoginFacebook(DataLoginFacebookPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // Same layout as the Google login, with the Facebook ID and Facebook access token
                // in the same two slots.
                return GithubAPI.INSTANCE.getGithubService().postLoginFacebookAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getFacebookID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getFacebookAccessToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Login Quick device account
             */
            public final Object postLoginQuickDevice(DataLoginQuickDevicePostAPI dataPostApi,
                    Continuation<? super ServiceResponse<UserModel>> continuation) {
                // Quick device login carries no user credential at all. The device ID follows the
                // app key directly.
                return GithubAPI.INSTANCE.getGithubService().postLoginQuickDeviceAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Forgot password account
             */
            public final Object postForgotPassword(DataForgotPasswordPostAPI dataPostApi,
                    Continuation<? super ServiceResponseEmpty> continuation) {
                // Same layout as login, minus the password. It completes with
                // ServiceResponseEmpty, so no UserModel comes back.
                return GithubAPI.INSTANCE.getGithubService().postForgotPasswordAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUserName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Log role of a character
             */
            public final Object postLogRole(DataLogRolePostAPI dataPostApi,
                    Continuation<? super ServiceResponseEmpty> continuation) {
                // Log role uses a shorter layout. It has no version code, version name, package
                // name, client IP or CP code. It also puts the client OS before the device ID and
                // sends the sign last.
                return GithubAPI.INSTANCE.getGithubService().postLogRoleAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUserID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getRoleID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getRoleName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getServerID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        continuation);
            }
        }
    }

    /**
     * This class is Payment service {@link ApiService}
     */
    public static final class Payment {
        /**
         * The one shared instance through which callers reach the Payment requests, built once
         * with a null marker.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * The four payment requests. Between the URL and the app key, all of them send version
         * code twice, version name, package name, SDK version and client OS. postIAPTrack then
         * adds its data value, and all four then send client IP and app key. All four end with
         * device ID, time, sign and CP code. The call-specific fields go between the app key and
         * the device ID: one for the package list, twelve for a charge and five for a new
         * transaction. The package list answers with DataDefinePackageModel, the charge with the
         * result the game receives, the transaction with TransactionModel, and tracking with
         * ServiceResponseEmpty.
         */
        public static final class Companion {
            /**
             * The marker is ignored. Passing null is enough.
             */
            public Companion(DefaultConstructorMarker marker) {
                // RepositoryManager's Payment group makes its own instance through here; it
                // behaves like the static field's because the class keeps no fields.
                this();
            }

            /**
             * Nothing to set: each payment request fetches its service from GithubAPI.INSTANCE
             * when it runs, rather than keeping it in a field.
             */
            private Companion() {
            }

            /**
             * Get list of define packages
             */
            public final Object getListDefinePackage(DataDefinePackagePostAPI dataPostApi,
                    Continuation<? super ServiceResponse<DataDefinePackageModel>> continuation) {
                // Payment requests add the SDK version after the package name. They send the
                // client OS before the client IP, which is the reverse of the user requests.
                return GithubAPI.INSTANCE.getGithubService().getListDefinePackageAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAccessToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Charge to game
             */
            public final Object getChargeToGame(DataChargeToGamePostAPI dataPostApi,
                    Continuation<? super ServiceResponse<ChargeToGameResultModel>> continuation) {
                // Charge to game sends twenty-four converted parts after the URL. The service
                // parameters must line up with them one for one. getOrderIDIAP and getOrderID are
                // separate getters and both are sent, in different slots. Do not merge or swap
                // them. The IAP purchase token, product ID, signature and receipt sit between the
                // transaction ID and the order ID, in that order.
                return GithubAPI.INSTANCE.getGithubService().getChargeToGameAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAccessToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTransactionID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getOrderIDIAP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPurchaseToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getProductID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getOtherData()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getUseKul()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSignatureIAP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDataReceipt()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getOrderID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getServerID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * Create transaction
             */
            public final Object getCreateTrans(DataCreateTransPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<TransactionModel>> continuation) {
                // Create transaction reads the order with getOrderId. It sends the package ID,
                // server ID and other data ahead of the access token, then the device ID, time,
                // sign and CP code.
                return GithubAPI.INSTANCE.getGithubService().getCreateTransAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getOrderId()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getServerID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getOtherData()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAccessToken()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }

            /**
             * This function track state of IAP
             */
            public final Object postIAPTrack(DataIAPTrackPostAPI dataPostApi,
                    Continuation<? super ServiceResponseEmpty> continuation) {
                // IAP tracking inserts the data value between the client OS and the client IP,
                // unlike the other payment calls. It completes with ServiceResponseEmpty, so only
                // the response wrapper comes back.
                return GithubAPI.INSTANCE.getGithubService().postIAPTrackAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getData()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }
        }
    }

    /**
     * This class is Config service {@link ApiService}
     */
    public static final class Config {
        /**
         * The one shared instance through which callers reach the Config request, built once with
         * a null marker.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * The single config request sends twelve converted parts after the URL and answers with
         * ServiceResponse<ConfigModel>. Apart from where the device ID goes, its header matches
         * the payment calls, including client OS before client IP.
         */
        public static final class Companion {
            /**
             * Called with null both for the static field and by RepositoryManager's Config group.
             */
            public Companion(DefaultConstructorMarker marker) {
                // The marker is ignored. Passing null is enough.
                this();
            }

            /**
             * Empty: the config request fetches its service from GithubAPI.INSTANCE each time it
             * runs.
             */
            private Companion() {
            }

            /**
             * This api get config
             */
            public final Object getConfig(DataConfigPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<ConfigModel>> continuation) {
                // Config places the device ID right after the SDK version, ahead of the client OS
                // and client IP. This differs from the payment calls, which send it near the end.
                return GithubAPI.INSTANCE.getGithubService().getConfigAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }
        }
    }


    /**
     * Event config request. Unlike every other group here, it goes through GithubEventAPI instead
     * of GithubAPI.
     */
    public static final class EventConfig {
        /**
         * The one shared instance through which callers reach the event config request, built once
         * with a null marker.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * The one event request passes four strings in the order app key, device ID, client OS,
         * access token. Because they share one type, their order is all that ties each value to
         * its parameter, and a swap would not be caught at build time. It answers with
         * ServiceResponse<DataEventButtonModel>.
         */
        public static final class Companion {
            /**
             * Called with null both for the static field and by RepositoryManager's EventConfig
             * group; the marker is not kept.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Empty: the event request fetches its service from GithubEventAPI.INSTANCE each time
             * it runs.
             */
            private Companion() {
            }

            /**
             * This api get info of event button
             */
            public final Object getEventConfig(DataEventConfigPostAPI dataPostApi,
                    Continuation<? super ServiceResponse<DataEventButtonModel>> continuation) {
                // No URL from the data object is passed, so the event service's own setup decides
                // where the request goes. The app key, device ID, client OS and access token are
                // passed in their raw form, as the query parameters the service method takes.
                // No time, sign or CP code
                // is sent with this request.
                return GithubEventAPI.INSTANCE.getGithubService().getEventConfigAsync(
                        dataPostApi.getAppKey(),
                        dataPostApi.getDeviceID(),
                        dataPostApi.getClientOS(),
                        dataPostApi.getAccessToken(),
                        continuation
                );
            }
        }
    }

    /**
     * This class is CheckUpdate service {@link ApiService}
     */
    public static final class CheckUpdate {
        /**
         * The one shared instance through which callers reach the update check, built once with a
         * null marker.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * The single update check sends thirteen converted parts after the URL and answers with
         * ServiceResponse<CheckUpdateModel>. As in the user calls, the client IP goes before the
         * client OS here, whereas the payment and config calls send the OS first.
         */
        public static final class Companion {
            /**
             * Called with null both for the static field and by RepositoryManager's CheckUpdate
             * group.
             */
            public Companion(DefaultConstructorMarker marker) {
                // The marker is ignored. Passing null is enough.
                this();
            }

            /**
             * Empty: the update check fetches its service from GithubAPI.INSTANCE each time it
             * runs.
             */
            private Companion() {
            }

            /**
             * This function checks for an update
             */
            public final Object postCheckUpdate(DataCheckUpdatePostAPI dataPostApi,
                    Continuation<? super ServiceResponse<CheckUpdateModel>> continuation) {
                // Check update sends the version code once, not twice as the other calls do. It
                // adds the build version and bundle ID after the SDK version, and the app key
                // comes before the SDK version here. The device ID, client IP and client OS
                // follow, with time, sign and CP code last as elsewhere.
                return GithubAPI.INSTANCE.getGithubService().postCheckUpdateAsync(dataPostApi.getUrl(),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionCode()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getPackageName()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getAppKey()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionSDK()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getVersionBuild()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getBundleId()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getDeviceID()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientIP()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getClientOS()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getTime()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getSign()),
                        AppFuncSDKKt.convertToRequestBody(dataPostApi.getCPCode()),
                        continuation);
            }
        }
    }
}
