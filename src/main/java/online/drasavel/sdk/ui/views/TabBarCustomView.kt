/*
 * Draws a bar of four tabs tied to a ViewPager, set up from a DataEventButtonModel whose four
 * entries give each tab a title, a show flag, a link and a browser setting. Construction inflates
 * the layout and assigns icons, then setCustomTab shows or hides tabs, selects the first shown
 * entry and wires clicks. A click reports the entry's link and browser setting to the
 * EventClickTab listener, then checks that tab and moves the pager. lockTab and unlockTab switch
 * tab clickability together with a WebView's visibility.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import online.drasavel.sdk.SdkResources
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.databinding.TabBarCustomViewBinding

class TabBarCustomView : LinearLayout {
    private lateinit var binding: TabBarCustomViewBinding
    /**
     * Stays null until setViewPager runs. setTabChecked dereferences it with !!, so setViewPager
     * must come before setCustomTab selects a tab or any tab is clicked.
     */
    private var viewPager: ViewPager? = null
    /**
     * Optional: with no listener, a click still selects its tab but reports nothing.
     */
    private var listener: EventClickTab? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * Every constructor ends here. Each drawable is forced non-null with !!, so a null drawable
     * throws during construction before the remaining tabs get their icons.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = TabBarCustomViewBinding.inflate(LayoutInflater.from(context), this, true)
        setIconCheckedList(
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_notification_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_event_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_kul_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_vip_white),

            )
        setIconUnCheckedList(
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_notification_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_event_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_kul_white),
            ContextCompat.getDrawable(context, SdkResources.drawable.ic_vip_white)
        )
    }

    private fun refreshIcon() {
        binding.tabOne.refreshIcon()
        binding.tabTwo.refreshIcon()
        binding.tabThree.refreshIcon()
        binding.tabFour.refreshIcon()
    }

    private fun setIconCheckedList(
        iconCheck1: Drawable?,
        iconCheck2: Drawable?,
        iconCheck3: Drawable?,
        iconCheck4: Drawable?
    ) {
        binding.tabOne.setDataIconChecked(iconCheck1!!)
        binding.tabTwo.setDataIconChecked(iconCheck2!!)
        binding.tabThree.setDataIconChecked(iconCheck3!!)
        binding.tabFour.setDataIconChecked(iconCheck4!!)
    }

    private fun setIconUnCheckedList(
        iconUnCheck1: Drawable?,
        iconUnCheck2: Drawable?,
        iconUnCheck3: Drawable?,
        iconUnCheck4: Drawable?
    ) {
        binding.tabOne.setDataIconUnChecked(iconUnCheck1!!)
        binding.tabTwo.setDataIconUnChecked(iconUnCheck2!!)
        binding.tabThree.setDataIconUnChecked(iconUnCheck3!!)
        binding.tabFour.setDataIconUnChecked(iconUnCheck4!!)
    }

    /**
     * The default false makes all four tabs clickable again, while true blocks clicks on all four
     * at once.
     */
    private fun setStatus(isLock: Boolean = false) {
        binding.tabOne.isClickable = !isLock
        binding.tabTwo.isClickable = !isLock
        binding.tabThree.isClickable = !isLock
        binding.tabFour.isClickable = !isLock
    }

    /**
     * Maps tab numbers 1 to 4 onto pager pages 0 to 3; for example, 3 checks tabThree on page 2,
     * and any other number does nothing. refreshIcon runs on every tab first, and then only the
     * chosen tab gets setTabChecked.
     */
    private fun setTabChecked(index: Int) {
        when (index) {
            1 -> {
                refreshIcon()
                binding.tabOne.setTabChecked(viewPager!!, 0)
            }
            2 -> {
                refreshIcon()
                binding.tabTwo.setTabChecked(viewPager!!, 1)
            }
            3 -> {
                refreshIcon()
                binding.tabThree.setTabChecked(viewPager!!, 2)
            }
            4 -> {
                refreshIcon()
                binding.tabFour.setTabChecked(viewPager!!, 3)
            }
        }
    }


    /**
     * INVISIBLE hides the WebView but keeps its space in the layout, unlike GONE.
     */
    fun lockTab(view: WebView) {
        setStatus(true)
        view.visibility = View.INVISIBLE
    }

    fun setCustomTab(data: DataEventButtonModel) {
        binding.tabOne.setTitle(data.notifications.text)
        binding.tabTwo.setTitle(data.events.text)
        binding.tabThree.setTitle(data.kul.text)
        binding.tabFour.setTitle(data.vip.text)

        // A tab is hidden when its title is empty or its show flag is "0"; any other flag with a
        // non-empty title shows it.
        binding.tabOne.visibility = if (data.notifications.text.isEmpty() || data.notifications.show == "0") View.GONE else View.VISIBLE
        binding.tabTwo.visibility = if (data.events.text.isEmpty() || data.events.show == "0") View.GONE else View.VISIBLE
        binding.tabThree.visibility = if (data.kul.text.isEmpty() || data.kul.show == "0") View.GONE else View.VISIBLE
        binding.tabFour.visibility = if (data.vip.text.isEmpty() || data.vip.show == "0") View.GONE else View.VISIBLE
        // The copy bindings are nullable, so these views exist only in some layout variants. A
        // copy leaves the layout when its flag is "1" and otherwise stays invisible but still
        // takes space. For example, notifications.show "0" gives tabOne GONE and tabOneCopy
        // INVISIBLE.
        binding.tabOneCopy?.visibility = if (data.notifications.show == "1") View.GONE else View.INVISIBLE
        binding.tabTwoCopy?.visibility = if (data.events.show == "1") View.GONE else View.INVISIBLE
        binding.tabThreeCopy?.visibility = if (data.kul.show == "1") View.GONE else View.INVISIBLE
        binding.tabFourCopy?.visibility = if (data.vip.show == "1") View.GONE else View.INVISIBLE

        // Selects only the first entry flagged "1" in tab order. With notifications "0" and both
        // events and vip "1", tab 2 is checked and the pager goes to page 1. If no entry is "1",
        // no tab is selected here.
        if (data.notifications.show == "1") {
            setTabChecked(1)
        } else if (data.events.show == "1") {
            setTabChecked(2)
        } else if (data.kul.show == "1") {
            setTabChecked(3)
        } else if (data.vip.show == "1") {
            setTabChecked(4)
        }

        // Each click listener captures this data object, so calling setCustomTab again replaces
        // the listeners with ones for the new data. The listener is told about the click before
        // the tab is checked.
        binding.tabOne.setOnClickListener {
            listener?.onClickTabOne(data.notifications.link, data.notifications.setBrowser)
            setTabChecked(1)
        }
        binding.tabTwo.setOnClickListener {
            listener?.onClickTabTwo(data.events.link, data.events.setBrowser)
            setTabChecked(2)
        }
        binding.tabThree.setOnClickListener {
            listener?.onClickTabThree(data.kul.link, data.kul.setBrowser)
            setTabChecked(3)
        }
        binding.tabFour.setOnClickListener {
            listener?.onClickTabFour(data.vip.link, data.vip.setBrowser)
            setTabChecked(4)
        }
    }

    fun setListener(listener: EventClickTab?) {
        this.listener = listener
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
    }

    fun unlockTab(view: WebView) {
        setStatus()
        view.visibility = View.VISIBLE
    }

    /**
     * Each method receives the link and the setBrowser value of the entry behind the clicked tab.
     */
    interface EventClickTab {
        fun onClickTabOne(url: String, typeBrowser: String)
        fun onClickTabTwo(url: String, typeBrowser: String)
        fun onClickTabThree(url: String, typeBrowser: String)
        fun onClickTabFour(url: String, typeBrowser: String)
    }
}
