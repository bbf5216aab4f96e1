/*
 * Every SDK popup is built on one frame, createDialog, which removes the title bar and makes the
 * window background transparent so the inflated layout draws its own shape. It also ties closing
 * by back to closing by an outside touch. ShowMessage and ShowMessageConfirm read their fields
 * only when show() runs, so a field changed after show() does not affect the dialog already open.
 * Each button dismisses its dialog before calling the listener. ShowPopupCheckUpdate can only be
 * made through its Builder, whose build() both creates and shows it.
 */
package online.drasavel.sdk.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import online.drasavel.sdk.data.model.ButtonCheckUpdateModel
import online.drasavel.sdk.databinding.DialogCheckUpdateSdkBinding
import online.drasavel.sdk.databinding.DialogMessageConfirmSdkBinding
import online.drasavel.sdk.databinding.DialogMessageSdkBinding
import online.drasavel.sdk.databinding.ItemButtonSdkBinding

/**
 * The SDK's popups: a message with one button, a confirm with two, and the check-update popup
 * with the buttons the server sends.
 */
class AppMessage {

    /**
     * Both callbacks have empty default bodies, so an implementation overrides only the button it
     * cares about.
     */
    interface EventMessage {
        fun onClickConfirm() {}
        fun onClickCancel() {}
    }

    /**
     * isUpdate is true when the clicked button carried a link.
     */
    interface EventPopup {
        fun onClick(isUpdate: Boolean) {}
        fun onClosePopup() {}
    }

    /**
     * This dialog is always created non-cancelable, so its confirm button is the only way to close
     * it.
     */
    class ShowMessage @JvmOverloads constructor(
        private val hostActivity: Activity?,
        var title: String? = null,
        var message: String? = null,
        var textConfirm: String? = null,
        var listener: EventMessage? = null
    ) {
        fun show() {
            // A null host activity makes show a no-op.
            val activity = hostActivity ?: return
            val binding = DialogMessageSdkBinding.inflate(activity.layoutInflater)
            val dialog = createDialog(activity, binding.root, false)
            binding.tvTitle.text = title.checkNull()
            binding.tvMessage.text = message.checkNull()
            // The layout's own confirm text stays unless a non-empty one is given.
            if (!textConfirm.isNullOrEmpty()) binding.btnConfirm.text = textConfirm
            binding.btnConfirm.setOnClickListener {
                dialog.dismiss()
                listener?.onClickConfirm()
            }
            dialog.show()
        }
    }

    /**
     * Its texts and listener are set either as properties or through the chained setters;
     * [show] (or [build]) shows it.
     */
    class ShowMessageConfirm(private val hostActivity: Activity?) {
        /**
         * The setter's JvmName lets Java call title(...) as a plain setter. Without it, the
         * generated setTitle would clash with the chained setTitle below, which has the same
         * parameters but a different return type.
         */
        @set:JvmName("title")
        var title: String? = null

        @set:JvmName("message")
        var message: String? = null

        @set:JvmName("textConfirm")
        var textConfirm: String? = null

        @set:JvmName("textCancel")
        var textCancel: String? = null

        @set:JvmName("listener")
        var listener: EventMessage? = null

        /**
         * The cancel button shows by default; showPopupMessage passes false unless its caller asks
         * for it.
         */
        var isShowCancel = true
        var cancelable = false
        /**
         * This is attached as the dismiss listener, so it runs however the dialog closes, button
         * clicks included.
         */
        var onDismiss: (() -> Unit)? = null

        fun setTitle(title: String?): ShowMessageConfirm = apply { this.title = title }

        fun setMessage(message: String?): ShowMessageConfirm = apply { this.message = message }

        fun setTextConfirm(textConfirm: String?): ShowMessageConfirm = apply { this.textConfirm = textConfirm }

        fun setTextCancel(textCancel: String?): ShowMessageConfirm = apply { this.textCancel = textCancel }

        fun setListener(listener: EventMessage?): ShowMessageConfirm = apply { this.listener = listener }

        /**
         * Same as show(), for callers that end a setter chain with build().
         */
        fun build() = show()

        fun show() {
            val activity = hostActivity ?: return
            val binding = DialogMessageConfirmSdkBinding.inflate(activity.layoutInflater)
            val dialog = createDialog(activity, binding.root, cancelable)
            binding.tvTitle.text = title.checkNull()
            binding.tvMessage.text = message.checkNull()
            if (!textConfirm.isNullOrEmpty()) binding.btnConfirm.text = textConfirm
            if (!textCancel.isNullOrEmpty()) binding.btnCancel.text = textCancel
            // With the cancel button gone, confirm is the only button left; back and outside touch
            // also close the dialog only when cancelable is true.
            binding.btnCancel.visibility = if (isShowCancel) View.VISIBLE else View.GONE
            binding.btnConfirm.setOnClickListener {
                dialog.dismiss()
                listener?.onClickConfirm()
            }
            binding.btnCancel.setOnClickListener {
                dialog.dismiss()
                listener?.onClickCancel()
            }
            // The dismiss listener is set only when onDismiss is given.
            onDismiss?.let { action -> dialog.setOnDismissListener { action() } }
            dialog.show()
        }
    }

    /**
     * The private constructor forces creation through Builder.build(), which shows the popup
     * straight away.
     */
    class ShowPopupCheckUpdate private constructor(private val builder: Builder) {

        /**
         * A button with a link opens it and counts as updating; one without a link counts as
         * playing on. Closing the popup with back or outside is [EventPopup.onClosePopup].
         */
        fun show() {
            val activity = builder.activity
            val binding = DialogCheckUpdateSdkBinding.inflate(activity.layoutInflater)
            // The popup is always cancelable, and back or an outside touch reaches onClosePopup
            // through the cancel listener. A button click is a dismiss rather than a cancel, so it
            // never triggers onClosePopup.
            val dialog = createDialog(activity, binding.root, true)
            binding.tvTitle.text = builder.titlePopup
            binding.tvMessage.text = builder.messagePopup
            // One button is inflated into layoutButton per server entry, in list order. An empty
            // list leaves back and outside touch as the only ways to close the popup.
            for (button in builder.listButton) {
                val itemBinding = ItemButtonSdkBinding.inflate(activity.layoutInflater, binding.layoutButton, true)
                itemBinding.button.text = button.label
                itemBinding.button.setOnClickListener {
                    dialog.dismiss()
                    // Each button's link decides isUpdate. Because navigateToUrl goes through the
                    // guarded start, a link that no app can open is only logged, and onClick(true)
                    // still follows.
                    val isUpdate = button.link.isNotEmpty()
                    if (isUpdate) navigateToUrl(activity, button.link)
                    builder.listenerPopup?.onClick(isUpdate)
                }
            }
            dialog.setOnCancelListener { builder.listenerPopup?.onClosePopup() }
            dialog.show()
        }

        class Builder(val activity: Activity) {
            /**
             * These defaults let the popup show with empty texts and no buttons when a setter is
             * skipped.
             */
            internal var titlePopup: String = ""
            internal var messagePopup: String = ""
            internal var listButton: List<ButtonCheckUpdateModel> = emptyList()
            internal var listenerPopup: EventPopup? = null

            fun setTitle(title: String): Builder = apply { titlePopup = title }

            fun setMessage(message: String): Builder = apply { messagePopup = message }

            fun setListButtonAction(listButton: List<ButtonCheckUpdateModel>): Builder =
                apply { this.listButton = listButton }

            fun setListener(listener: EventPopup): Builder = apply { listenerPopup = listener }

            /**
             * Every build() call creates and shows a new popup, so calling it twice opens two.
             */
            fun build(): ShowPopupCheckUpdate = ShowPopupCheckUpdate(this).also { it.show() }
        }
    }

    companion object {
        // Also the frame of the SDK's loading dialog (showLoadingDialog).
        internal fun createDialog(activity: Activity, view: View, cancelable: Boolean): Dialog =
            Dialog(activity).apply {
                // requestWindowFeature must come before setContentView, otherwise the dialog
                // throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(view)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(cancelable)
                // Both flags take the same value, so a popup closes on both back and outside
                // touch, or on neither.
                setCanceledOnTouchOutside(cancelable)
            }
    }
}
