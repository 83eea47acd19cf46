/*
 * Declares an empty final class with no fields or methods.
 */
package app.flow;

public final class FlowHolder {
}
