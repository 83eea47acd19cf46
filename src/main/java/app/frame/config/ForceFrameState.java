/*
 * Holds an enabled flag together with a JSObject frame configuration, both fixed at construction.
 */
package app.frame.config;

import app.json.JSObject;

public final class ForceFrameState {
    public final boolean enabled;
    public final JSObject frameConfig;

    public ForceFrameState(boolean z, JSObject jSObject) {
        this.enabled = z;
        this.frameConfig = jSObject;
    }
}
