/*
 * A single tab-bar item that inflates an icon, a background behind the icon and a title, and reads
 * the title, icon and icon size from XML attributes. Callers supply checked and unchecked
 * drawables. setTabChecked shows the checked look and moves a ViewPager to this tab's page, and
 * refreshIcon resets the item to the unchecked look. Items are not linked to each other, so the
 * caller must refresh the other items when one is checked.
 */
package online.drasavel.sdk.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import online.drasavel.sdk.R;
import online.drasavel.sdk.databinding.ItemTabBarCustomViewBinding;

public final class ItemTabBarCustomView extends LinearLayout {
    private Drawable iconChecked;
    private Drawable iconUnChecked;
    private ItemTabBarCustomViewBinding binding;

    public ItemTabBarCustomView(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemTabBarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemTabBarCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout is inflated and attached first because setIcon and setSizeImageTabBar both use
     * the binding. Without attrs, the icon keeps the size given in the layout. Sizes are read with
     * getInt and default to 0, so a missing width or height attribute gives the image a zero size
     * in that direction.
     */
    @SuppressLint("CustomViewStyleable")
    private final void initView(Context context, AttributeSet attrs) {
        binding = ItemTabBarCustomViewBinding.inflate(LayoutInflater.from(context), this, true);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTabBarCustomView);
            int imgHeight = typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgHeight, 0);
            int imgWidth = typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgWidth, 0);
            String title = typedArray.getString(R.styleable.ItemTabBarCustomView_itbcv_title);
            Drawable icon = typedArray.getDrawable(R.styleable.ItemTabBarCustomView_itbcv_icon);
            if (title != null)
                binding.tvTitle.setText(title);
            setIcon(icon);
            setSizeImageTabBar(context, imgHeight, imgWidth);
            typedArray.recycle();
        }
    }

    private void setIcon(Drawable icon) {
        if (icon != null) {
            binding.imgTabBar.setImageDrawable(icon);
        }
    }

    /**
     * iconUnChecked is not checked for null; if setDataIconUnChecked was never called, the image
     * is cleared. The background also becomes transparent and the title turns white.
     */
    public void refreshIcon() {
        binding.imgTabBar.setImageDrawable(iconUnChecked);
        binding.backgroundImageTabBar.setBackgroundResource(R.color.transparent);
        binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    public void setDataIconChecked(Drawable iconChecked) {
        this.iconChecked = iconChecked;
    }

    public void setDataIconUnChecked(Drawable iconUnChecked) {
        this.iconUnChecked = iconUnChecked;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 24 dp
     * gives 48 px at density 2.0 and 36 px at density 1.5.
     */
    public void setSizeImageTabBar(Context context, int imgHeight, int imgWidth) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgHeight, context.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgWidth, context.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = binding.imgTabBar.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        binding.imgTabBar.setLayoutParams(layoutParams);
    }

    /**
     * The background and icon change only when a checked icon has been set, but the page switch
     * does not depend on that. The switch runs only when an adapter exists and position is below
     * its count: with 3 pages, position 2 switches and position 3 is ignored. The switch is not
     * animated.
     */
    public void setTabChecked(ViewPager viewPagerParent, int position) {
        if (iconChecked != null) {
            binding.backgroundImageTabBar.setBackgroundResource(R.drawable.backgroud_tab_selected);
            binding.imgTabBar.setImageDrawable(iconChecked);
        }
        PagerAdapter adapter = viewPagerParent.getAdapter();
        if (adapter != null && adapter.getCount() >= position + 1) {
            viewPagerParent.setCurrentItem(position, false);
        }
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }
}
