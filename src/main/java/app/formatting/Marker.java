/*
 * Empty final Formatter2 implementation with no members of its own.
 */
package app.formatting;

public final class Marker implements Formatter2 {
}
