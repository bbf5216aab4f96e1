package online.drasavel.sdk.ui.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.android.billingclient.api.Purchase
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SDKFragmentController
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.iap.IAPManager
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.DataPaymentModel
import online.drasavel.sdk.data.model.SessionChargeModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityPaymentSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.showMessageConfirm
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Activity quản lý quá trình thanh toán trong SDK.
 * Bao gồm việc khởi tạo thanh toán, xử lý IAP (In-App Purchase),
 * kiểm tra gói thanh toán, tạo giao dịch và thông báo kết quả thanh toán.
 */
class PaymentSDKActivity : BaseActivitySDK<ActivityPaymentSdkBinding>() {

    /**
     * Biến lưu trữ ID người dùng cũ (nếu cần).
     */
    var userIdOld = ""

    /**
     * Biến lưu trữ loại cấu hình hiện tại đang được gọi lại sau khi lấy config.
     */
    var typeGetConfig = ""

    /**
     * Model chứa thông tin về dữ liệu thanh toán.
     */
    var dataPaymentModel = DataPaymentModel()

    /**
     * Trình quản lý IAPManager dùng để quản lý thao tác IAP như ghi nhận thanh toán.
     */
    lateinit var iAPManager: IAPManager

    /**
     * Controller quản lý các fragment liên quan đến quá trình thanh toán.
     */
    var sdkFragmentController: SDKFragmentController? = null

    /**
     * Handler dùng để xử lý các tác vụ trì hoãn hoặc tiến trình UI thread.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * ViewModel lấy thông tin gói sản phẩm.
     */
    private val definePackageVM: GetDefinePackageVM by viewModel()

    /**
     * ViewModel lấy cấu hình tổng thể của ứng dụng.
     */
    private val configVM: GetConfigVM by viewModel()

    /**
     * ViewModel tạo giao dịch thanh toán.
     */
    private val createTransVM: GetCreateTransVM by viewModel()

    /**
     * ViewModel gửi yêu cầu thanh toán đến game server.
     */
    private val chargeToGameVM: GetChargeToGameVM by viewModel()

    /**
     * ViewModel lấy thông tin người dùng dựa trên access token.
     */
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()

    /**
     * Gọi API xác nhận thanh toán hoàn tất (charge to game) sau khi hoàn thành thanh toán qua IAP.
     */
    fun callAPIGetChargeToGame(
        receipt: String, purchaseData: String, signature: String,
        purchaseToken: String, chargeType: String = ""
    ) {
        var accessToken = ""
        var transactionId = ""
        var packageId = ""
        var productID = ""
        var orderId = ""
        var serverId = ""
        var otherData = ""

        // Lấy dữ liệu người dùng từ session hoặc model hiện tại
        accessToken = dataPaymentModel.accessToken.checkNull()
        transactionId = dataPaymentModel.transactionId.checkNull()
        packageId = dataPaymentModel.packageId.checkNull()
        productID = dataPaymentModel.productID.checkNull()
        orderId = dataPaymentModel.orderId.checkNull()
        serverId = dataPaymentModel.serverId.checkNull()
        otherData = dataPaymentModel.otherData.checkNull()
        // The timestamp and device id are refreshed on every call. They are read back below as
        // dateTime and createTime, so the hash and the time that is sent always come from this one
        // value.
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        dataPaymentModel.deviceId = getMyDeviceId(this)

        // Nếu thiếu dữ liệu thì lấy từ session charge
        if (transactionId.isEmpty()
            || orderId.isEmpty()
            || packageId.isEmpty()
        ) {
            accessToken =
                SessionDataChargeSDK.instance.sessionDataCharge.accessToken.checkNull()
            transactionId =
                SessionDataChargeSDK.instance.sessionDataCharge.transactionId.checkNull()
            packageId = SessionDataChargeSDK.instance.sessionDataCharge.packageId.checkNull()
            productID = SessionDataChargeSDK.instance.sessionDataCharge.productID.checkNull()
            orderId = SessionDataChargeSDK.instance.sessionDataCharge.orderId.checkNull()
            serverId = SessionDataChargeSDK.instance.sessionDataCharge.serverId.checkNull()
            otherData = SessionDataChargeSDK.instance.sessionDataCharge.otherData.checkNull()
        }

        val appKey = baseContext.getString(R.string.APP_KEY)
        val newPurchaseData = purchaseData.checkNull()
        val newSignature = signature.checkNull()
        val newPurchaseToken = purchaseToken.checkNull()
        val newReceipt = receipt.checkNull()
        val deviceId = dataPaymentModel.deviceId
        val dateTime = dataPaymentModel.dateTime
        // The hash covers the access token, order id, purchase data, product id and the timestamp
        // set above. Changing any of these after this line makes the stored model disagree with
        // its own hash.
        val hashCode = HashUtilsSDK.getHashCodeGetChargeToGame(
            baseContext,
            accessToken,
            orderId,
            purchaseData,
            productID,
            dataPaymentModel.dateTime
        )

        // Tạo model lưu nội bộ trong SessionManager
        val modelSessionManager = ChargeToGameModel(
            appKey,
            accessToken,
            transactionId,
            packageId,
            newPurchaseData,
            productID,
            otherData,
            newSignature,
            newPurchaseToken,
            newReceipt,
            orderId,
            serverId,
            "android",
            deviceId,
            dateTime,
            hashCode
        )
        // The charge record is stored before the config and network checks, so it is kept even
        // when the send below fails or never starts. It is removed only in the success branch of
        // the charge-to-game observer, keyed by the order id the server returns.
        SessionManagerSDK.instance.handleAddItemChargeToGame(modelSessionManager)

        // Kiểm tra config và kết nối mạng
        config?.let {
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                val versionCodeGame = SDKManager.versionCodeGame
                val versionBuild = SDKManager.versionCodeGame
                val versionNameGame = SDKManager.versionNameGame
                val packageNameGame = SDKManager.packageNameGame
                // The endpoint is the config's API domain joined to its charge-to-game path with a
                // slash.
                val urlApi = "${it.domainApi}/${it.urlIAPChargeToGame}"
                val deviceID = dataPaymentModel.deviceId
                val versionNameSDK = SDKManager.versionNameSDK
                val ipLocal = getLocalIpAddress()
                val createTime = dataPaymentModel.dateTime
                // This is built from the same inputs as hashCode above, so the stored model and
                // the request carry hashes made from one timestamp.
                val hashCodeVerifyUser = HashUtilsSDK.getHashCodeGetChargeToGame(
                    baseContext,
                    accessToken,
                    orderId,
                    purchaseData,
                    productID,
                    dataPaymentModel.dateTime
                )
                val cpCode = SessionManagerSDK.instance.sessionDataCPCode

                // Gọi API thông qua ViewModel đã gán
                chargeToGameVM.callAPI(
                    DataChargeToGamePostAPI(
                        versionCodeGame,
                        versionBuild,
                        versionNameGame,
                        packageNameGame,
                        urlApi,
                        getString(R.string.APP_KEY),
                        versionNameSDK,
                        ipLocal,
                        "android",
                        createTime,
                        packageId,
                        transactionId,
                        newPurchaseData,
                        newPurchaseToken,
                        productID,
                        otherData,
                        chargeType,
                        newSignature,
                        newReceipt,
                        orderId,
                        serverId,
                        accessToken,
                        deviceID,
                        hashCodeVerifyUser,
                        cpCode
                    )
                )
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: run {
            // Unlike the other calls, a missing config here fails the payment instead of fetching
            // config and resuming.
            onPaymentFail(getString(R.string.there_was_an_error))
        }
    }

    /**
     * Gọi API để lấy cấu hình cập nhật.
     */
    private fun callAPIGetConfigData(typeGetConfig: String = "") {
        // Only one resume target is kept. A later config fetch overwrites it, and the config
        // observer resumes only that step.
        this.typeGetConfig = typeGetConfig
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())

        // Lấy hash code xác thực request
        var hashCode = ""
        var versionCodeGame = ""
        var versionBuild = ""
        var versionNameGame = ""
        var packageNameGame = ""
        var domainManagement = ""
        var appKey = ""
        var deviceId = ""
        var versionNameSDK = ""
        var createTime = ""
        versionCodeGame = SDKManager.versionCodeGame
        versionBuild = SDKManager.versionCodeGame
        versionNameGame = SDKManager.versionNameGame
        packageNameGame = SDKManager.packageNameGame
        domainManagement = getString(R.string.BASE_URL)
        appKey = getString(R.string.APP_KEY)
        deviceId = dataPaymentModel.deviceId
        versionNameSDK = SDKManager.versionNameSDK
        createTime = dataPaymentModel.dateTime
        hashCode = HashUtilsSDK.getHashCodeConfig(baseContext, dataPaymentModel.dateTime)
        configVM.callAPI(
            DataConfigPostAPI(
                versionCodeGame,
                versionBuild,
                versionNameGame,
                packageNameGame,
                domainManagement,
                appKey,
                deviceId,
                versionNameSDK,
                getLocalIpAddress(),
                "android",
                createTime,
                hashCode,
                SessionManagerSDK.instance.sessionDataCPCode
            )
        )
    }

    /**
     * Gọi API để tạo giao dịch thanh toán.
     */
    fun callAPIGetCreateTrans() {
        config?.let {
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                // Lấy hash code xác thực và các dữ liệu cần thiết
                var hashCode = ""
                val dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                dataPaymentModel.dateTime = dateTime
                val accessToken = userManager.user?.accessToken.checkNull()

                var versionCodeGame = ""
                var versionBuild = ""
                var versionNameGame = ""
                var packageNameGame = ""
                var domainManagement = ""
                var appKey = ""
                var deviceId = ""
                var orderId = ""
                var packageId = ""
                var serverId = ""
                var otherData = ""
                var versionNameSDK = ""
                var ipLocal = ""
                var createTime = ""

                versionCodeGame = SDKManager.versionCodeGame
                versionBuild = SDKManager.versionCodeGame
                versionNameGame = SDKManager.versionNameGame
                packageNameGame = SDKManager.packageNameGame
                domainManagement =
                    "${it.domainApi}/${it.urlIAPCreateTrans}"
                appKey = getString(R.string.APP_KEY)
                deviceId = dataPaymentModel.deviceId
                orderId = dataPaymentModel.orderId.checkNull()
                packageId = dataPaymentModel.packageId.checkNull()
                serverId = dataPaymentModel.serverId.checkNull()
                otherData = dataPaymentModel.otherData.checkNull()
                versionNameSDK = SDKManager.versionNameSDK
                ipLocal = getLocalIpAddress()
                createTime = dataPaymentModel.dateTime

                // The hash uses the timestamp set just above, which is also sent as createTime.
                // The access token comes from the logged-in user, not from dataPaymentModel.
                hashCode = HashUtilsSDK.getHashCodeGetCreateTrans(
                    baseContext,
                    accessToken.checkNull(),
                    dataPaymentModel.packageId.checkNull(),
                    dataPaymentModel.deviceId,
                    dataPaymentModel.dateTime
                )

                // Gọi API tạo giao dịch
                createTransVM.callAPI(
                    DataCreateTransPostAPI(
                        versionCodeGame,
                        versionBuild,
                        versionNameGame,
                        packageNameGame,
                        domainManagement,
                        appKey,
                        versionNameSDK,
                        ipLocal,
                        "android",
                        createTime,
                        orderId,
                        packageId,
                        serverId,
                        otherData,
                        accessToken,
                        deviceId,
                        hashCode,
                        SessionManagerSDK.instance.sessionDataCPCode
                    )
                )
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: run {
            // With no config, the config is fetched first and this method is called again from the
            // config observer.
            callAPIGetConfigData(TYPE_GET_CONFIG_CREATE_TRANS)
        }
    }

    /**
     * Gọi API để lấy thông tin gói định nghĩa (define package).
     */
    fun callAPIGetDefinePackage() {
        config?.let {
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                // Lấy hash code xác thực và các dữ liệu cần thiết
                var hashCode = ""
                val dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                dataPaymentModel.dateTime = dateTime
                val accessToken = userManager.user?.accessToken.checkNull()

                var versionCodeGame = ""
                var versionBuild = ""
                var versionNameGame = ""
                var packageNameGame = ""
                var domainManagement = ""
                var appKey = ""
                var deviceId = ""
                var versionNameSDK = ""
                var ipLocal = ""
                var createTime = ""

                versionCodeGame = SDKManager.versionCodeGame
                versionBuild = SDKManager.versionCodeGame
                versionNameGame = SDKManager.versionNameGame
                packageNameGame = SDKManager.packageNameGame
                domainManagement =
                    "${it.domainApi}/${it.urlIAPDefinePackage}"
                appKey = getString(R.string.APP_KEY)
                deviceId = dataPaymentModel.deviceId
                versionNameSDK = SDKManager.versionNameSDK
                ipLocal = getLocalIpAddress()
                createTime = dataPaymentModel.dateTime
                hashCode = HashUtilsSDK.getHashCodeGetListDefinePackage(
                    baseContext,
                    accessToken,
                    dataPaymentModel.dateTime
                )

                // Gọi API để lấy thông tin gói định nghĩa
                definePackageVM.callAPI(
                    DataDefinePackagePostAPI(
                        versionCodeGame,
                        versionBuild,
                        versionNameGame,
                        packageNameGame,
                        domainManagement,
                        appKey,
                        versionNameSDK,
                        ipLocal,
                        "android",
                        createTime,
                        accessToken,
                        deviceId,
                        hashCode,
                        SessionManagerSDK.instance.sessionDataCPCode
                    )
                )
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: run {
            // With no config, the config is fetched first and the config observer calls this
            // method again.
            callAPIGetConfigData(TYPE_GET_CONFIG_PAYMENT)
        }
    }

    /**
     * Gọi API để làm mới thông tin user.
     */
    fun callAPIRefreshUser() {
        // If there is no user or the user is not logged in, nothing is sent and no payment
        // callback fires. A missing config starts a config fetch that calls back here.
        baseContext?.let { context ->
            userManager.user?.let { user ->
                if (userManager.isLogged) {
                    config?.let { config ->
                        val dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        val deviceId = getMyDeviceId(context)

                        var versionCodeGame = SDKManager.versionCodeGame
                        var versionBuild = SDKManager.versionCodeGame
                        var versionNameGame = SDKManager.versionNameGame
                        var packageNameGame = SDKManager.packageNameGame
                        var domainManagement = "${config.domainApi}/${config.urlGetUserToken}"
                        var appKey = getString(R.string.APP_KEY)
                        var ipLocal = getLocalIpAddress()
                        var hashCode = HashUtilsSDK.getHashCodeGetUser(
                            context, user.accessToken,
                            dateTime
                        )

                        // Gọi API để làm mới thông tin user dựa trên access token
                        postGetUserByAccessTokenVM.callAPI(
                            DataGetUserByAccessTokenPostAPI(
                                versionCodeGame,
                                versionBuild,
                                versionNameGame,
                                packageNameGame,
                                domainManagement,
                                appKey,
                                user.accessToken,
                                deviceId,
                                "",
                                ipLocal,
                                "android",
                                dateTime,
                                sign = hashCode,
                                SessionManagerSDK.instance.sessionDataCPCode
                            )
                        )
                    } ?: run {
                        callAPIGetConfigData(TYPE_GET_CONFIG_REFRESH_USER)
                    }
                }
            }
        }
    }

    /**
     * Khởi tạo dữ liệu ban đầu cho quá trình thanh toán.
     */
    private fun init() {
        // A null stored config makes each request fetch config first.
        config = userManager.config

        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        dataPaymentModel.deviceId = getMyDeviceId(this)
        dataPaymentModel.accessToken = userManager.user?.accessToken
        intent?.let {
            // Missing extras go through checkNull, and an empty packageId later ends in the
            // no-matching-package failure.
            dataPaymentModel.packageId = it.getStringExtra(EXTRA_PACKAGE).checkNull()
            dataPaymentModel.orderId = it.getStringExtra(EXTRA_ORDER).checkNull()
            dataPaymentModel.serverId = it.getStringExtra(EXTRA_SERVER).checkNull()
            dataPaymentModel.otherData = it.getStringExtra(EXTRA_OTHER_DATA).checkNull()
        }

        logMsg("packageId: " + dataPaymentModel.packageId)
    }

    /**
     * Thiết lập observer cho các ViewModel liên quan.
     * Trạng thái: 90 = hoàn tất, 91 = đang tải, 92 = lỗi.
     */
    private fun initAPI() {
        // Quan sát kết quả refresh user
        postGetUserByAccessTokenVM.response.observe(this) { data ->
            if (!postGetUserByAccessTokenVM.hasFetchedData) {
                // Xử lý các trạng thái trả về
                when (data.status) {
                    // A success starts the package lookup. The flag then stops a value that
                    // LiveData delivers again to a re-activated observer from starting the lookup
                    // twice, until refreshVM clears it.
                    Resource.SUCCESS -> {
                        // Refresh user thành công, tiếp tục lấy thông tin gói
                        callAPIGetDefinePackage()
                        postGetUserByAccessTokenVM.hasFetchedData = true
                    }

                    // Loading leaves the flag unset, so the final 90 or 92 is still handled.
                    Resource.LOADING -> {
                        showLoading()
                    }

                    Resource.ERROR -> {
                        // Any exception while building or showing the dialog is ignored. The flag
                        // below is set either way.
                        try {
                            AppMessage.ShowMessageConfirm(this).apply {
                                setTitle(getString(R.string.notification))
                                setMessage(getString(R.string.access_token_expired_request_login))
                                setListener(object : AppMessage.EventMessage {
                                    override fun onClickCancel() {
                                        super.onClickCancel()
                                        this@PaymentSDKActivity.onPaymentFail(
                                            this@PaymentSDKActivity.getString(
                                                R.string.payment_has_been_canceled
                                            )
                                        )
                                    }

                                    override fun onClickConfirm() {
                                        super.onClickConfirm()
                                        // The current id is saved before logout so
                                        // onActivityResult continues only when the same user logs
                                        // in again.
                                        userIdOld = userManager.user?.userId.checkNull()
                                        hideLoading()
                                        userManager.logout()
                                        MainSDKActivity.startMainSDKActivity(
                                            this@PaymentSDKActivity,
                                            "keyScreenLogin",
                                            true
                                        )
                                    }
                                })
                            }.show()
                        } catch (_: Exception) {
                        }
                        // The flag is set even when the dialog failed to show, so this error is
                        // handled once.
                        postGetUserByAccessTokenVM.hasFetchedData = true
                    }
                }
            }
        }

        // Quan sát kết quả lấy thông tin gói định nghĩa
        definePackageVM.getResponse().observe(this) { data ->
            if (!definePackageVM.hasFetchedData) {
                // Khi load xong
                if (data.status == Resource.SUCCESS) {
                    // Phân tích dữ liệu response
                    data.getResponse({
                        val packageData =
                            it.data.data
                        // Only the first package whose id matches is used. return@getResponse
                        // leaves the success block, so the no-match failure below is skipped.
                        // hideLoading and the flag after getResponse still run.
                        packageData.forEach { model ->
                            if (model.packageID == dataPaymentModel.packageId) {
                                // The store product id found here is what IAP buys later, and it
                                // is also hashed in charge-to-game.
                                dataPaymentModel.productID = model.productIDStore
                                // Gọi tiếp API tạo giao dịch khi tìm thấy gói phù hợp
                                this.callAPIGetCreateTrans()
                                return@getResponse
                            }
                        }
                        // Nếu không tìm thấy gói phù hợp
                        onPaymentFail(getString(R.string.no_matching_packages_found))
                    }, {
                        onPaymentFail(getString(R.string.there_was_an_error))
                    })

                    // Ẩn loading sau khi xử lý xong
                    hideLoading()
                    // The flag is set after both success and parse failure, so a later delivery of
                    // the same response is ignored.
                    definePackageVM.hasFetchedData = true
                } else if (data.status == Resource.ERROR) {
                    // Khi gặp lỗi, ẩn loading và hiển thị lỗi
                    hideLoading()
                    onPaymentFail(data.message)
                    definePackageVM.hasFetchedData = true
                }
            }
        }

        // Quan sát kết quả tạo giao dịch
        createTransVM.getResponse().observe(this) { data ->
            if (!createTransVM.hasFetchedData) {
                // Khi load xong
                if (data.status == Resource.SUCCESS) {
                    // Phân tích dữ liệu response
                    data.getResponse({
                        dataPaymentModel.transactionId =
                            it.data.transactionID
                        dataPaymentModel.accessToken =
                            userManager.user?.accessToken.checkNull()

                        // Lưu thông tin thanh toán vào Session
                        SessionDataChargeSDK.instance.sessionDataCharge =
                            SessionChargeModel(
                                packageId = dataPaymentModel.packageId.checkNull(),
                                serverId = dataPaymentModel.serverId.checkNull(),
                                accessToken = dataPaymentModel.accessToken.checkNull(),
                                transactionId = dataPaymentModel.transactionId.checkNull(),
                                productID = dataPaymentModel.productID.checkNull(),
                                otherData = dataPaymentModel.otherData.checkNull(),
                                orderId = dataPaymentModel.orderId.checkNull(),
                            )

                        // Kiểm tra trạng thái từ chối IAP
                        if (it.data.denyIAP.checkNull().isNotEmpty()) {
                            // When denyIAP is set and chDr has non-empty ic, am and mth, the data
                            // goes to the fragment controller, but only while the activity is
                            // alive. Otherwise the denyIAP text is shown and confirming it fails
                            // the payment.
                            it.data.chDr?.takeIf { chDr ->
                                chDr.ic.isNotEmpty()
                                        && chDr.am.isNotEmpty()
                                        && chDr.mth.isNotEmpty()
                            }?.let { _ ->
                                if (!this.isFinishing && !this.isDestroyed) {
                                    sdkFragmentController?.setData(it.data)
                                }
                            } ?: run {
                                // The non-empty check above means denyIAP is non-null here.
                                this@PaymentSDKActivity.showPopupMessage(
                                    handler,
                                    getString(R.string.notification),
                                    it.data.denyIAP!!,
                                    isShowBtnCancel = true,
                                    actionBtnConfirm = {
                                        this@PaymentSDKActivity.onPaymentFail(it.data.denyIAP)
                                    }
                                )
                            }

                        } else if (it.data.askUseCoin.checkNull().isNotEmpty()) {
                            // Hiển thị xác nhận sử dụng coin
                            showMessageConfirm(this)
                                .setTitle(getString(R.string.request_request))
                                .setMessage(it.data.askUseCoin.checkNull())
                                .setListener(object : AppMessage.EventMessage {
                                    override fun onClickCancel() {
                                        super.onClickCancel()
                                        this@PaymentSDKActivity.onPaymentFail(
                                            this@PaymentSDKActivity.getString(
                                                R.string.payment_has_been_canceled
                                            )
                                        )
                                    }

                                    override fun onClickConfirm() {
                                        super.onClickConfirm()
                                        // The coin path has no store purchase, so the order id
                                        // fills receipt, purchase data, signature and token. It
                                        // sends chargeType "1", while IAP purchases send the
                                        // default empty chargeType.
                                        callAPIGetChargeToGame(
                                            receipt = dataPaymentModel.orderId.checkNull(),
                                            purchaseData = dataPaymentModel.orderId.checkNull(),
                                            signature = dataPaymentModel.orderId.checkNull(),
                                            purchaseToken = dataPaymentModel.orderId.checkNull(),
                                            chargeType = "1"
                                        )
                                    }
                                })
                                .build()
                        } else {
                            // Gọi IAPManager để xử lý thanh toán
                            iAPManager.callIAP(productID = dataPaymentModel.productID.checkNull())
                        }
                    }, {
                        onPaymentFail(getString(R.string.there_was_an_error))
                    })

                    createTransVM.hasFetchedData = true
                } else if (data.status == Resource.ERROR) {
                    // Khi gặp lỗi, hiển thị lỗi
                    onPaymentFail(data.message)
                    createTransVM.hasFetchedData = true
                }
            }
        }

        // Quan sát kết quả của request charge to game (thanh toán hoàn thành)
        chargeToGameVM.getResponse().observe(this) { data ->
            if (!chargeToGameVM.hasFetchedData) {
                // This observer never sets hasFetchedData, so every response it receives is
                // handled. refreshVM still resets the flag along with the others.
                when (data.status) {
                    Resource.LOADING -> {
                        // Hiển thị loading khi đang xử lý
                        showLoading()
                    }

                    Resource.SUCCESS -> {
                        // Khi gửi thành công, ẩn loading và xử lý kết quả trả về
                        hideLoading()
                        data.getResponse({
                            // Xóa item charge to game khỏi session (đã hoàn thành)
                            SessionManagerSDK.instance.handleDeleteItemChargeToGame(it.data.orderID)

                            // Gọi kết quả thành công
                            onPaymentSuccess(it.data)
                        }, {
                            onPaymentFail(getString(R.string.there_was_an_error))
                        })

                    }

                    Resource.ERROR -> {
                        // Khi gặp lỗi, ẩn loading và hiển thị lỗi
                        hideLoading()
                        onPaymentFail(data.message)
                    }
                }
            }
        }

        // Quan sát kết quả lấy cấu hình
        configVM.response.observe(this) { data ->
            if (!configVM.hasFetchedData) {
                when (data.status) {
                    Resource.LOADING -> {
                        // Đang tải, hiển thị loading
                        showLoading()
                    }

                    Resource.SUCCESS -> {
                        // Khi load xong, phân tích dữ liệu cấu hình
                        data.getResponse({
                            // Lưu cấu hình vào UserManager
                            userManager.storeConfig(it.data)
                            // Setting config here lets the resumed step pass its null-config check
                            // instead of fetching again.
                            config = it.data

                            // Thực hiện hành động tiếp theo dựa vào typeGetConfig
                            when (typeGetConfig) {
                                TYPE_GET_CONFIG_REFRESH_USER -> {
                                    callAPIRefreshUser()
                                }

                                TYPE_GET_CONFIG_CREATE_TRANS -> {
                                    callAPIGetCreateTrans()
                                }

                                TYPE_GET_CONFIG_INIT_IAP -> {
                                    initIAP()
                                }

                                TYPE_GET_CONFIG_PAYMENT -> {
                                    callAPIGetDefinePackage()
                                }
                            }
                        }, {
                            onPaymentFail(getString(R.string.there_was_an_error))
                        })

                        // Ẩn loading sau khi xử lý xong
                        hideLoading()
                        // The flag is set only after the resumed step has been started, so the
                        // next config response is ignored until refreshVM runs.
                        configVM.hasFetchedData = true
                    }

                    Resource.ERROR -> {
                        // Khi gặp lỗi, ẩn loading và hiển thị lỗi
                        hideLoading()
                        onPaymentFail(data.message)
                        configVM.hasFetchedData = true
                    }

                }
            }
        }
    }

    /**
     * Khởi tạo fragment quản lý luồng xử lý của quá trình thanh toán.
     */
    private fun initFragment() {
        // Until this runs the controller is null, and the safe calls on it do nothing.
        sdkFragmentController =
            SDKFragmentController(
                this,
                handler,
                object : SDKFragmentController.EventFragment {
                    override fun onFailed(errorMessage: String, isRefresh: Boolean) {
                        // A refresh failure clears every fetch flag and reruns the chain, starting
                        // from refreshing the user.
                        if (isRefresh) {
                            refreshVM()
                            callAPIRefreshUser()
                        } else {
                            onPaymentFail(errorMessage)
                        }
                    }

                    // This path reports success without calling charge-to-game. The amount comes
                    // from the controller.
                    override fun onSuccess(totalAmount: Long) {
                        // Khi thanh toán thành công, tạo kết quả từ dữ liệu hiện tại và gọi onPaymentSuccess
                        onPaymentSuccess(
                            ChargeToGameResultModel(
                                orderID = dataPaymentModel.orderId.checkNull(),
                                packageId = dataPaymentModel.packageId.checkNull(),
                                amount = totalAmount,
                                otherData = dataPaymentModel.otherData.checkNull()
                            )
                        )
                    }
                })
    }

    /**
     * Khởi tạo IAPManager để xử lý thanh toán qua IAP.
     */
    fun initIAP() {
        // The config fetch starts only when config is null. Once config arrives, the INIT_IAP
        // branch calls this method again.
        var isFoundConfig = false
        config?.let {
            isFoundConfig = true
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                // Khởi tạo IAPManager với callback kết quả
                iAPManager = IAPManager(
                    this,
                    it.androidPKey,
                    object : IAPManager.EventIAPManager {
                        // Once billing is ready, the chain runs in this order: refresh user,
                        // package lookup, create transaction, IAP or coin, then charge to game.
                        override fun onPaymentReady() {
                            callAPIRefreshUser()
                        }

                        override fun onPaymentSuccess(purchases: Purchase) {
                            // The purchase order id is sent as purchaseData and the purchase's
                            // original JSON as the receipt.
                            callAPIGetChargeToGame(
                                purchaseData = purchases.orderId.checkNull(),
                                signature = purchases.signature,
                                purchaseToken = purchases.purchaseToken,
                                receipt = purchases.originalJson,
                            )
                        }

                        override fun onPaymentFailed(mess: String) {
                            onPaymentFail(mess)
                        }

                        override fun onPaymentConnectionErrors(responseCode: Int) {
                            // Code 3 continues the flow through a user refresh instead of failing.
                            if (responseCode == 3) {
                                callAPIRefreshUser()
                            } else {
                                // Example: code 5 gives "responseCode: 5" followed by the
                                // connection error text.
                                onPaymentFail(
                                    "responseCode: " + responseCode + getString(
                                        R.string.connection_errors_payment
                                    )
                                )
                            }
                        }
                    })
                // Bắt đầu kết nối IAP
                iAPManager.startConnectionIAP()
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        }

        // Nếu chưa có config thì gọi API lấy config
        if (!isFoundConfig) {
            callAPIGetConfigData(TYPE_GET_CONFIG_INIT_IAP)
        }
    }

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentSdkBinding get() {
        return ActivityPaymentSdkBinding::inflate
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Order matters. init loads the config and intent extras that initIAP reads, and initAPI
        // registers the observers before the first request is sent.
        init()
        initAPI()
        initIAP()
        initFragment()
    }

    /**
     * Gọi kết quả thành công về cho SDKManager.
     */
    fun onPaymentSuccess(chargeToGameResultModel: ChargeToGameResultModel) {
        // The amount is the server result for charge-to-game, or the controller's total for the
        // fragment path.
        AdjustUtilsSDK.adjustTrackEventTotalPaymentSuccess(
            getString(R.string.ADJUST_EVENT_TOTAL_PAYMENT),
            chargeToGameResultModel.amount,
            userManager.user?.userId ?: ""
        )
        AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_SUCCESS))

        analyticsAppManager.setEventPaymentSuccess(userManager.user?.userId.checkNull())
        analyticsAppManager.setEventTotalPayment(
            chargeToGameResultModel.amount.toDouble(),
            userManager.user?.userId.checkNull()
        )

        hideLoading()

        // With the popup, the game callback and finish happen only when the user confirms.
        if (SDKManager.isShowPopupPaymentSuccess) {
            // Hiển thị popup thông báo khi thành công
            showPopupMessage(
                handler = handler,
                title = getString(R.string.notification),
                mess = getString(R.string.payment_success),
                messBtnConfirm = getString(R.string.confirm),
                isShowBtnCancel = true,
                actionBtnConfirm = {
                    SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResultModel)
                    this@PaymentSDKActivity.finish()
                })
        } else {
            SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResultModel)
            this@PaymentSDKActivity.finish()
        }
    }

    /**
     * Gọi kết quả thất bại về cho SDKManager.
     */
    fun onPaymentFail(msgError: String?) {
        // Posting to the UI thread lets this be called from any callback. It always ends by
        // finishing the activity.
        runOnUiThread {
            AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_FAILED))
            analyticsAppManager.setEventPaymentFailed(
                userManager.user?.userId.checkNull(),
                msgError.checkNull()
            )

            toast(msgError.toString())
            hideLoading()
            // A null message is reported to the game as the payment_failed text.
            SDKManager.paymentCallback?.onPaymentFail(
                msgError ?: getString(R.string.payment_failed)
            )
            this.finish()
        }
    }

    /**
     * Reset trạng thái fetch data của tất cả ViewModel (dùng khi refresh lại).
     */
    private fun refreshVM() {
        // Clearing all five flags lets each observer handle its next response.
        configVM.hasFetchedData = false
        postGetUserByAccessTokenVM.hasFetchedData = false
        definePackageVM.hasFetchedData = false
        createTransVM.hasFetchedData = false
        chargeToGameVM.hasFetchedData = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_REFRESH_ACCESS_TOKEN -> {
                if (resultCode == RESULT_OK) {
                    // A missing extra counts as false, so no retry or logout happens.
                    val isRefresh = data?.getBooleanExtra(
                        "keyIsRefreshUserPayment",
                        false
                    ) == true

                    if (isRefresh) {
                        val newUserId: String = userManager.user?.userId.checkNull()
                        // Only the same non-empty user id retries. A different or empty id logs
                        // out and reopens login.
                        if (userIdOld == newUserId && newUserId.isNotEmpty()) {
                            refreshVM()
                            callAPIRefreshUser()

                        } else {
                            toast(
                                this.getString(R.string.account_invalid_please_login_again_to_continue)
                            )
                            hideLoading()
                            userManager.logout()
                            MainSDKActivity.startMainSDKActivity(this, "keyScreenLogin", true)
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        sdkFragmentController?.handleIntent(intent)
    }

    override fun onBackNavigationRequested() {
        super.onBackNavigationRequested()
        sdkFragmentController?.handleBackPressed()
    }

    override fun onDestroy() {
        hideKeyboard()
        sdkFragmentController?.onDestroy()
        // This drops pending popups posted through this handler, so none run after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Hằng số request code cho việc refresh access token.
         */
        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102

        /**
         * Hằng số key để lưu ID gói sản phẩm cần thanh toán.
         */
        const val EXTRA_PACKAGE = "package-id"

        /**
         * Hằng số key để lưu ID đơn hàng cần thanh toán.
         */
        const val EXTRA_ORDER = "order-id"

        /**
         * Hằng số key để lưu ID máy chủ tương ứng.
         */
        const val EXTRA_SERVER = "server-id"

        /**
         * Hằng số key để lưu dữ liệu bổ sung nếu cần.
         */
        const val EXTRA_OTHER_DATA = "other-data"

        /**
         * Hằng số type get config payment.
         */
        const val TYPE_GET_CONFIG_PAYMENT = "type-get-config-payment"

        /**
         * Hằng số type get config create trans.
         */
        const val TYPE_GET_CONFIG_CREATE_TRANS = "type-get-config-create-trans"

        /**
         * Hằng số type get config init IAP.
         */
        const val TYPE_GET_CONFIG_INIT_IAP = "type-get-config-init-iap"

        /**
         * Hằng số type get config refresh user acc token.
         */
        const val TYPE_GET_CONFIG_REFRESH_USER = "type-get-config-refresh-user"

        /**
         * Hàm khởi động PaymentSDKActivity từ context khác.
         *
         * @param context Context gọi.
         * @param packageId ID gói sản phẩm.
         * @param orderId ID đơn hàng.
         * @param serverId ID máy chủ.
         * @param otherData Dữ liệu phụ (tuỳ chọn).
         */
        fun startPaymentActivity(
            context: Context, packageId: String, orderId: String,
            serverId: String, otherData: String? = null
        ) {
            // Tạo Intent mở PaymentSDKActivity với các thông tin cần thiết
            val intent = Intent(context, PaymentSDKActivity::class.java).apply {
                // Needed because context may not be an Activity, and a non-Activity context cannot
                // start an activity without a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_PACKAGE, packageId)
                putExtra(EXTRA_ORDER, orderId)
                putExtra(EXTRA_SERVER, serverId)
                // A null otherData is stored as a null extra and read back through checkNull in
                // init.
                putExtra(EXTRA_OTHER_DATA, otherData)
            }
            context.startActivity(intent)
        }
    }
}
