/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package app.markers3;

public interface Marker {
}
