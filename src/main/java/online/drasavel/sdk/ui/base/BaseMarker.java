/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package online.drasavel.sdk.ui.base;

public abstract class BaseMarker {}
