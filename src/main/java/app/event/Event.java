/*
 * Abstract root of the event classes here; it declares no members.
 */
package app.event;

public abstract class Event {
}
