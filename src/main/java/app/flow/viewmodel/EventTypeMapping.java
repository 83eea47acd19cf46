/*
 * Abstract class with no fields or methods of its own.
 */
package app.flow.viewmodel;

public abstract class EventTypeMapping {
}
