/*
 * Stateless singleton event for an NFC scan request. Equality is by type and the hash is a fixed
 * constant, so any two instances compare equal and hash alike, and toString gives the bare name.
 */
package transfer.ui;

import json.JsonUtils;

public final class NfcScanInvoked extends JsonUtils {
    public static final NfcScanInvoked INSTANCE = new NfcScanInvoked();

    public NfcScanInvoked() {
        super(0);
    }

    @Override
    public String toString() {
        return "NfcScanInvoked";
    }

    @Override
    public int hashCode() {
        return 823805431;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NfcScanInvoked)) return false;
        return true;
    }
}
