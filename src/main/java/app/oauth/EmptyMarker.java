/*
 * Declares a final class in app.oauth with no declared fields or methods.
 */
package app.oauth;

public final class EmptyMarker {}
