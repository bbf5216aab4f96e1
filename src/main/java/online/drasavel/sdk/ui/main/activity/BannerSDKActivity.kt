/*
 * Shows a full-screen web banner chosen by a data type passed in the intent, then reports back
 * through the event bus when it closes. startBannerSDKActivity puts the type in the intent;
 * initValue logs the show event, hides the status bar, sets up the web view listener, and reads
 * HTML or a link from the stored user or config for that type. Links tapped in the page either
 * close the banner or open a merged link outside it. closeBanner clears the stored user or config,
 * posts a matching event, and finishes.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import org.greenrobot.eventbus.EventBus
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.databinding.ActivityBannerSdkBinding
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast

internal class BannerSDKActivity : BaseActivitySDK<ActivityBannerSdkBinding>() {

    companion object {
        /**
         * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking a second
         * banner.
         */
        fun startBannerSDKActivity(context: Context, dataType: String) {
            val intent = Intent(context, BannerSDKActivity::class.java)
            intent.putExtra("keyDataType", dataType)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until the intent supplies keyDataType; an empty or unknown type loads nothing,
     * and closing then only finishes.
     */
    private var dataType = ""

    override val bindingInflater: (LayoutInflater) -> ActivityBannerSdkBinding =
        ActivityBannerSdkBinding::inflate

    // Only the VIP member banner can be dismissed with the back button
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (dataType != "VIP_MEMBER_BANNER") return
        finish()
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        try {
            init()
            initWebView()
            // When the intent lacks keyDataType nothing is loaded and the activity stays open; a
            // null intent shows error code 2 and closes, and any exception shows code 1 and
            // closes.
            intent?.let { itIntent ->
                if (itIntent.hasExtra("keyDataType")) {
                    dataType = itIntent.getStringExtra("keyDataType").toString()
                    var dataWeb = ""
                    var linkWeb = ""
                    // VIP banners take only a link from the config; the three user types read both
                    // fields from the stored user, and CONFIG reads both from the stored config. A
                    // missing user or config leaves both strings empty, which loadBannerView
                    // treats as an error.
                    when (dataType) {

                        "VIP_MEMBER_BANNER" -> {
                            val configModel = userManager.getConfig()
                            configModel?.let {
                                linkWeb = it.vipMemberLink
                            }
                        }

                        "LOGIN", "REGISTER", "REFRESH_USER" -> {
                            val userModel = userManager.getUser()
                            userModel?.let {
                                dataWeb = it.dataWeb
                                linkWeb = it.linkWeb
                            }
                        }

                        "CONFIG" -> {
                            val configModel = userManager.getConfig()
                            configModel?.let {
                                dataWeb = it.dataWeb
                                linkWeb = it.linkWeb
                            }
                        }
                    }
                    loadBannerView(dataWeb, linkWeb)
                }
            } ?: run {
                Log.e("[SDK_LOG_ERROR]", "intent null")
                toast(this, getErrorMessage(2))
                closeBanner()
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            toast(this, getErrorMessage(1))
            closeBanner()
        }

    }

    private fun getErrorMessage(code: Int): String {
        return getString(R.string.there_was_an_error) + ": $code"
    }

    private fun init() {
        analyticsAppManager.setEventShowBanner()
        hideStatusBar()
    }

    private fun initWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun onPageStarted() {
            }

            override fun shouldOverrideUrlLoading(url: String?) {
                url?.let { itUrl ->
                    try {
                        // The two close URLs call closeBanner(false), so the stored user or config
                        // is kept; any other URL is merged and opened outside the banner, and the
                        // original URL is logged afterwards.
                        when (itUrl) {
                            "https://api.sdk.example/close", "cmn://close" -> {
                                closeBanner(false)
                            }
                            else -> {
                                val mergeLink = WebViewManager.getMergedLink(baseContext, itUrl)
                                navigateToUrl(this@BannerSDKActivity, mergeLink)
                                logMsg("mergeLink: $mergeLink")
                            }
                        }
                        logMsg("urlOriginal: $itUrl")
                    } catch (e: Exception) {
                        Log.e("[SDK_LOG_ERROR]", "${e.message} at url: $itUrl")
                    }
                }
            }

            override fun onLoadFinish() {

            }
        })
    }

    /**
     * HTML takes priority: a non-empty dataWeb is loaded and linkWeb is ignored. Example: dataWeb
     * empty and linkWeb set loads the link; both empty logs an error and closes with data cleared.
     */
    private fun loadBannerView(dataWeb: String, linkWeb: String) {
        try {
            when {
                dataWeb.isNotEmpty() -> {
                    binding.webView.loadDataWithBaseURL(dataWeb)
                }

                linkWeb.isNotEmpty() -> {
                    binding.webView.loadUrl(linkWeb)
                }

                else -> {
                    Log.e("[SDK_LOG_ERROR]", "Empty Banner Data")
                    closeBanner()
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            closeBanner()
        }
    }

    /**
     * VIP_MEMBER_BANNER and unknown types clear nothing.
     */
    private fun clearData() {
        when (dataType) {
            "REFRESH_USER", "LOGIN", "REGISTER" -> {
                userManager.clearUser()
            }

            "CONFIG" -> {
                userManager.clearConfig()
            }
        }
    }

    // Notifies the waiting screen through the event bus, then closes the banner
    private fun closeBanner(isClearData: Boolean = true) {
        // Clearing runs before the event is posted. Types other than the four known ones reach the
        // else branch and just finish without posting any event.
        if (isClearData) clearData()
        when (dataType) {
            "REGISTER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REGISTER"))
                finish()
            }

            "LOGIN" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_LOGIN"))
                finish()
            }

            "REFRESH_USER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REFRESH_USER"))
                finish()
            }

            "CONFIG" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_CONFIG"))
                finish()
            }

            else -> {
                finish()
                return
            }
        }
    }
}
