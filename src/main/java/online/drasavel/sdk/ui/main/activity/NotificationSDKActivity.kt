/*
 * Shows a dialog described by a JSON notification payload, or falls back to launching the host app
 * when there is nothing to show. initValue blocks back presses and passes the start intent to
 * handleActionNotificationFCM, and onNewIntent sends each later intent through the same path. The
 * decoded NotificationModel picks between a one-button message, a confirm dialog, or an immediate
 * finish followed by the app's launch activity.
 */
package online.drasavel.sdk.ui.main.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import kotlinx.serialization.decodeFromString
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.databinding.ActivityNotificationSdkBinding
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getJsonParser

internal class NotificationSDKActivity : BaseActivitySDK<ActivityNotificationSdkBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityNotificationSdkBinding get() {
        return ActivityNotificationSdkBinding::inflate
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Back presses are swallowed while a notification is shown
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        handleActionNotificationFCM(intent)
    }

    private fun handleActionNotificationFCM(intent: Intent?) {
        // An intent without the DataNotification extra is ignored, leaving this activity open with
        // nothing shown.
        intent?.let { itIntent ->
            if (itIntent.hasExtra("DataNotification")) {
                try {
                    val stringJson = checkNull(itIntent.getStringExtra("DataNotification"))
                    if (checkNull(stringJson).isNotEmpty()) {
                        // A decoding failure falls to the catch below, which finishes and opens
                        // the launch activity just like the empty-payload case.
                        val notificationModel = getJsonParser().decodeFromString<NotificationModel>(stringJson)
                        // When isShowDialog is false no dialog is shown: the activity finishes and
                        // starts the app's launch activity. When it is true, isDialogMessage picks
                        // the one-button message; otherwise the confirm dialog is used, where both
                        // cancel and confirm finish the activity.
                        if (notificationModel.isShowDialog) {
                            if (notificationModel.isDialogMessage) {
                                AppMessage.ShowMessage(this).apply {
                                    title = notificationModel.titleDialog
                                    message = notificationModel.messageDialog
                                    listener = object : AppMessage.EventMessage {
                                        override fun onClickConfirm() {
                                            super.onClickConfirm()
                                            finish()
                                        }
                                    }
                                    show()
                                }
                            } else {
                                AppMessage.ShowMessageConfirm(this).apply {
                                    title = notificationModel.titleDialog
                                    message = notificationModel.messageDialog
                                    listener = object : AppMessage.EventMessage {
                                        override fun onClickCancel() {
                                            super.onClickCancel()
                                            finish()
                                        }

                                        override fun onClickConfirm() {
                                            super.onClickConfirm()
                                            finish()
                                        }
                                    }
                                    show()
                                }
                            }
                        } else {
                            finish()
                            startLauncherActivity()
                        }
                    } else {
                        Log.d("[SDK_LOG_ERROR]", "Notification Data is empty")
                        finish()
                        startLauncherActivity()
                    }
                } catch (e: Exception) {
                    Log.d("[SDK_LOG_ERROR]", checkNull(e.message))
                    finish()
                    startLauncherActivity()
                }
            }
        }
    }

    /**
     * Asks the package manager for this app's launch intent; any exception from resolving or
     * starting it is only logged.
     */
    private fun startLauncherActivity() {
        try {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "startLauncherActivity: ${checkNull(e.message)}")
        }
    }

    override fun onBackNavigationRequested() {
        super.onBackNavigationRequested()
    }

    /**
     * Lets a new notification reach an instance that is already running, rerunning the same
     * handling for its payload.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleActionNotificationFCM(intent)
    }
}
