/*
 * Data-free event object. Any PhoneCountriesInvoked equals any other, all return the same constant
 * hash, and toString gives the class name. A new instance is thus interchangeable with the shared
 * INSTANCE.
 */
package app.card.events;

import json.JsonUtils;

public final class PhoneCountriesInvoked extends JsonUtils {
    public static final PhoneCountriesInvoked INSTANCE = new PhoneCountriesInvoked();

    public PhoneCountriesInvoked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneCountriesInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1334916717;
    }

    @Override
    public final String toString() {
        return "PhoneCountriesInvoked";
    }
}
