/*
 * Abstract base with no members, extended by EmptyState and ValueState.
 */
package app.payment.model;

public abstract class State {
}
