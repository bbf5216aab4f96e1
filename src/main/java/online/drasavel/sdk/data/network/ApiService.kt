/*
 * Declares the SDK's HTTP endpoints as a Retrofit interface of suspend functions, so Retrofit
 * builds the implementation and callers await each call inside a coroutine. Every method except
 * getEventConfigAsync takes its full address through @Url and posts a multipart form. Each part is
 * a RequestBody the caller has already built, including Time and Sign, and nothing here computes
 * or checks them. Replies are turned into ServiceResponse<T> or ServiceResponseEmpty by the
 * converter set on the Retrofit instance. As with any suspend Retrofit call returning a body type,
 * a non-2xx answer is thrown as HttpException and a transport failure as IOException.
 */
package online.drasavel.sdk.data.network

import okhttp3.RequestBody
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Service specification with Retrofit2 and kotlin coroutines
 */
interface ApiService {
    /**
     * Reports a game role, given by RoleID, RoleName and ServerID, for a UserID. Unlike most calls
     * here it sends no version, ClientIP or CPCode parts. The reply carries no typed payload, only
     * what ServiceResponseEmpty holds.
     */
    @POST
    @Multipart
    suspend fun  postLogRoleAsync(
        @Url url: String,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserID") userID: RequestBody,
        @Part("RoleID") roleID: RequestBody,
        @Part("RoleName") roleName: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody
    ): ServiceResponseEmpty

    @Multipart
    @POST
    suspend fun postRegisterAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @PartMap input: Map<String, @JvmSuppressWildcards RequestBody>? = null,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    @GET("config?")
    suspend fun getEventConfigAsync(
        @Query("AppKey") appKey: String,
        @Query("DeviceID") deviceID: String,
        @Query("ClientOS") clientOS: String,
        @Query("AccessToken") accessToken: String
    ): ServiceResponse<DataEventButtonModel>

    /**
     * Asks whether a newer build exists and returns CheckUpdateModel. Both bundleId and bundleId2
     * are written under the part name BundleId, so the form carries that field twice, in parameter
     * order: first after VersionName, then after VersionBuild.
     */
    @Multipart
    @POST
    suspend fun postCheckUpdateAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("BundleId") bundleId2: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<CheckUpdateModel>

    /**
     * Signs in with a Google account ID and token ID. The answer arrives in the same
     * ServiceResponse<UserModel> shape as the other login and register calls, so one result
     * handler can serve them all.
     */
    @Multipart
    @POST
    suspend fun postLoginGoogleAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("GoogleID") googleID: RequestBody,
        @Part("GoogleTokenID") googleTokenID: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Signs in with a Facebook ID and access token. The part layout mirrors the Google login, with
     * only the two provider-specific parts swapped.
     */
    @Multipart
    @POST
    suspend fun postLoginFacebookAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("FacebookID") facebookID: RequestBody,
        @Part("FacebookAccessToken") facebookAccessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Logs in with user name and password. The part set equals postRegisterAsync's without the
     * input map, and the order differs only by that map's absence.
     */
    @Multipart
    @POST
    suspend fun postLoginAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Logs in by device alone. Beyond app and version data, the only identifying part is DeviceID;
     * no user name, password or third-party token is sent.
     */
    @Multipart
    @POST
    suspend fun postLoginQuickDeviceAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Despite the get prefix this is a multipart POST. It loads the app configuration as
     * ConfigModel and, unlike the login calls, also sends VersionSDK.
     */
    @Multipart
    @POST
    suspend fun getConfigAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<ConfigModel>

    /**
     * Starts a password reset for UserName. Because the reply is only ServiceResponseEmpty, the
     * outcome has to be read from that wrapper's own fields or from a thrown exception.
     */
    @Multipart
    @POST
    suspend fun postForgotPasswordAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponseEmpty

    /**
     * Creates a transaction for an OrderID, PackageID and ServerID, authenticated by AccessToken,
     * and returns TransactionModel. OtherData is passed through as a single part whose content
     * this interface does not shape.
     */
    @Multipart
    @POST
    suspend fun getCreateTransAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("OrderID") orderID: RequestBody,
        @Part("PackageID") packageID: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("OtherData") otherData: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<TransactionModel>

    /**
     * This is the largest form here. It sends the TransactionID, the store's OrderIDIAP,
     * PurchaseToken, ProductID, SignatureIAP and DataReceipt, plus the game's OrderID and
     * ServerID, and returns ChargeToGameResultModel. The part is named UseKul while the parameter
     * is userKul. Only the annotation string reaches the wire, so renaming the parameter changes
     * nothing sent, but editing the string does.
     */
    @Multipart
    @POST
    suspend fun getChargeToGameAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("PackageID") packageID: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("TransactionID") transactionID: RequestBody,
        @Part("OrderIDIAP") orderIDIAP: RequestBody,
        @Part("PurchaseToken") purchaseToken: RequestBody,
        @Part("ProductID") productID: RequestBody,
        @Part("OtherData") otherData: RequestBody,
        @Part("UseKul") userKul: RequestBody,
        @Part("SignatureIAP") signatureIAP: RequestBody,
        @Part("DataReceipt") dataReceipt: RequestBody,
        @Part("OrderID") orderID: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<ChargeToGameResultModel>

    /**
     * Posts a single Data part of in-app purchase tracking content alongside the usual app, client
     * and signing parts. No AccessToken is included, and the reply is ServiceResponseEmpty.
     */
    @Multipart
    @POST
    suspend fun postIAPTrackAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Data") data: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponseEmpty

    /**
     * Despite its get prefix this is also a multipart POST. It sends AccessToken with app and
     * client data and returns the package list as DataDefinePackageModel.
     */
    @Multipart
    @POST
    suspend fun getListDefinePackageAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<DataDefinePackageModel>

    /**
     * Looks up a user by AccessToken and returns UserModel. The part name isLogin is the only
     * lower-camel-case name in this interface, and Retrofit sends part names exactly as written.
     * The method lacks the Async suffix but is a suspend call like the rest.
     */
    @Multipart
    @POST
    suspend fun postGetUserByAccessToken(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("isLogin") isLogin: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Sends the same parts in the same order as postRegisterAsync, to whatever URL the caller
     * passes, and returns UserModel. The fields of DataSyncAccountPostAPI match these parameters,
     * including the optional input map, which is handled the same way as in registration.
     */
    @Multipart
    @POST
    suspend fun postSyncAccountAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @PartMap input: Map<String, @JvmSuppressWildcards RequestBody>? = null,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

}
