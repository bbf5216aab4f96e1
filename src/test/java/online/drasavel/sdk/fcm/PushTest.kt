/*
 * Drives MyFirebaseMessagingServiceSDK with intents shaped like FCM data messages, and drives
 * OneSignal's click handler and lifecycle service. It then checks the notifications posted through
 * Robolectric's NotificationManager shadow and the activities their taps start. A notification's
 * content travels as NotificationModel JSON in the DataNotification extra. NotificationSDKActivity
 * decodes that extra and either shows a dialog or finishes and starts the game's activity. The FCM
 * service posts nothing for payloads that carry a custom entry, which belong to OneSignal.
 */
package online.drasavel.sdk.fcm

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.onesignal.OneSignal
import com.onesignal.core.internal.time.impl.Time
import com.onesignal.notifications.internal.NotificationClickEvent
import com.onesignal.notifications.internal.NotificationClickResult
import com.onesignal.notifications.internal.NotificationReceivedEvent
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.getJsonParser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val data = mapOf(
        "id" to "7", "title" to "Event", "content" to "Double coins today",
        "isShowDialog" to "true", "isDialogMessage" to "true", "titleDialog" to "Hello", "messageDialog" to "Welcome back",
    )

    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** FCM delivers a data message to the service, as Google Play services hands it to the app's MESSAGING_EVENT service. */
    private fun MyFirebaseMessagingServiceSDK.deliver(message: Map<String, String>) {
        // Every data pair goes in as a string extra beside from, the way FCM data messages arrive.
        val extras = Bundle().apply { putString("from", "100000000000"); message.forEach { (k, v) -> putString(k, v) } }
        handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras))
    }

    /** The notification screen's content that a tap on notification [id] opens. */
    private fun contentOfTap(id: Int): NotificationModel = getJsonParser().decodeFromString(NotificationModel.serializer(),
        shadowOf(shadowOf(manager).getNotification(id).contentIntent).savedIntent.getStringExtra("DataNotification")!!)

    /** FCM delivers a data message to the service; the posted notification's tap opens the notification screen. */
    private fun tapIntentOfPushedNotification(): Intent {
        Robolectric.setupService(MyFirebaseMessagingServiceSDK::class.java).deliver(data)
        // The data's id, 7, becomes the notification ID looked up here.
        val notification = shadowOf(manager).getNotification(7)
        assertEquals("Event", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun eachMessageIsReadOnItsOwn() {
        // One service instance takes all four messages, so what one message leaves behind must not
        // spoil the next.
        val service = Robolectric.setupService(MyFirebaseMessagingServiceSDK::class.java)
        // A payload that is not a notification shows nothing, and the service goes on.
        service.deliver(data + ("id" to "seven"))
        assertEquals(0, shadowOf(manager).size())
        // Two notifications: each tap opens its own content.
        service.deliver(data)
        // The same data with id 8 and its own dialog message; contentOfTap then shows that each
        // tap's intent kept its own content rather than the latest.
        service.deliver(data + mapOf("id" to "8", "messageDialog" to "Second"))
        assertEquals("Welcome back", contentOfTap(7).messageDialog)
        assertEquals("Second", contentOfTap(8).messageDialog)
        // A OneSignal message after plain ones is still left to OneSignal.
        service.deliver(data + mapOf("id" to "9", "custom" to JSONObject().put("i", "os-3").toString()))
        // Still only 7 and 8, because the message with id 9 carried custom and was not posted.
        assertEquals(2, shadowOf(manager).size())
    }

    @Test
    fun dataMessageShowsNotificationOpeningNotificationScreen() {
        val tap = tapIntentOfPushedNotification()
        assertEquals(NotificationSDKActivity::class.java.name, tap.component!!.className)
        val model = getJsonParser().decodeFromString(NotificationModel.serializer(), tap.getStringExtra("DataNotification")!!)
        // The fields are positional: the id string "7" becomes 7, the two "true" strings become
        // booleans, and the other strings stay as given.
        assertEquals(NotificationModel(7, "Event", "Double coins today", true, true, "Hello", "Welcome back"), model)
    }

    @Test
    fun notificationScreenShowsTheMessageDialog() {
        Robolectric.buildActivity(NotificationSDKActivity::class.java, tapIntentOfPushedNotification()).setup()
        // Runs the work the freshly set-up screen posted, so its dialog can be shown before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun notificationWithoutDialogOpensTheGame() {
        // Only id and title are set, and the dialog fields are left at NotificationModel's
        // defaults.
        val json = getJsonParser().encodeToString(NotificationModel.serializer(), NotificationModel(id = 8, title = "News"))
        val intent = Intent(app, NotificationSDKActivity::class.java).putExtra("DataNotification", json)
        val activity = Robolectric.buildActivity(NotificationSDKActivity::class.java, intent).setup().get()
        // With no dialog to show, setup alone finishes the screen and starts the game's activity.
        assertTrue(activity.isFinishing)
        assertEquals("com.daldara.DaldaraActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun oneSignalClickOpensNotificationScreen() {
        // The same data plus a custom JSON string holding an i value, the shape OneSignal's
        // Notification is built from.
        val payload = JSONObject(data).put("custom", JSONObject().put("i", "os-1").toString())
        val notification = com.onesignal.notifications.internal.Notification(payload, Time())
        // The click result carries no action ID and no URL, and the started screen is then found
        // on the application's queue.
        MyNotificationOpenedHandler(app).onClick(NotificationClickEvent(notification, NotificationClickResult(null, null)))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NotificationSDKActivity::class.java.name, started.component!!.className)
        assertEquals("Welcome back", getJsonParser().decodeFromString(NotificationModel.serializer(), started.getStringExtra("DataNotification")!!).messageDialog)
    }

    @Test
    fun oneSignalExtensionFromManifestLeadsToNotificationScreen() {
        // Initialising wires OneSignal's services, including the lifecycle service fetched next.
        OneSignal.initWithContext(app, app.getString(R.string.onesignal_app_id))
        // OneSignal loads the extension named in the manifest and hands it each received notification.
        val lifecycle = OneSignal.services.getService(INotificationLifecycleService::class.java)
        val payload = JSONObject(data).put("custom", JSONObject().put("i", "os-2").toString())
        // Two notifications come in before the user taps one.
        repeat(2) { lifecycle.externalRemoteNotificationReceived(NotificationReceivedEvent(app, com.onesignal.notifications.internal.Notification(payload, Time()))) }
        // The user taps it: OneSignal's open processing fires the click listeners.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // notificationOpened is a suspend function, so runBlocking waits for it on the test
        // thread.
        runBlocking { lifecycle.notificationOpened(host, JSONArray().put(payload)) }
        // OneSignal fires click listeners from its own thread onto the main thread, and itself also opens
        // the launcher activity; the SDK's screen must be among the started ones.
        val started = mutableListOf<String>()
        // Up to 100 tries with real 50 ms sleeps, about 5 s in all, each running the main looper
        // and draining every start queued so far.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // generateSequence keeps taking started intents until the queue returns null, adding
            // each class name in order.
            generateSequence { shadowOf(app).nextStartedActivity }.mapTo(started) { it.component!!.className }
            if (NotificationSDKActivity::class.java.name in started) break
            Thread.sleep(50)
        }
        // A further real 200 ms and a last drain catch any second start that comes after the
        // first.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        generateSequence { shadowOf(app).nextStartedActivity }.mapTo(started) { it.component!!.className }
        // One tap opens the screen once.
        assertEquals(started.toString(), 1, started.count { it == NotificationSDKActivity::class.java.name })
    }
}
