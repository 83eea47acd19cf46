/*
 * Empty abstract base class; subclasses inherit no state or behaviour from it.
 */
package app.base2;

public abstract class BaseEvent {
}
