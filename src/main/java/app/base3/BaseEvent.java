/*
 * Empty abstract base type, with no fields or methods, for event classes.
 */
package app.base3;

public abstract class BaseEvent {
}
