/*
 * An abstract base class with no members or behaviour.
 */
package online.drasavel.sdk.utils;

public abstract class UtilsBase {}
