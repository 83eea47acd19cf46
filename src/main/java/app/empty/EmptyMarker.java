/*
 * Final class with no fields, methods or explicit constructor.
 */
package app.empty;

public final class EmptyMarker {
}
