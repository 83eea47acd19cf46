/*
 * Stateless password event with no data, shared through the INSTANCE singleton.
 */
package app.entrance.handlers;

public final class PasswordCheckEvent extends PasswordEvent {
    public static final PasswordCheckEvent INSTANCE = new PasswordCheckEvent();

    public PasswordCheckEvent() {
    }
}
