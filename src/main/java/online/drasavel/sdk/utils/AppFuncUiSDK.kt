/*
 * UI helpers in the AppFuncSDKKt facade, which the multifile annotation shares with other files:
 * toasts, the loading and message popups built on AppMessage, intents that leave the app, window
 * sizing for SDK screens, input checks and display formatting. Most helpers come in two forms, a
 * plain function taking a Context, Activity or Fragment and a Kotlin extension that delegates to
 * it. Each extension gets its own JvmName so that Java can call both forms without a signature
 * clash. Intent-based helpers go through startIntent, which logs a missing handler instead of
 * crashing, and nullable text is passed through checkNull before it reaches a view.
 */
@file:JvmName("AppFuncSDKKt")
@file:JvmMultifileClass

package online.drasavel.sdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.ProgressDialogSdkBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

// UI helpers of the SDK. Java calls them through AppFuncSDKKt; the non-UI helpers of the same
// facade live in AppFuncSDK.kt.

@JvmOverloads
fun toast(context: Context?, msg: String?, isLong: Boolean = false) {
    // A null context, such as a detached fragment's, turns the call into a no-op.
    context ?: return
    // Some callers (the debug toggle) run off the main thread, where a toast cannot show.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The same call is re-posted to the main looper, where the check above passes on the
        // second run, so the toast shows there with the same arguments.
        Handler(Looper.getMainLooper()).post { toast(context, msg, isLong) }
        return
    }
    Toast.makeText(context, msg.checkNull(), if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * The distinct JvmName keeps this extension from clashing on the JVM with toast(Context, String,
 * Boolean), which has the same parameter list once the receiver becomes the first argument.
 */
@JvmName("toastExt")
@JvmOverloads
fun Context.toast(msg: String?, isLong: Boolean = false) = toast(this, msg, isLong)

fun toast(fragment: Fragment, msg: String?) = toast(fragment.context, msg)

@JvmName("toastFragmentExt")
fun Fragment.toast(msg: String?) = toast(context, msg)

// The shown loading dialog; the caller dismisses it.
fun showLoadingDialog(activity: Activity): Dialog {
    // The layout is inflated with the activity's inflater so it takes the activity theme. The
    // dialog is not cancelable, so only the caller's dismiss closes it.
    val binding = ProgressDialogSdkBinding.inflate(activity.layoutInflater)
    return AppMessage.createDialog(activity, binding.root, false).apply { show() }
}

@JvmName("showLoadingDialogExt")
fun Activity.showLoadingDialog(): Dialog = showLoadingDialog(this)

/**
 * A message popup posted through [handler]: [actionBtnConfirm] runs on the confirm button,
 * [callbackMiss] whenever the popup goes away (a button, or back/outside when [isCancelable]).
 */
fun Activity.showPopupMessage(
    handler: Handler,
    title: String,
    mess: String,
    messBtnConfirm: String? = null,
    isShowBtnCancel: Boolean = false,
    actionBtnConfirm: (() -> Unit)? = null,
    isCancelable: Boolean = false,
    callbackMiss: (() -> Unit)? = null
) {
    val activity = this
    // The finishing check runs when the post executes, not when it is queued, because the activity
    // may start finishing in between.
    handler.post {
        if (activity.isFinishing) return@post
        AppMessage.ShowMessageConfirm(activity).apply {
            this.title = title
            message = mess
            // A null or empty label keeps the layout's default confirm text.
            if (!messBtnConfirm.isNullOrEmpty()) textConfirm = messBtnConfirm
            isShowCancel = isShowBtnCancel
            cancelable = isCancelable
            // This is set as the dialog's dismiss listener, so callbackMiss also runs after a
            // confirm or cancel click, not only on back or an outside touch.
            onDismiss = callbackMiss
            listener = object : AppMessage.EventMessage {
                override fun onClickConfirm() {
                    actionBtnConfirm?.invoke()
                }
            }
        }.show()
    }
}

fun showMessageConfirm(activity: Activity): AppMessage.ShowMessageConfirm = AppMessage.ShowMessageConfirm(activity)

/**
 * The url, mail and phone helpers all come through here. When no app handles the intent the error
 * is only logged, so those helpers never throw ActivityNotFoundException.
 */
private fun startIntent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e("[SDK_LOG_ERROR]", "startActivity: ${e.message}")
    }
}

// Opens the url outside the SDK (browser, dialer, mail app).
fun navigateToUrl(activity: Activity, url: String) {
    startIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Does nothing while the fragment is not attached to an activity.
 */
fun navigateToUrl(fragment: Fragment, url: String) {
    fragment.activity?.let { navigateToUrl(it, url) }
}

@JvmName("navigateToUrlExt")
fun Fragment.navigateToUrl(url: String) = navigateToUrl(this, url)

fun loadFragment(webView: WebView, url: String) {
    webView.loadUrl(url)
}

fun sendMail(activity: Activity, mail: String) {
    // ACTION_SENDTO with a mailto: uri is answered only by mail apps. The address is appended as
    // given, without encoding.
    startIntent(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))
}

fun makeCallPhone(activity: Activity, phone: String) {
    // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
    startIntent(activity, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

/**
 * Divides by the screen density: 300 px at density 3.0 gives 100 dp.
 */
fun dpFromPx(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

// Event screens use the whole window.
fun handleSizeContentTabEvent(activity: Activity) {
    activity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

// Account screens keep the width of the shorter screen side, centred, so forms stay narrow in
// landscape.
fun handleSizeContent(activity: Activity) {
    val metrics = activity.resources.displayMetrics
    // On a 2400x1080 landscape screen the width becomes 1080; in portrait the window keeps
    // MATCH_PARENT.
    val width = if (metrics.widthPixels > metrics.heightPixels) metrics.heightPixels else ViewGroup.LayoutParams.MATCH_PARENT
    activity.window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * The value is trimmed first, so an address with surrounding spaces still passes.
 */
fun isEmail(value: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()

// A Vietnamese phone number: 0, 84 or +84, then 9 digits not starting with 0.
fun isPhoneNumber(value: String): Boolean = Regex("^(0|84|\\+84)[1-9][0-9]{8}$").matches(value.trim())

// Wraps server content into a page for loadDataWithBaseURL, scaled to the web view's width.
fun stringToHtml(content: String?): String =
    "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>img{max-width:100%;height:auto;}</style></head><body>" + content.checkNull() + "</body></html>"

fun Context.handleHideShowPassword(textInputLayout: TextInputLayout, editText: TextInputEditText) {
    // The text starts hidden, and the password-toggle end icon lets the user reveal it.
    editText.transformationMethod = PasswordTransformationMethod.getInstance()
    textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
}

fun Fragment.wellComeUser(userName: String?) {
    // getString needs the fragment attached, while toast itself quietly skips a missing context.
    toast(getString(R.string.well_come) + " " + userName.checkNull())
}

// The view stays unclickable for [seconds]; a TextView counts down as "text (n)" meanwhile.
fun View.countdownUnLockView(seconds: Int, text: String = "") {
    // Clickability comes back only when the count reaches zero. With seconds at 0 or less, tick
    // restores it at once.
    isClickable = false
    fun tick(left: Int) {
        if (this is TextView && text.isNotEmpty()) {
            // With text "Resend" and 3 seconds, the label reads Resend (3), then (2), then (1),
            // then Resend, one step per second.
            this.text = if (left > 0) "$text ($left)" else text
        }
        if (left <= 0) {
            isClickable = true
        } else {
            // Each step schedules the next one on the view a second later, so the chain needs no
            // separate timer.
            postDelayed({ tick(left - 1) }, 1000L)
        }
    }
    tick(seconds)
}

/**
 * Keeps digits only, so "1.000.000 đ" gives 1000000. Text with no digits, or more digits than a
 * Long can hold, gives 0.
 */
fun String?.removeNonNumeric(): Long = this.checkNull().filter { it.isDigit() }.toLongOrNull() ?: 0L

// "100000".formatMoney(" VNĐ") = "100.000 VNĐ".
fun String.formatMoney(suffix: String): String {
    // Text that is not a plain number, such as "1,000", comes back unformatted with only the
    // suffix added.
    val number = toLongOrNull() ?: return this + suffix
    // Only the grouping separator is set; the other symbols come from the default locale.
    val symbols = DecimalFormatSymbols().apply { groupingSeparator = '.' }
    return DecimalFormat("#,###", symbols).format(number) + suffix
}
