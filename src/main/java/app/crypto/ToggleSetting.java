/*
 * Abstract base storing one boolean, fixed at construction.
 */
package app.crypto;

public abstract class ToggleSetting {

    public final boolean enabled;

    public ToggleSetting(boolean enabled) {
        this.enabled = enabled;
    }

}
