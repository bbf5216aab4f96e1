/*
 * A simple captcha that shows a random three-digit code, lets the user type it and checks the
 * entry. The refresh button draws a new code and clears the input.
 */
package online.drasavel.sdk.ui.views;

import kotlin.random.Random;
import kotlin.text.StringsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import online.drasavel.sdk.databinding.ViewManualCaptchaSdkBinding;

public final class ManualCaptchaView extends LinearLayout {

    private int currentCode;
    private ViewManualCaptchaSdkBinding binding;

    public ManualCaptchaView(Context context) {
        this(context, null);
    }

    public ManualCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManualCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = ViewManualCaptchaSdkBinding.inflate(LayoutInflater.from(context), this, true);

        binding.btnRefresh.setOnClickListener(v -> generateCode());
        generateCode();
    }

    /**
     * The input is trimmed and parsed as an integer, so leading zeros do not matter: for code 7,
     * shown as "007", both "007" and "7" pass. Empty or non-numeric input fails.
     */
    public final boolean checkCaptcha() {
        String text = StringsKt.trim(binding.edtCode.getText().toString()).toString();
        Integer num = StringsKt.toIntOrNull(text);
        return num != null && this.currentCode == num.intValue();
    }

    /**
     * Draws a number from 0 to 999, since the upper bound 1000 is excluded, and pads it to three
     * digits, so 42 is shown as "042". The field is cleared so the user must retype after each new
     * code.
     */
    public final void generateCode() {
        int code = Random.Default.nextInt(0, 1000);
        this.currentCode = code;

        String paddedCode = StringsKt.padStart(String.valueOf(code), 3, '0');
        binding.tvCode.setText(paddedCode);
        binding.edtCode.setText("");
    }

}
