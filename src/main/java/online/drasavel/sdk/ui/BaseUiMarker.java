/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package online.drasavel.sdk.ui;

public abstract class BaseUiMarker {}
