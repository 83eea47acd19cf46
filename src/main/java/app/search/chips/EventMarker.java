/*
 * Empty marker interface; it declares no methods at all.
 */
package app.search.chips;

public interface EventMarker {
}
