/*
 * Final class with no fields or methods beyond the default constructor.
 */
package app.transfer.flow;

public final class FlowPlaceholder {
}
