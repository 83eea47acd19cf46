/*
 * Stateless singleton event for cancelling. Equality is by type and the hash is a fixed constant,
 * so any two instances compare equal and hash alike, and toString gives the bare name.
 */
package transfer.ui;

import json.JsonUtils;

public final class CancelInvoked extends JsonUtils {
    public static final CancelInvoked INSTANCE = new CancelInvoked();

    public CancelInvoked() {
        super(0);
    }

    @Override
    public String toString() {
        return "CancelInvoked";
    }

    @Override
    public int hashCode() {
        return 1583251903;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CancelInvoked)) return false;
        return true;
    }
}
