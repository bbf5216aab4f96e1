/*
 * Holds one public, mutable static int resource identifier, resId.
 */
package res;

public abstract class ResIds {
    public static int resId = 2131820597;
}
