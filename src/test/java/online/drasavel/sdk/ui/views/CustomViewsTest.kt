/*
 * Checks the SDK's custom views one at a time, each built directly on a themed context or a bare
 * AppCompatActivity instead of through the SDK screens. Input views get InputRegisterModel values
 * and are judged by validate, validateInput and getInputData, with failure messages read back as
 * the latest toast. The tab bar and button row get DataEventButtonModel and are judged by
 * visibility, pager position and the links their listeners receive. The remaining tests drive
 * AdapterRCVDialog through a measured RecyclerView, MyFragmentView through its WebViewClient, and
 * the date field through the DatePickerDialog fragment it adds.
 */
package online.drasavel.sdk.ui.views

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ButtonEventModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.ui.adapter.AdapterRCVDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    /**
     * Views built on this wrapper inflate with AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Configures the field from the model before setting the text that validate then checks.
     */
    private fun textField(model: InputRegisterModel, value: String) = TextInputCustomView(context).apply {
        setTextInput(model)
        text = value
    }

    @Test
    fun textInputChecksLengthThenFormat() {
        val name = InputRegisterModel(keyInput = "name", hintInput = "Tên", typeInput = "TEXT", minLength = "6", maxLength = "20")
        val short = textField(name, "abc")
        // abc has 3 characters, below minLength 6. The message built from the hint and the 6-20
        // range appears under the field and as a toast.
        assertFalse(short.validate())
        assertEquals("Tên dài 6-20 ký tự", short.findViewById<TextView>(R.id.tvDefaultHint).text.toString())
        assertEquals("Tên dài 6-20 ký tự", ShadowToast.getTextOfLatestToast())
        // Six characters is the shortest accepted name.
        assertTrue(textField(name, "abcdef").validate())

        val phone = InputRegisterModel(typeInput = "PHONENUMBER", hintInput = "SĐT", minLength = "10", maxLength = "12")
        // Ten digits meets the 10-12 length rule but fails the phone format check. Another
        // ten-digit number, 0912345678, passes.
        assertFalse(textField(phone, "1234567890").validate())
        assertEquals(context.getString(R.string.phone_number_not_invalid), ShadowToast.getTextOfLatestToast())
        assertTrue(textField(phone, "0912345678").validate())

        val mail = InputRegisterModel(typeInput = "EMAIL", hintInput = "Email", minLength = "3", maxLength = "50")
        // user@ has five characters, within 3-50, so the failure comes from the email format
        // check.
        assertFalse(textField(mail, "user@").validate())
        assertEquals(context.getString(R.string.email_not_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registerFormStopsAtFirstMissingFieldAndCollectsValues() {
        // setData needs a FragmentManager, so a started activity supplies one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val form = InputCustomView(activity)
        // data is JSON text: the radio field's choices are a JSON array, and the read-text field
        // holds a JSON string.
        form.setData(
            listOf(
                InputRegisterModel(keyInput = "name", hintInput = "Tên", typeInput = "TEXT", requireInput = 1, minLength = "1", maxLength = "20"),
                InputRegisterModel(keyInput = "sex", hintInput = "Giới tính", typeInput = "RADIO", data = "[\"Nam\",\"Nữ\"]", requireInput = 1),
                InputRegisterModel(keyInput = "terms", typeInput = "READTEXT", data = "\"<b>OK</b>\"", requireInput = 1)
            ),
            activity.supportFragmentManager
        )
        // Fields are checked in list order and validation stops at the first gap. An empty name
        // gives please_enter followed by the hint.
        assertFalse(form.validateInput())
        assertEquals(activity.getString(R.string.please_enter) + " Tên", ShadowToast.getTextOfLatestToast())

        // findViewById returns the first etDefault in the form, which is the name field.
        form.findViewById<EditText>(R.id.etDefault).setText("An")
        assertFalse(form.validateInput())
        // With the name filled, the unchosen radio group fails next with please_choose.
        assertEquals(activity.getString(R.string.please_choose) + " Giới tính", ShadowToast.getTextOfLatestToast())

        val radioGroup = form.findViewById<RadioGroup>(R.id.rdgDefault)
        (radioGroup.getChildAt(0) as RadioButton).isChecked = true
        // The required READTEXT field does not block validation.
        assertTrue(form.validateInput())
        // The READTEXT field has no entry, and the radio value is the text of the checked choice.
        assertEquals(mapOf("name" to "An", "sex" to "Nam"), form.getInputData())
    }

    @Test
    fun captchaAcceptsOnlyTheShownCode() {
        val captcha = ManualCaptchaView(context)
        val code = captcha.findViewById<TextView>(R.id.tvCode).text.toString()
        // The shown code has three characters, all digits, since toInt below parses it.
        assertEquals(3, code.length)
        val input = captcha.findViewById<EditText>(R.id.edtCode)
        input.setText(code)
        assertTrue(captcha.checkCaptcha())
        // A different three-digit code: the shown code plus one, wrapped at 1000 and zero-padded.
        // For example, 999 becomes 000 and 041 becomes 042.
        input.setText(((code.toInt() + 1) % 1000).toString().padStart(3, '0'))
        assertFalse(captcha.checkCaptcha())
    }

    @Test
    fun tabBarSelectsFirstShownTabAndSwitchesPageOnClick() {
        // A bare four-page adapter is enough for the tab bar to move currentItem.
        val pager = ViewPager(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 4
                override fun isViewFromObject(view: View, obj: Any) = view === obj
                // Returns the added view itself, matching the identity check in isViewFromObject.
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(container.context).also { container.addView(it) }
            }
        }
        val tabBar = TabBarCustomView(context)
        val clicked = mutableListOf<String>()
        // The pager is attached before setCustomTab, which is where the first shown tab gets
        // selected on it.
        tabBar.setViewPager(pager)
        tabBar.setListener(object : TabBarCustomView.EventClickTab {
            override fun onClickTabOne(url: String, typeBrowser: String) { clicked += url }
            override fun onClickTabTwo(url: String, typeBrowser: String) { clicked += url }
            override fun onClickTabThree(url: String, typeBrowser: String) { clicked += url }
            override fun onClickTabFour(url: String, typeBrowser: String) { clicked += url }
        })
        tabBar.setCustomTab(
            DataEventButtonModel(
                notifications = ButtonEventModel(text = "Thông báo", show = "0"),
                events = ButtonEventModel(text = "Sự kiện", link = "http://127.0.0.1:18088/events", show = "1"),
                vip = ButtonEventModel(text = "VIP", link = "http://127.0.0.1:18088/vip", show = "1")
            )
        )
        assertEquals(View.GONE, tabBar.findViewById<View>(R.id.tabOne).visibility)
        // notifications is hidden, so index 1 is selected. That selection fires no listener, as
        // clicked later holds only the tab-four link.
        assertEquals(1, pager.currentItem)
        tabBar.findViewById<View>(R.id.tabFour).performClick()
        // Tapping tab four moves the pager to 3 and reports the vip link through onClickTabFour.
        assertEquals(3, pager.currentItem)
        assertEquals(listOf("http://127.0.0.1:18088/vip"), clicked)
    }

    @Test
    fun eventButtonsHideUnshownAndReportLinks() {
        val row = ButtonCustomView(context)
        val links = mutableListOf<String>()
        row.setListener(object : ButtonCustomView.EventClickButton {
            override fun onClickButtonOne(link: String, setBrowser: String) { links += link }
            override fun onClickButtonTwo(link: String, setBrowser: String) { links += link }
            override fun onClickButtonThree(link: String, setBrowser: String) { links += link }
            override fun onClickButtonFour(link: String, setBrowser: String) { links += link }
            override fun onClickButtonFive(link: String, setBrowser: String) { links += link }
        })
        row.setCustomButton(
            DataEventButtonModel(
                trangchu = ButtonEventModel(text = "Trang chủ", link = "http://127.0.0.1:18088/home", show = "1"),
                fanpage = ButtonEventModel(text = "Fanpage", link = "http://127.0.0.1:18088/fb", show = "0")
            )
        )
        // btnTwo is hidden by fanpage's show "0", and btnThree, which gets no model here, is
        // hidden as well.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnTwo).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnThree).visibility)
        row.findViewById<View>(R.id.btnOne).performClick()
        // Only the shown trangchu button was tapped, so its link is the only one reported.
        assertEquals(listOf("http://127.0.0.1:18088/home"), links)
    }

    @Test
    fun methodListReportsTheTappedRow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val picked = mutableListOf<Pair<Int, Int>>()
        val adapter = AdapterRCVDialog(activity, 0, object : AdapterRCVDialog.EventRecyclerView {
            override fun onItemSelected(data: MethodModel, position: Int) { picked += data.id to position }
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setData(listOf(MethodModel(id = 11, name = "Momo"), MethodModel(id = 12, name = "Bank")))
        fun row(position: Int): View {
            // Forces a measure and layout pass at a fixed size so a view holder exists for the
            // asked position after each data change or tap.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 470)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        row(1).findViewById<View>(R.id.layoutMain).performClick()
        row(0).findViewById<View>(R.id.rdoButton).performClick()
        // Tapping either the row body or its radio reports the row's id with its position, in tap
        // order.
        assertEquals(listOf(12 to 1, 11 to 0), picked)
        // idChecked follows the last tap, id 11.
        assertEquals(11, adapter.idChecked)
    }

    @Test
    fun paymentPageRoutesResultLinksAndNullUrl() {
        SessionManagerSDK.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val webView = WebView(activity)
        val events = mutableListOf<String>()
        // The constructor installs its WebViewClient on webView, which is what the shadow hands
        // back below.
        MyFragmentView(activity, webView, View(activity), object : MyFragmentView.EventLoadMyFragment {
            override fun onFragmentSetupComplete() {}
            override fun onLoadFragment(url: String) { events += "load $url" }
            override fun onLoadFragmentError() { events += "error" }
            override fun onFragmentResult(success: Boolean, url: String) { events += "$success $url" }
        })
        val client = shadowOf(webView).webViewClient
        // close_success and close_error reach onFragmentResult as true and false, carrying the
        // URL-decoded m parameter as text.
        client.shouldOverrideUrlLoading(webView, "cmn://close_success?m=Th%C3%A0nh%20c%C3%B4ng")
        client.shouldOverrideUrlLoading(webView, "cmn://close_error?m=H%E1%BB%A7y")
        // Any other link is passed unchanged to onLoadFragment.
        client.shouldOverrideUrlLoading(webView, "https://127.0.0.1:18088/pay")
        // The cast picks the String overload. A null URL ends in onLoadFragmentError.
        client.shouldOverrideUrlLoading(webView, null as String?)
        assertEquals(listOf("true Thành công", "false Hủy", "load https://127.0.0.1:18088/pay", "error"), events)
    }

    @Test
    fun dateFieldOpensBoundedPickerAndWritesPickedDate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val form = InputCustomView(activity)
        activity.setContentView(form)
        form.setData(
            listOf(InputRegisterModel(keyInput = "birthday", hintInput = "Ngày sinh", typeInput = "DATE", valueInput = "20-06-2000", minLength = "01-01-1950", maxLength = "31-12-2010")),
            activity.supportFragmentManager
        )
        form.findViewById<EditText>(R.id.etDefault).performClick()
        // Runs the pending transaction so the picker fragment can be found by its tag right away.
        activity.supportFragmentManager.executePendingTransactions()
        val picker = activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        assertEquals(1950, picker.minDate.get(Calendar.YEAR))
        assertEquals(2010, picker.maxDate.get(Calendar.YEAR))
        // Picker months count from zero, so June in the starting value reads as 5.
        assertEquals(5, picker.selectedDay.month)
        // March is passed as 2 for the same reason. notifyOnDateListener then hands the date to
        // the form.
        picker.onDayOfMonthSelected(1990, 2, 5)
        picker.notifyOnDateListener()
        // The form writes the date back zero-padded as day-month-year, 05-03-1990.
        assertEquals(mapOf("birthday" to "05-03-1990"), form.getInputData())
    }
}
