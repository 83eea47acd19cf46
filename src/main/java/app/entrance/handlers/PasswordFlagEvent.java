/*
 * Password event carrying a single enabled flag fixed at construction.
 */
package app.entrance.handlers;

public final class PasswordFlagEvent extends PasswordEvent {

    public final boolean enabled;

    public PasswordFlagEvent(boolean enabled) {

        this.enabled = enabled;
    }
}
