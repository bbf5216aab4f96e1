/*
 * Shows the SDK's message dialogs on a themed AppCompatActivity and checks that their buttons
 * reach the listeners or lambdas they were given. Each test builds a dialog through one of
 * AppMessage's entry points, takes the newest one from ShadowDialog, and clicks its buttons
 * directly.
 */
package online.drasavel.sdk.utils

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ButtonCheckUpdateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppMessageTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own started activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Returns whichever dialog was shown last, so it must be read right after the show call it
     * belongs to.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun confirmDialogButtonsReachListener() {
        val events = mutableListOf<String>()
        AppMessage.ShowMessageConfirm(activity).apply {
            setTitle("Thông báo")
            message = "Đăng xuất?"
            setListener(object : AppMessage.EventMessage {
                override fun onClickConfirm() { events += "confirm" }
                override fun onClickCancel() { events += "cancel" }
            })
        }.show()
        val dialog = latestDialog()
        assertEquals("Đăng xuất?", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        // Cancel both dismisses the dialog and calls onClickCancel.
        assertFalse(dialog.isShowing)

        // Only onClickConfirm is overridden here, so EventMessage must give onClickCancel a
        // default body.
        showMessageConfirm(activity).setMessage("Dùng coin?").setListener(object : AppMessage.EventMessage {
            override fun onClickConfirm() { events += "coin" }
        }).build()
        latestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // The first dialog recorded only cancel, and the second only its confirm.
        assertEquals(listOf("cancel", "coin"), events)
    }

    @Test
    fun popupMessageRunsConfirmActionThenDismissCallback() {
        val events = mutableListOf<String>()
        activity.showPopupMessage(
            Handler(Looper.getMainLooper()), "Thông báo", "Thanh toán thành công",
            isShowBtnCancel = false, actionBtnConfirm = { events += "confirm" }, callbackMiss = { events += "dismiss" }
        )
        // The popup is shown through the handler, so the main looper runs before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = latestDialog()
        // isShowBtnCancel false hides the cancel button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnCancel).visibility)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm action runs before the dismiss callback.
        assertEquals(listOf("confirm", "dismiss"), events)
    }

    @Test
    fun checkUpdateButtonTellsUpdateFromPlay() {
        val choices = mutableListOf<Boolean>()
        AppMessage.ShowPopupCheckUpdate.Builder(activity)
            .setTitle("Cập nhật")
            .setMessage("Có phiên bản mới")
            .setListButtonAction(listOf(ButtonCheckUpdateModel("Cập nhật", "http://127.0.0.1:18088/app"), ButtonCheckUpdateModel("Chơi tiếp", "")))
            .setListener(object : AppMessage.EventPopup {
                override fun onClick(isUpdate: Boolean) { choices += isUpdate }
            })
            .build()
        val buttons = latestDialog().findViewById<LinearLayout>(R.id.layoutButton)
        // The row holds one child per ButtonCheckUpdateModel, in list order.
        assertEquals(2, buttons.childCount)
        buttons.getChildAt(1).findViewById<View>(R.id.button).performClick()
        // The second button reports false to onClick.
        assertEquals(listOf(false), choices)
    }
}
