/*
 * Final class with no fields or methods; instances carry no state.
 */
package app.marker;

public final

class EmptyMarker {
}
