/*
 * Entrance action carrying one boolean flag about a pin-code check.
 */
package app.entrance.ui;

public final class PinCodeCheckResult extends EntranceAction {
    public final boolean enabled;

    public PinCodeCheckResult(boolean z) {
        this.enabled = z;
    }
}
