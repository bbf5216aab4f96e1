/*
 * Order ids come from a fresh random UUID with its four dashes removed, so the text is lowercase.
 */
package app.platform;

import java.util.UUID;

/**
 * Order ids for the game's payments.
 */
public final class OrderIds {
    private OrderIds() {
    }

    // A new id on each call: 32 hex digits of a random UUID.
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
