/*
 * Empty marker interface; implementing it tags a type and requires no methods.
 */
package app.markers4;

public interface ScreenMarker {
}
