/*
 * Receives Firebase Cloud Messaging callbacks and turns plain data messages into system
 * notifications. onMessageReceived checks each message for OneSignal's "custom" key. It decodes
 * the rest into a NotificationModel with the shared parser from getJsonParser and passes it to
 * sendNotification. sendNotification encodes the model again into an intent extra for
 * NotificationSDKActivity, wraps that intent in a PendingIntent keyed by the model's id, makes
 * sure the channel exists and posts the notification under the same id. The only state kept
 * between calls is isOneSignal, which is rewritten at the start of every message.
 */
package online.drasavel.sdk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.getJsonParser

import org.json.JSONObject

/**
 * Shows FCM data messages as system notifications. Messages whose data has a "custom" key are
 * OneSignal's and are left unhandled.
 */
class MyFirebaseMessagingServiceSDK : FirebaseMessagingService(){

    /**
     * Only onNewToken logs under this tag; every other log line here uses "[SDK_LOG_DEBUG]" or
     * "[SDK_LOG_ERROR]".
     */
    private val TAG: String = "MyFirebaseMsgService"
    /**
     * Starts as true, but onMessageReceived overwrites it before reading it, so this initial value
     * never decides anything.
     */
    private var isOneSignal: Boolean  = true

    /**
     * FCM calls this when the device token is issued or rotated; the token is logged in full and
     * then passed to sendRegistrationToServer.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Decided again for each message, so a plain data message does not open the way for the
        // OneSignal messages after it.
        isOneSignal = JSONObject(remoteMessage.data).has("custom")

        if(!isOneSignal) {
            try {
                // The try means a session manager that throws costs only this debug line; the
                // message is still handled.
                if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                    Log.d("[SDK_LOG_DEBUG]", "FirebaseMessagingService - From: ${remoteMessage.from}")
                }
            } catch (ex: Exception) {
                Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${ex.message}")
            }

            // A message with no data pairs reaches the else branch, is logged as an error and
            // shows nothing.
            if (remoteMessage.data.isNotEmpty()) {
                try {
                    if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                        Log.d("[SDK_LOG_DEBUG]", "Message data payload: ${remoteMessage.data}")
                    }
                } catch (ex: Exception) {
                    Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${ex.message}")
                }

                // remoteMessage.data maps strings to strings, so every value reaches the decoder
                // as a JSON string, e.g. {"id":"5"} rather than {"id":5}. Whether that decodes
                // into NotificationModel depends on the parser's settings.
                val body: JSONObject? = try {
                    JSONObject(remoteMessage.data as Map<*, *>)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                // body is null only when the JSONObject constructor threw; the message is then
                // dropped after the stack trace is printed.
                body?.let {
                    val value: String = body.toString()
                    if (value.isNotEmpty()) {
                        val parser = getJsonParser()
                        val serializer: KSerializer<NotificationModel> = parser.serializersModule.serializer()
                        // The payload must decode to NotificationModel with the shared parser from
                        // getJsonParser; one that does not is logged and shows nothing.
                        try {
                            // Only SerializationException is caught here. Any other exception
                            // thrown while building or posting the notification propagates out of
                            // onMessageReceived.
                            sendNotification(parser.decodeFromString(serializer, value))
                        } catch (e: SerializationException) {
                            Log.d("[SDK_LOG_ERROR]", "Message data payload: ${e.message}")
                        }
                    } else {
                        Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
                    }
                }
            } else {
                Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
            }
        }
    }

    private fun sendRegistrationToServer(token: String) {

    }

    private fun sendNotification(data: NotificationModel) {
        try {
            if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                Log.d("[SDK_LOG_DEBUG]", "Notification data: $data")
            }
        } catch (ex: Exception) {
            Log.d("[SDK_LOG_ERROR]", "sendNotification: ${ex.message}")
        }

        val intent: Intent = Intent(baseContext, NotificationSDKActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an instance of NotificationSDKActivity already in the
        // task gets the intent through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val parser = getJsonParser()
        val serializer: KSerializer<NotificationModel> = parser.serializersModule.serializer()
        // NotificationSDKActivity reads the model back from this key. The value is produced by the
        // same kotlinx serializer that decoded it, so that side must decode with the same parser.
        intent.putExtra(KEY_DATA_NOTIFICATION, parser.encodeToString(serializer, data)) // Content data
        // PendingIntents are matched by intent and request code, not extras: the notification id
        // as the code keeps each notification's own, and UPDATE_CURRENT gives one that replaces
        // another the new extras. Android 12+ requires an explicit mutability flag, and ONE_SHOT
        // lets the intent fire once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, data.id, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            } )

        // The same id names the channel created below and the builder's target, so the two stay
        // matched.
        val channelId: String = getString(R.string.default_notification_channel_id)
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // On Android 8 and later the channel's importance and sound take effect; setPriority and
        // setSound matter only on older versions.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(data.title)
            .setContentText(data.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.content))
            .setSmallIcon(R.drawable.ic_notification_sdk)
            .setColor(ContextCompat.getColor(baseContext, R.color.colorNotification))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setGroup("groupKey") //Optional

        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        val channel: NotificationChannel = NotificationChannel(channelId, this.getString(R.string.channel_title), NotificationManager.IMPORTANCE_HIGH)
        // Creating a channel that already exists leaves its importance unchanged, so this
        // per-message call is harmless and IMPORTANCE_HIGH only takes effect the first time.
        notificationManager.createNotificationChannel(channel)

        // The id matches the PendingIntent request code. Two messages with id 7 leave one
        // notification whose tap carries the newer data, while ids 7 and 8 give two separate
        // notifications.
        notificationManager.notify(data.id, notificationBuilder.build())
    }

    companion object {
        // Constants value.
        const val KEY_DATA_NOTIFICATION: String = "DataNotification"
    }
}
