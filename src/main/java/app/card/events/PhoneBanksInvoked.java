/*
 * Event carrying no data. Equality is decided by type alone, and the hash is a fixed constant.
 * This keeps equals and hashCode consistent whether callers use INSTANCE or build new objects.
 */
package app.card.events;

import json.JsonUtils;

public final class PhoneBanksInvoked extends JsonUtils {
    public static final PhoneBanksInvoked INSTANCE = new PhoneBanksInvoked();

    public PhoneBanksInvoked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneBanksInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -873764726;
    }

    @Override
    public final String toString() {
        return "PhoneBanksInvoked";
    }
}
