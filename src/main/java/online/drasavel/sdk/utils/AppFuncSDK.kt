/*
 * Supplies stand-alone helpers for building and identifying SDK requests, for logging and for
 * parsing push payloads. They share no state besides the preferences file that keeps a generated
 * device id, and they need no call order. Each extension form gets its own JVM name because it
 * would otherwise clash with the plain function of the same name.
 */
@file:JvmName("AppFuncSDKKt")
@file:JvmMultifileClass

package online.drasavel.sdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Base64
import android.util.Log
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.UUID

// Non-UI helpers of the SDK. Java calls them through AppFuncSDKKt; the UI helpers of the same
// facade live in AppFuncUiSDK.kt.

fun checkNull(value: String?): String = value ?: ""

@JvmName("checkNullExt")
fun String?.checkNull(): String = this ?: ""

// A request goes out only when both the app key and the endpoint are known.
fun filterParamsAPI(appKey: String, url: String): Boolean = appKey.isNotEmpty() && url.isNotEmpty()

@JvmName("filterParamsAPIExt")
fun String.filterParamsAPI(url: String): Boolean = filterParamsAPI(this, url)

// Every part of the SDK's multipart requests is a plain text part.
fun String.convertToRequestBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())

// The Android id; where the device gives none, an id made once and kept in the app's preferences.
@SuppressLint("HardwareIds")
fun getMyDeviceId(context: Context?): String {
    if (context == null) return ""
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    // ANDROID_ID can come back null or empty, and both cases fall through to the stored id.
    if (!androidId.isNullOrEmpty()) return androidId
    val prefs = context.applicationContext.getSharedPreferences("device-id-sdk", Context.MODE_PRIVATE)
    // With no stored id, this makes a UUID, strips its four hyphens to leave 32 hex characters,
    // and saves it with apply. Later calls read that value back, so the id stays the same until
    // app data is cleared.
    return prefs.getString("device-id", null) ?: UUID.randomUUID().toString().replace("-", "").also {
        prefs.edit().putString("device-id", it).apply()
    }
}

@JvmName("getMyDeviceIdExt")
fun Context?.getMyDeviceId(): String = getMyDeviceId(this)

// The first IPv4 address of a network interface that is up and not loopback, "" if none.
fun getLocalIpAddress(): String {
    try {
        // A null interface enumeration ends the search with an empty string.
        for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return "") {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            for (address in networkInterface.inetAddresses) {
                if (address is Inet4Address && !address.isLoopbackAddress) {
                    // A null host address moves on to the next address instead of returning.
                    return address.hostAddress ?: continue
                }
            }
        }
    } catch (e: Exception) {
        // Failures such as a SocketException are logged, and the function then falls back to an
        // empty string.
        Log.e("[SDK_LOG_ERROR]", "getLocalIpAddress: ${e.message}")
    }
    return ""
}

fun getTimeStamp(): String = System.currentTimeMillis().toString()

fun logMsg(msg: String) {
    Log.d("[SDK_LOG_DEBUG]", msg)
}

// Push payloads carry every value as text, so the parser takes quoted numbers and booleans.
fun getJsonParser(): Json = Json {
    isLenient = true
    ignoreUnknownKeys = true
    // A null for a non-nullable property, or an unknown enum value, becomes the property's default
    // instead of failing.
    coerceInputValues = true
}

// Logs the key hash of the app's signing certificate, as the Facebook app settings ask for it.
@Suppress("DEPRECATION")
@SuppressLint("PackageManagerGetSignatures")
fun getHashKey(activity: Activity) {
    try {
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        for (signature in info.signatures ?: emptyArray()) {
            // Each signature gets a fresh digest, so each logged hash covers one certificate only.
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            logMsg("KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP))
        }
    } catch (e: Exception) {
        Log.e("[SDK_LOG_ERROR]", "getHashKey: ${e.message}")
    }
}
