package throwable;

import u6.s_2;

public abstract class SuppressAwareStrategy extends n6.a_2 {
    /**
     * A null version counts as meeting any minimum.
     */
    private final boolean isAtLeastSdk(int sdkInt) {
        Integer sdk = SdkVersion.sdkVersion;
        return sdk == null || sdk.intValue() >= sdkInt;
    }

    @Override
    public void a(Throwable cause, Throwable exception) {
        s_2.f(cause, "cause");
        s_2.f(exception, "exception");
        // addSuppressed exists from API 19 on. When the Build class cannot be read, the version is
        // null and suppression is always used.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkVersion;

        // SDK_INT is read by reflection; null when it is unavailable or not positive.
        static {
            Integer sdkInt;
            try {
                Object fieldValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (fieldValue instanceof Integer) {
                    sdkInt = (Integer) fieldValue;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable t) {
                sdkInt = null;
            }
            sdkVersion = sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }
    }
}
