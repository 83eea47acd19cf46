/*
 * Closeables case holding one boolean, enabled, fixed at construction.
 */
package app.result3;

import app.states.Closeables;

public final class FlagResult extends Closeables {
    public final boolean enabled;

    public FlagResult(boolean enabled) {
        this.enabled = enabled;
    }
}
