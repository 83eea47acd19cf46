/*
 * Final class with no fields or methods, so it holds no state.
 */
package app.parcels;

public final class FragmentArgs {
}
