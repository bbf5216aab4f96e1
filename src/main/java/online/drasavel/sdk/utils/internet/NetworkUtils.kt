/*
 * Reports whether the active network is connected, or false for a null context or no active
 * network.
 */
package online.drasavel.sdk.utils.internet

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * activeNetworkInfo is deprecated on newer APIs, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
