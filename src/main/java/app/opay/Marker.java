/*
 * Final class with no declared members, holding no state.
 */
package app.opay;

public final class Marker {
}
