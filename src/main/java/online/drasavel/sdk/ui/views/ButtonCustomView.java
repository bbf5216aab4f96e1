package online.drasavel.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

import online.drasavel.sdk.R;
import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.databinding.ButtonCustomViewBinding;
import online.drasavel.sdk.utils.AppFuncSDKKt;

/**
 * A row of five item buttons. Positions 1 to 5 are btnOne to btnFive, fed by the trangchu,
 * fanpage, group, chat_admin and contact entries.
 */
public final class ButtonCustomView extends LinearLayout {
    private ButtonCustomViewBinding binding;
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

    public ButtonCustomView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView(context, attributeSet);
    }

    private final void initView(Context context, AttributeSet attributeSet) {
        // The row is attached as this layout's child. binding must be set before anything below
        // touches it.
        ButtonCustomViewBinding inflate = ButtonCustomViewBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflate;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonLinkToWebView);
            // The attribute value is an ordinal into ButtonGravity, defaulting to 0 (START). A
            // value outside 0..1 throws ArrayIndexOutOfBoundsException.
            ButtonGravity buttonGravity = ButtonGravity.values()[obtainStyledAttributes.getInt(R.styleable.ButtonLinkToWebView_bltwv_buttonGravity, 0)];
            if (buttonGravity != null) {
                if ("START".equals(buttonGravity.name())) {
                    // Gravity.START
                    this.binding.lnButton.setGravity(8388611);
                } else if ("CENTER_HORIZONTAL".equals(buttonGravity.name())) {
                    // Gravity.CENTER_HORIZONTAL
                    this.binding.lnButton.setGravity(1);
                }
            }
            // Recycling returns the TypedArray to the framework's pool. It must not be read after
            // this.
            obtainStyledAttributes.recycle();
        }
        // The checked and unchecked sets start as the same white drawables, so checking shows no
        // change until a caller replaces one set. requireNonNull throws if a drawable fails to
        // load.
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
    public final void setButtonChecked(int i) {
        // Any value outside 1..5 returns without resetting any icon.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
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
        this.binding.btnOne.setVisibility((AppFuncSDKKt.checkNull(data.getTrangchu().getText()).length() == 0 || "0".equals(data.getTrangchu().getShow())) ? 8 : 0);
        this.binding.btnTwo.setVisibility((AppFuncSDKKt.checkNull(data.getFanpage().getText()).length() == 0 || "0".equals(data.getFanpage().getShow())) ? 8 : 0);
        this.binding.btnThree.setVisibility((AppFuncSDKKt.checkNull(data.getGroup().getText()).length() == 0 || "0".equals(data.getGroup().getShow())) ? 8 : 0);
        this.binding.btnFour.setVisibility((AppFuncSDKKt.checkNull(data.getChat_admin().getText()).length() == 0 || "0".equals(data.getChat_admin().getShow())) ? 8 : 0);
        this.binding.btnFive.setVisibility((AppFuncSDKKt.checkNull(data.getContact().getText()).length() == 0 || "0".equals(data.getContact().getShow())) ? 8 : 0);
        // Clears any earlier checked state, so after new data no button is checked.
        refreshIcon();
        // The listener is read at click time, so setListener works before or after this call. The
        // listener sees the link and setBrowser before the check mark moves, and the button is
        // marked checked even without a listener.
        this.binding.btnOne.setOnClickListener(view -> {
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

    /**
     * Arguments are in position order, one to five. A null throws after the earlier buttons are
     * already updated.
     */
    public final void setIconCheckedList(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4, Drawable drawable5) {
        ItemButtonCustomView itemButtonCustomView = this.binding.btnOne;
        Objects.requireNonNull(drawable);
        itemButtonCustomView.setDataIconChecked(drawable);
        ItemButtonCustomView itemButtonCustomView2 = this.binding.btnTwo;
        Objects.requireNonNull(drawable2);
        itemButtonCustomView2.setDataIconChecked(drawable2);
        ItemButtonCustomView itemButtonCustomView3 = this.binding.btnThree;
        Objects.requireNonNull(drawable3);
        itemButtonCustomView3.setDataIconChecked(drawable3);
        ItemButtonCustomView itemButtonCustomView4 = this.binding.btnFour;
        Objects.requireNonNull(drawable4);
        itemButtonCustomView4.setDataIconChecked(drawable4);
        ItemButtonCustomView itemButtonCustomView5 = this.binding.btnFive;
        Objects.requireNonNull(drawable5);
        itemButtonCustomView5.setDataIconChecked(drawable5);
    }

    /**
     * Same order and null behaviour as setIconCheckedList.
     */
    public final void setIconUnCheckedList(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4, Drawable drawable5) {
        ItemButtonCustomView itemButtonCustomView = this.binding.btnOne;
        Objects.requireNonNull(drawable);
        itemButtonCustomView.setDataIconUnChecked(drawable);
        ItemButtonCustomView itemButtonCustomView2 = this.binding.btnTwo;
        Objects.requireNonNull(drawable2);
        itemButtonCustomView2.setDataIconUnChecked(drawable2);
        ItemButtonCustomView itemButtonCustomView3 = this.binding.btnThree;
        Objects.requireNonNull(drawable3);
        itemButtonCustomView3.setDataIconUnChecked(drawable3);
        ItemButtonCustomView itemButtonCustomView4 = this.binding.btnFour;
        Objects.requireNonNull(drawable4);
        itemButtonCustomView4.setDataIconUnChecked(drawable4);
        ItemButtonCustomView itemButtonCustomView5 = this.binding.btnFive;
        Objects.requireNonNull(drawable5);
        itemButtonCustomView5.setDataIconUnChecked(drawable5);
    }

    /**
     * Passing null removes the listener; clicks still move the checked mark.
     */
    public final void setListener(EventClickButton eventClickButton) {
        this.listener = eventClickButton;
    }

    /**
     * Declaration order is the attribute's integer value, so reordering changes which gravity a
     * layout gets.
     */
    private enum ButtonGravity {
        START,
        CENTER_HORIZONTAL
    }

    /**
     * Each callback receives its entry's link first, then its setBrowser value.
     */
    public interface EventClickButton {
        void onClickButtonFive(String str, String str2);

        void onClickButtonFour(String str, String str2);

        void onClickButtonOne(String str, String str2);

        void onClickButtonThree(String str, String str2);

        void onClickButtonTwo(String str, String str2);
    }
}
