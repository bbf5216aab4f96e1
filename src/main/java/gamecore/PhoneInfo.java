/*
 * Static helpers that read device facts and return plain values, mostly strings that fall back to
 * "" or "none" when the system gives nothing. getTelecomOper and getNetwork read system services
 * from the application context stored by init and ignore their own context argument, so init must
 * run first. The other helpers use only the context or activity they are given.
 */
package gamecore;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import java.net.NetworkInterface;

/**
 * Device facts the game script asks for through GameSDKProxy.loadPhoneInfo. init sets the context
 * the system services are read from.
 */
public final class PhoneInfo {
    /**
     * Null until init runs; afterwards it holds the application context, which outlives any single
     * activity.
     */
    private static Context appContext;

    private PhoneInfo() {
    }

    public static void init(Context context) {
        // getApplicationContext is stored so that this static field never keeps an activity alive.
        appContext = context.getApplicationContext();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings lookup becomes "", so callers never receive null.
        return id == null ? "" : id;
    }

    // The Wi-Fi MAC; "" when the system does not give it out.
    public static String getMac(Context context) {
        try {
            // getByName returns null when no interface has this name. getHardwareAddress may also
            // return null. Either null ends in "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Java bytes are signed, but %x formats a Byte by its 8 bits: a byte of -1 prints
                // "ff", not "ffffffff". Bytes 0a and 1b give "0a:1b".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Width*height in pixels.
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 2340 pixel display gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getTelecomOper(Context context) {
        // The stored appContext is read here, not the argument, so a call before init throws a
        // NullPointerException.
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    // The active network: "wifi", "mobile", "other", or "none" when there is no connection.
    public static String getNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only Wi-Fi and mobile get their own names; any other type, such as Ethernet, is "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public static float getDensity(Context context) {
        // A scale factor where 1.0 is a 160 dpi screen; a 480 dpi screen gives 3.0.
        return context.getResources().getDisplayMetrics().density;
    }

    // True when the screen has a cutout (notch); known from Android 9 on, once the window is shown.
    public static boolean isNotch(Activity activity) {
        // The cutout API is missing before API 28, so those devices always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null while the view is not attached, so a call before the window
        // shows returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
