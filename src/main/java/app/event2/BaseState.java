/*
 * Empty abstract root extended by EmptyState, TimestampedFlag and TimestampedResult.
 */
package app.event2;

public abstract class BaseState {
}
