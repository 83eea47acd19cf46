/*
 * Final class with no declared fields or methods, carrying no state.
 */
package app.parcel4;

public final class EmptyHolder {
}
