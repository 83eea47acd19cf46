/*
 * Abstract base type for screen events; declares no members of its own.
 */
package app.events3;

public abstract class ScreenEvent {
}
