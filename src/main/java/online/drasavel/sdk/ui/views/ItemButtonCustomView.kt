/*
 * Displays an icon button with a title, configured either from XML attributes of the
 * ItemButtonLinkToWebView styleable or from code. initView reads optional margins, a title and an
 * icon when attrs are present. Code can instead set the title and margins and store checked and
 * unchecked icons. setButtonChecked shows the checked icon and briefly switches the background,
 * while refreshIcon restores the unchecked icon and background. Both rely on icons passed to
 * setDataIconChecked and setDataIconUnChecked beforehand.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.ItemButtonLinkToWebViewBinding

internal class ItemButtonCustomView : LinearLayout {
    private lateinit var binding: ItemButtonLinkToWebViewBinding
    private var iconUnChecked: Drawable? = null
    /**
     * Posts the delayed background reset in setButtonChecked onto the thread that created this
     * view.
     */
    private val handler = Handler()
    private var iconChecked: Drawable? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        binding = ItemButtonLinkToWebViewBinding.inflate(inflater, this, true)

        // Without attrs, as from the single-argument constructor, nothing from XML is applied and
        // the inflated layout stays as it is.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ItemButtonLinkToWebView)
            // Margins are read as plain integers defaulting to 0 and are converted from dp in
            // setImageMargin.
            val imgMarginLeft = array.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginLeft, 0)
            val imgMarginRight = array.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginRight, 0)
            val imgMarginTop = array.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginTop, 0)
            val imgMarginBottom = array.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginBottom, 0)
            val title = array.getString(R.styleable.ItemButtonLinkToWebView_ibltwv_title)
            val icon = array.getDrawable(R.styleable.ItemButtonLinkToWebView_ibltwv_icon)
            if (title != null) {
                binding.tvTitle.text = title
            }
            setIcon(icon)
            setImageMargin(imgMarginLeft, imgMarginTop, imgMarginRight, imgMarginBottom)
            // Recycling the TypedArray after the last read returns it for reuse; it must not be
            // read afterwards.
            array.recycle()
        }
    }

    private fun setIcon(icon: Drawable?) {
        if (icon != null) {
            binding.imgButton.setImageDrawable(icon)
        }
    }

    fun refreshIcon() {
        binding.apply {
            imgButton.setImageDrawable(iconUnChecked)
            backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
    }

    fun setButtonChecked() {
        // Without a checked icon, only the title colour changes, and the background and image stay
        // as they were.
        if (iconChecked != null) {
            binding.apply {
                backgroundImageButton.setBackgroundResource(R.drawable.bg_button)
                // The checked background shows for 100 ms before the unchecked background is
                // restored.
                handler.postDelayed({
                    backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
                }, 100)
                imgButton.setImageDrawable(iconChecked)
            }
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    fun setDataIconChecked(iconChecked: Drawable) {
        this.iconChecked = iconChecked
    }

    fun setDataIconUnChecked(iconUnChecked: Drawable) {
        this.iconUnChecked = iconUnChecked
    }

    fun setImageMargin(left: Int, top: Int, right: Int, bottom: Int) {
        // Margins are given in dp and converted to pixels
        val d = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8, and 3 dp at density 2.75 gives 8.25 + 0.5,
        // which becomes 8.
        val marginLeft = (left * d + 0.5f).toInt()
        val marginTop = (top * d + 0.5f).toInt()
        val marginRight = (right * d + 0.5f).toInt()
        val marginBottom = (bottom * d + 0.5f).toInt()

        // The cast requires the parent of backgroundImageButton to supply MarginLayoutParams.
        // Reassigning layoutParams afterwards makes the view apply the new margins.
        val params = binding.backgroundImageButton.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        binding.backgroundImageButton.layoutParams = params
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
