/*
 * Builds a bar of five buttons whose titles, visibility and links come from a
 * DataEventButtonModel. Each button is given a checked and an unchecked icon. A click tells the
 * listener the entry's link and setBrowser value, then marks that button as the only checked one.
 * The XML attribute bltwv_buttonGravity chooses whether the buttons start-align or centre.
 */
package online.drasavel.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

import online.drasavel.sdk.R;
import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.databinding.ButtonCustomViewBinding;
import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class ButtonCustomView extends LinearLayout {
    /**
     * Set by initView from every constructor, so every other method can use it without a null
     * check.
     */
    private ButtonCustomViewBinding binding;
    /**
     * May be null; clicks then still update the checked button.
     */
    private EventClickButton listener;
    private ViewPager viewPager;

    public ButtonCustomView(Context context) {
        super(context);
        initView(context, null);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }

    private final void initView(Context context, AttributeSet attributeSet) {
        this.binding = ButtonCustomViewBinding.inflate(LayoutInflater.from(context), this, true);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonLinkToWebView);
            // The attribute value is used as an index into ButtonGravity, so it must be 0 or 1. It
            // defaults to 0 (START), and 1 gives CENTER_HORIZONTAL.
            ButtonGravity buttonGravity = ButtonGravity.values()[typedArray.getInt(R.styleable.ButtonLinkToWebView_bltwv_buttonGravity, 0)];
            if (buttonGravity != null) {
                if ("START".equals(buttonGravity.name())) {
                    this.binding.lnButton.setGravity(Gravity.START);
                } else if ("CENTER_HORIZONTAL".equals(buttonGravity.name())) {
                    this.binding.lnButton.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
            // The TypedArray is recycled once its value has been read.
            typedArray.recycle();
        }
        // The default checked and unchecked icons are the same white drawables, so checking a
        // button shows no icon change until a caller passes different sets.
        setIconCheckedList(ContextCompat.getDrawable(context, SdkResources.drawable.ic_home_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_fb_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_group_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_chat_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_cskh_white));
        setIconUnCheckedList(ContextCompat.getDrawable(context, SdkResources.drawable.ic_home_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_fb_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_group_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_chat_white), ContextCompat.getDrawable(context, SdkResources.drawable.ic_cskh_white));
    }

    private final void refreshIcon() {
        this.binding.btnOne.refreshIcon();
        this.binding.btnTwo.refreshIcon();
        this.binding.btnThree.refreshIcon();
        this.binding.btnFour.refreshIcon();
        this.binding.btnFive.refreshIcon();
    }

    /** Resets all icons, then marks the button with the given position (1 to 5) as checked. */
    public final void setButtonChecked(int position) {
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position != 4) {
                        if (position == 5) {
                            // A position outside 1 to 5, such as 0 or 6, returns without resetting
                            // anything, so the current selection stays.
                            refreshIcon();
                            this.binding.btnFive.setButtonChecked();
                            return;
                        }
                        return;
                    }
                    refreshIcon();
                    this.binding.btnFour.setButtonChecked();
                } else {
                    refreshIcon();
                    this.binding.btnThree.setButtonChecked();
                }
            } else {
                refreshIcon();
                this.binding.btnTwo.setButtonChecked();
            }
        } else {
            refreshIcon();
            this.binding.btnOne.setButtonChecked();
        }
    }

    /**
     * data and each of its five entries must be non-null; a null text reads as empty, in the titles
     * and in the visibility checks alike.
     */
    public final void setCustomButton(final DataEventButtonModel data) {
        this.binding.btnOne.setTitle(AppFuncSDKKt.checkNull(data.getTrangchu().getText()));
        this.binding.btnTwo.setTitle(AppFuncSDKKt.checkNull(data.getFanpage().getText()));
        this.binding.btnThree.setTitle(AppFuncSDKKt.checkNull(data.getGroup().getText()));
        this.binding.btnFour.setTitle(AppFuncSDKKt.checkNull(data.getChat_admin().getText()));
        this.binding.btnFive.setTitle(AppFuncSDKKt.checkNull(data.getContact().getText()));
        // A button is hidden when it has no text or its "show" flag is "0"
        this.binding.btnOne.setVisibility((AppFuncSDKKt.checkNull(data.getTrangchu().getText()).length() == 0 || "0".equals(data.getTrangchu().getShow())) ? View.GONE : View.VISIBLE);
        this.binding.btnTwo.setVisibility((AppFuncSDKKt.checkNull(data.getFanpage().getText()).length() == 0 || "0".equals(data.getFanpage().getShow())) ? View.GONE : View.VISIBLE);
        this.binding.btnThree.setVisibility((AppFuncSDKKt.checkNull(data.getGroup().getText()).length() == 0 || "0".equals(data.getGroup().getShow())) ? View.GONE : View.VISIBLE);
        this.binding.btnFour.setVisibility((AppFuncSDKKt.checkNull(data.getChat_admin().getText()).length() == 0 || "0".equals(data.getChat_admin().getShow())) ? View.GONE : View.VISIBLE);
        this.binding.btnFive.setVisibility((AppFuncSDKKt.checkNull(data.getContact().getText()).length() == 0 || "0".equals(data.getContact().getShow())) ? View.GONE : View.VISIBLE);
        // Called after the new titles and visibility are applied, so no button is left checked
        // when data is replaced.
        refreshIcon();
        // Each handler captures this data object; calling setCustomButton again replaces all five
        // handlers with ones bound to the new data.
        this.binding.btnOne.setOnClickListener(view -> {
            // The listener is told before the bar marks the button checked; link and setBrowser
            // are passed through unchanged and may be null.
            EventClickButton eventClickButton = this.listener;
            if (eventClickButton != null) {
                eventClickButton.onClickButtonOne(data.getTrangchu().getLink(), data.getTrangchu().getSetBrowser());
            }
            setButtonChecked(1);
        });
        this.binding.btnTwo.setOnClickListener(view -> {
            EventClickButton eventClickButton = this.listener;
            if (eventClickButton != null) {
                eventClickButton.onClickButtonTwo(data.getFanpage().getLink(), data.getFanpage().getSetBrowser());
            }
            setButtonChecked(2);
        });
        this.binding.btnThree.setOnClickListener(view -> {
            EventClickButton eventClickButton = this.listener;
            if (eventClickButton != null) {
                eventClickButton.onClickButtonThree(data.getGroup().getLink(), data.getGroup().getSetBrowser());
            }
            setButtonChecked(3);
        });
        this.binding.btnFour.setOnClickListener(view -> {
            EventClickButton eventClickButton = this.listener;
            if (eventClickButton != null) {
                eventClickButton.onClickButtonFour(data.getChat_admin().getLink(), data.getChat_admin().getSetBrowser());
            }
            setButtonChecked(4);
        });
        this.binding.btnFive.setOnClickListener(view -> {
            EventClickButton eventClickButton = this.listener;
            if (eventClickButton != null) {
                eventClickButton.onClickButtonFive(data.getContact().getLink(), data.getContact().getSetBrowser());
            }
            setButtonChecked(5);
        });
    }

    public final void setIconCheckedList(Drawable iconCheck1, Drawable iconCheck2, Drawable iconCheck3, Drawable iconCheck4, Drawable iconCheck5) {
        // Each drawable must be non-null, or a NullPointerException is thrown;
        // ContextCompat.getDrawable returns null when a resource cannot be loaded.
        this.binding.btnOne.setDataIconChecked(Objects.requireNonNull(iconCheck1));
        this.binding.btnTwo.setDataIconChecked(Objects.requireNonNull(iconCheck2));
        this.binding.btnThree.setDataIconChecked(Objects.requireNonNull(iconCheck3));
        this.binding.btnFour.setDataIconChecked(Objects.requireNonNull(iconCheck4));
        this.binding.btnFive.setDataIconChecked(Objects.requireNonNull(iconCheck5));
    }

    public final void setIconUnCheckedList(Drawable iconUnCheck1, Drawable iconUnCheck2, Drawable iconUnCheck3, Drawable iconUnCheck4, Drawable iconUnCheck5) {
        this.binding.btnOne.setDataIconUnChecked(Objects.requireNonNull(iconUnCheck1));
        this.binding.btnTwo.setDataIconUnChecked(Objects.requireNonNull(iconUnCheck2));
        this.binding.btnThree.setDataIconUnChecked(Objects.requireNonNull(iconUnCheck3));
        this.binding.btnFour.setDataIconUnChecked(Objects.requireNonNull(iconUnCheck4));
        this.binding.btnFive.setDataIconUnChecked(Objects.requireNonNull(iconUnCheck5));
    }

    /**
     * Passing null stops click callbacks without changing the check behaviour.
     */
    public final void setListener(EventClickButton eventClickButton) {
        this.listener = eventClickButton;
    }

    /**
     * The declaration order sets the index that the gravity attribute value selects, so reordering
     * would swap the meanings of 0 and 1.
     */
    private enum ButtonGravity {
        START,
        CENTER_HORIZONTAL
    }

    /**
     * Each method matches one button position, from One (first) to Five (last), and receives that
     * entry's link and setBrowser values.
     */
    public interface EventClickButton {
        void onClickButtonFive(String link, String setBrowser);

        void onClickButtonFour(String link, String setBrowser);

        void onClickButtonOne(String link, String setBrowser);

        void onClickButtonThree(String link, String setBrowser);

        void onClickButtonTwo(String link, String setBrowser);
    }
}
