/*
 * Kotlin platform hook that attaches a suppressed exception: it calls Throwable.addSuppressed
 * directly when the Android SDK level, read once by reflection, is at least 19 or could not be
 * read, and otherwise defers to the base PlatformImplementations.
 */
package throwable;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressAwareStrategy extends PlatformImplementations {
    /**
     * A null level, as when Android classes are absent, counts as new enough.
     */
    private final boolean isAtLeastSdk(int sdkInt) {
        Integer sdk = SdkVersion.sdkVersion;
        return sdk == null || sdk >= sdkInt;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Android added Throwable.addSuppressed at API level 19.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkVersion;

        // SDK_INT is read by reflection; null when it is unavailable or not positive.
        static {
            Integer sdkInt;
            try {
                // get(null) reads the static field; any failure, including a missing class, lands
                // in the catch below.
                Object fieldValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (fieldValue instanceof Integer) {
                    sdkInt = (Integer) fieldValue;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable t) {
                sdkInt = null;
            }
            sdkVersion = sdkInt != null && sdkInt > 0 ? sdkInt : null;
        }
    }
}
