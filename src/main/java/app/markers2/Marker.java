/*
 * Declares no members, so implementing it adds no methods.
 */
package app.markers2;

public interface Marker {
}
