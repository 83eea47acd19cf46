/*
 * Immutable value made of an enabled flag, a width and a height. Equality, hashing and the string
 * form each cover all three fields, so two configs count as the same only when every field
 * matches.
 */
package app.frame.config;

import app.text2.CommonHelpers;

import hashing.HashUtils;

public final class ForceFrameConfig {
    public final boolean enabled;
    public final int height;
    public final int width;

    /**
     * Arguments come in the order enabled, width, height; this matches the string form rather than
     * the order in which the fields are declared.
     */
    public ForceFrameConfig(boolean z, int i, int i2) {
        this.enabled = z;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForceFrameConfig)) {
            return false;
        }
        ForceFrameConfig forceFrameConfig = (ForceFrameConfig) obj;
        // Fields are compared in the order enabled, width, height, and the first mismatch returns
        // false.
        if (this.enabled != forceFrameConfig.enabled) {
            return false;
        }
        if (this.width != forceFrameConfig.width) {
            return false;
        }
        return this.height == forceFrameConfig.height;
    }

    @Override
    public final int hashCode() {
        // Enabled and width are folded together by HashUtils.combine; height is added afterwards,
        // outside that call.
        return Integer.hashCode(this.height) + HashUtils.combine(this.width, Boolean.hashCode(this.enabled) * 31, 31);
    }

    @Override
    public final String toString() {
        // For enabled true and width 320, the text before the height is
        // "ForceFrameConfig(enabled=true, width=320, height=".
        StringBuilder sb = new StringBuilder("ForceFrameConfig(enabled=");
        sb.append(this.enabled);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return CommonHelpers.appendIntAndString(sb, this.height, ")");
    }
}
