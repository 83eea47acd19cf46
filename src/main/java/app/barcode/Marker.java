/*
 * Declares an empty interface with no methods or constants.
 */
package app.barcode;

public interface Marker {
}
