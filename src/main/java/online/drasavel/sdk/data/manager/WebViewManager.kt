/*
 * Builds and classifies URLs for the SDK's web views and checks that a WebView can run.
 * getMergedLink strips a custom scheme prefix and then appends device, app, SDK, session, IP and
 * token values as query parameters; getUrlVerify appends only the token. The prefix predicates let
 * callers decide how to handle a link. validateWebView reports through WebViewCallBack whether a
 * system WebView provider looks usable.
 */
package online.drasavel.sdk.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import online.drasavel.sdk.R
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId

object WebViewManager {
    fun getMergedLink(context: Context, url: String, accessToken: String = ""): String {
        val deviceId = getMyDeviceId(context)
        val url = cleanUrl(url)
        val packageNameSDK: String = context.getString(R.string.APP_KEY)
        val versionCodeGame = SDKManager.versionCodeGame
        val versionNameGame = SDKManager.versionNameGame
        val versionCodeSDK = SDKManager.versionCodeSDK
        val versionNameSDK = SDKManager.versionNameSDK
        val packageNameGame = SDKManager.packageNameGame
        val ipAddress = getLocalIpAddress()

        val uri = Uri.parse(url)
        // Parameters are appended, not replaced, so a URL that already carries one of these names
        // gets a second copy; the default accessToken is still added, with an empty value.
        val mergedUri = uri.buildUpon()
            .appendQueryParameter("DeviceID", deviceId)
            .appendQueryParameter("ClientOS", "android")
            .appendQueryParameter("AppKey", packageNameSDK)
            .appendQueryParameter("VersionCode", versionCodeGame)
            .appendQueryParameter("VersionName", versionNameGame)
            .appendQueryParameter("VersionSDKCode", versionCodeSDK)
            .appendQueryParameter("VersionSDKName", versionNameSDK)
            .appendQueryParameter("BundleId", packageNameGame)
            .appendQueryParameter("CPCode", SessionManagerSDK.instance.sessionDataCPCode)
            .appendQueryParameter("ClientIP", ipAddress)
            .appendQueryParameter("AccessToken", accessToken)
            .build()
            .toString()

        return mergedUri
    }

    fun getUrlVerify(
        url: String,
        accessToken: String = ""
    ): String {
        val uri = Uri.parse(url)
        // Only the token is appended, with no prefix stripping, so custom-scheme URLs pass through
        // with their scheme intact.
        val mergedUri = uri.buildUpon()
            .appendQueryParameter("AccessToken", accessToken)
            .build()
            .toString()

        return mergedUri
    }

    fun cleanTelUrl(url: String): String {
        return url.replace("//", "");
    }

    fun cleanUrl(url: String): String {
        return url.removePrefix("publiccmn://").removePrefix("privatecmn://")
    }

    fun isTelURL(url: String): Boolean {
        return url.startsWith("tel:")
    }

    fun isEmailURL(url: String): Boolean {
        return url.startsWith("mailto:")
    }

    fun isPublicLink(url: String): Boolean {
        return url.startsWith("publiccmn://")
    }

    fun isPrivateLink(url: String): Boolean {
        return url.startsWith("privatecmn://")
    }

    fun isFb(url: String): Boolean {
        return url.startsWith("https://www.facebook.com/")
    }

    fun needShowBanner(urlPrivate: String?, urlPublic: String?): Boolean {
        // True when at least one of the two URLs is both non-null and non-empty.
        return (!urlPrivate.isNullOrEmpty()) || (!urlPublic.isNullOrEmpty())
    }

    fun isTelURLOrEmailURL(url: String): Boolean {
        // Besides tel and mailto links, this also matches Facebook URLs through isFb.
        return isTelURL(url) || isEmailURL(url) || isFb(url)
    }

    fun validateWebView(context: Context, callback: WebViewCallBack) {
        if (isSystemWebViewReady(context)) {
            callback.onWebViewReady()
        } else {
            callback.onWebViewError(context.getString(R.string.web_view_error))
        }
    }

    @SuppressLint("WebViewApiAvailability")
    private fun isSystemWebViewReady(context: Context): Boolean {
        // Checks in three stages and stops at the first success: the current WebView package, then
        // the known provider packages, then CookieManager.
        if (WebView.getCurrentWebViewPackage() != null) return true
        val packageManager = context.packageManager
        val possibleProviders = listOf(
            "com.google.android.webview",
            "com.android.webview",
            "com.android.chrome"
        )
        for (pkg in possibleProviders) {
            try {
                // getPackageInfo throws for a package that is not installed, so a missing provider
                // just moves on to the next.
                val packageInfo = packageManager.getPackageInfo(pkg, 0)
                val appInfo = packageInfo.applicationInfo
                // An installed but disabled provider does not count.
                if (appInfo != null && appInfo.enabled) {
                    return true
                }
            } catch (_: Exception) {
                // continue testing next provider
            }
        }
        // As a last resort, getting the CookieManager instance without an exception is taken as
        // ready.
        return try {
            CookieManager.getInstance()
            true
        } catch (_: Exception) {
            false
        }
    }

    interface WebViewCallBack {
        fun onWebViewReady()
        fun onWebViewError(message: String)
    }
}
