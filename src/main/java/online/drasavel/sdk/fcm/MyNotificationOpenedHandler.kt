/*
 * Opens NotificationSDKActivity when the user taps a OneSignal notification. onClick parses the
 * notification's raw payload as JSON and maps it onto NotificationModel with Gson.
 * sendNotification then encodes the model with the shared kotlinx parser into the same extra key
 * the FCM path uses. The companion's listen keeps at most one handler registered, replacing the
 * previous handler on every call.
 */
package online.drasavel.sdk.fcm

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson

import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.getJsonParser

import org.json.JSONObject

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MyNotificationOpenedHandler (private val context: Context): INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        val body: JSONObject? = try {
            // A rawPayload that is not a String, or not valid JSON, is caught below; nothing
            // opens, and only the debug line is logged.
            JSONObject(event.notification.rawPayload as String)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        body?.let {
            val value: String = body.toString()
            if (value.isNotEmpty()) {
                // Gson maps fields by reflection and ignores kotlinx serialization annotations, so
                // this path may fill NotificationModel differently from the FCM path. Gson
                // exceptions are not caught and leave onClick.
                val data: NotificationModel = Gson().fromJson(value, NotificationModel::class.java)
                sendNotification(data)
            }
        }

        Log.d("[SDK_LOG_DEBUG]", "notificationOpened")
    }

    private fun sendNotification(data: NotificationModel) {
        val intent: Intent = Intent(context, NotificationSDKActivity::class.java)
        val parser = getJsonParser()
        val serializer: KSerializer<NotificationModel> = parser.serializersModule.serializer()
        intent.putExtra(KEY_DATA_NOTIFICATION, parser.encodeToString(serializer, data)) // Content data
        // NEW_TASK is needed because context need not be an activity, and Android refuses
        // startActivity from a non-activity context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    companion object {
        // Constants value.
        const val KEY_DATA_NOTIFICATION: String = "DataNotification"

        /**
         * Holds the handler currently registered with OneSignal, so the next listen call can
         * remove it first.
         */
        private var clickListener: MyNotificationOpenedHandler? = null

        /**
         * Listens to OneSignal's clicks with a handler on [context], in place of the one added
         * before: OneSignal runs every listener added on each click.
         */
        @JvmStatic
        @Synchronized
        fun listen(context: Context) {
            clickListener?.let { OneSignal.Notifications.removeClickListener(it) }
            clickListener = MyNotificationOpenedHandler(context).also { OneSignal.Notifications.addClickListener(it) }
        }
    }

}
