/*
 * Stateless singleton event for a camera scan request. Equality is by type and the hash is a fixed
 * constant, so any two instances compare equal and hash alike, and toString gives the bare name.
 */
package transfer.ui;

import json.JsonUtils;

public final class CameraScanInvoked extends JsonUtils {
    public static final CameraScanInvoked INSTANCE = new CameraScanInvoked();

    public CameraScanInvoked() {
        super(0);
    }

    @Override
    public String toString() {
        return "CameraScanInvoked";
    }

    @Override
    public int hashCode() {
        return 534855031;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraScanInvoked)) return false;
        return true;
    }
}
