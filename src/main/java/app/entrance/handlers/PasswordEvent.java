/*
 * Common abstract base for the events sent during the password step.
 */
package app.entrance.handlers;

public abstract class PasswordEvent {
    public PasswordEvent() {

    }
}
