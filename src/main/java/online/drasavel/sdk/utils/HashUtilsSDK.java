/*
 * Provides the SDK's crypto helpers: AES encryption and decryption of strings under a key taken
 * from the SECRET_KEY string resource, plus HMAC-SHA256 and MD5 digests printed as lowercase hex.
 * The getHashCode helpers each join request fields in a fixed order and sign them with HMAC-SHA256
 * under that same resource key. encryptAES and decryptAES read the resource through the context
 * stored by init, so init must run first. The getHashCode helpers take a Context argument and do
 * not depend on init. Provider failures reach callers unchecked through rethrow, except in
 * decryptAES, which swallows them.
 */
package online.drasavel.sdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import online.drasavel.sdk.R;

public final class HashUtilsSDK {

    /**
     * Application context set by init and read only through requireContext; it stays null until
     * init is called.
     */
    private static Context appContext;
    private static final String AES = "AES";
    private static final String HMAC_SHA256 = "HmacSHA256";
    private static final String MD5 = "MD5";
    // The methods are static so Kotlin calls them as HashUtilsSDK.x(...); Java may still write
    // HashUtilsSDK.INSTANCE.x(...).
    public static final HashUtilsSDK INSTANCE = new HashUtilsSDK();

    private HashUtilsSDK() {}

    // Initialize HashUtilsSDK with the application context
    public static void init(Context context) {
        // Storing the application context rather than the passed one keeps this static field from
        // holding an Activity or other short-lived context.
        appContext = context.getApplicationContext();
    }

    // Converts a string key to a 32-byte AES SecretKeySpec
    private static SecretKeySpec getSecretKeyFromString(String key) {
        String keyStringFixed;
        byte[] keyBytes;
        // The key is normalised to exactly 32 characters: a 40-character key keeps its first 32,
        // while "abc" becomes "abc" followed by 29 'x' characters. Length here counts UTF-16
        // chars, not bytes.
        if (key.length() >= 32) {
            keyStringFixed = key.substring(0, 32); // Cắt chuỗi nếu dài hơn hoặc bằng 32 ký tự
        } else {
            StringBuilder padded = new StringBuilder(key);
            while (padded.length() < 32) {
                padded.append('x');
            }
            keyStringFixed = padded.toString(); // Thêm ký tự 'x' nếu chuỗi ngắn hơn 32 ký tự
        }
        // Arrays.copyOf fixes the length at 32 bytes, giving an AES-256 key. If non-ASCII
        // characters make the UTF-8 form longer than 32 bytes, the extra bytes are cut off.
        keyBytes = Arrays.copyOf(keyStringFixed.getBytes(StandardCharsets.UTF_8), 32);

        return new SecretKeySpec(keyBytes, AES);
    }

    /**
     * Throws IllegalStateException when init has not run; encryptAES lets it propagate, and
     * decryptAES turns it into an empty result.
     */
    private static Context requireContext() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException(
                    "HashUtilsSDK ch\u01b0a \u0111\u01b0\u1ee3c init. G\u1ecdi init(context) tr\u01b0\u1edbc.");
        }
        return context;
    }

    //mã hóa dữ liệu
    public static String encryptAES(String data) {
        try {
            // decryptAES uses the same resource and derivation, so output from here decrypts there
            // only while SECRET_KEY is unchanged.
            String secretKey = AppFuncSDKKt.checkNull(requireContext().getString(R.string.SECRET_KEY));
            SecretKeySpec keySpec = getSecretKeyFromString(secretKey);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts line breaks into longer output and ends with a newline;
            // decryptAES decodes with the same flag, which accepts them.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Throwable thrown) {
            // Cipher and padding exceptions, and a NullPointerException for null data, reach the
            // caller unwrapped.
            throw rethrow(thrown);
        }
    }

    //giải mã dữ liệu
    public static String decryptAES(String data) {
        try {
            String secretKey = AppFuncSDKKt.checkNull(requireContext().getString(R.string.SECRET_KEY));
            SecretKeySpec keySpec = getSecretKeyFromString(secretKey);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decodedData = Base64.decode(data, Base64.DEFAULT);
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    //hàm băm HMAC-SHA256
    public static String hashCode256(String input, String key) {
        try {
            // The raw UTF-8 bytes of key are the HMAC key, with no padding or cutting as in the
            // AES derivation. The 32-byte MAC becomes 64 hex characters.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA256);
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(secretKeySpec);
            return toHexString(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String hashCodeMD5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(input.getBytes(StandardCharsets.UTF_8));
            return toHexString(digest.digest());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Hàm đổi ByteArray thành dạng hex string
    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            // For a byte argument %02x prints the unsigned 8-bit value, so -1 becomes "ff" and 10
            // becomes "0a", keeping every byte at two characters.
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Each getHashCode helper signs a plain concatenation of its arguments, with no separators,
     * under the SECRET_KEY resource, so argument order defines the signed text. This helper,
     * getHashCodeLogRole and getHashCodeGetCheckUpdate call getString on context directly, so
     * context must be non-null.
     */
    public static String getHashCodeGetListDefinePackage(Context context, String accessToken, String dateTime) {
        return hashCode256(accessToken + dateTime, AppFuncSDKKt.checkNull(context.getString(R.string.SECRET_KEY)));
    }

    public static String getHashCodeGetUser(Context context, String accessToken, String dateTime) {
        return hashCode256(accessToken + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeRegister(Context context, String userName, String password, String dateTime) {
        return hashCode256(userName + password + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeLogin(Context context, String userName, String password, String dateTime) {
        return hashCode256(userName + password + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeForgotPassword(Context context, String email, String dateTime) {
        return hashCode256(email + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeLogRole(Context context, String userId, String deviceId, String dateTime) {
        return hashCode256(userId + deviceId + dateTime,
                AppFuncSDKKt.checkNull(context.getString(R.string.SECRET_KEY)));
    }

    public static String getHashCodeLoginGG(Context context, String idToken, String googleId, String dateTime) {
        return hashCode256(idToken + googleId + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeLoginFB(Context context, String accessToken, String userId, String dateTime) {
        return hashCode256(accessToken + userId + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeLoginQuickDevice(Context context, String deviceId, String dateTime) {
        // The literal "android" sits between device id and time: device "d1" and time "t" sign
        // "d1androidt".
        return hashCode256(deviceId + "android" + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeConfig(Context context, String dateTime) {
        // The APP_KEY resource and the fixed text "1.0.3" come before dateTime in the signed
        // message.
        return hashCode256((context != null ? context.getString(R.string.APP_KEY) : null) + "1.0.3" + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeSyncAccount(Context context, String deviceId, String userName, String password,
            String dateTime) {
        return hashCode256(deviceId + userName + password + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeGetChargeToGame(Context context, String accessToken, String orderId,
            String orderIDIAP, String productId, String dateTime) {
        return hashCode256(accessToken + orderId + orderIDIAP + productId + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeGetCreateTrans(Context context, String accessToken, String packageId,
            String deviceId, String dateTime) {
        return hashCode256(accessToken + packageId + deviceId + dateTime,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeIAPTrack(Context context, String deviceID, String clientOS, String clientIP,
            String time) {
        return hashCode256(deviceID + clientOS + clientIP + time,
                AppFuncSDKKt.checkNull(context != null ? context.getString(R.string.SECRET_KEY) : null));
    }

    public static String getHashCodeGetCheckUpdate(Context context, String appKey, String versionSDK,
            String versionBuild, String clientOS, String dateTime) {
        return hashCode256(appKey + versionSDK + versionBuild + clientOS + dateTime,
                AppFuncSDKKt.checkNull(context.getString(R.string.SECRET_KEY)));
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each throw rethrow(...) site, so checked exceptions
        // such as NoSuchAlgorithmException pass through undeclared. The throw in front of each
        // call marks the path as never returning.
        throw (T) thrown;
    }
}
