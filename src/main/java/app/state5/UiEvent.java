/*
 * Empty common supertype for the events in this package, such as TimestampEvent.
 */
package app.state5;

public abstract class UiEvent {
}
