/*
 * Stateless event value: any two Invoked objects are equal, hash to the same constant and print as
 * their bare class name. INSTANCE therefore serves as the shared copy.
 */
package app.card.events;

import json.JsonUtils;

public final class Invoked extends JsonUtils {
    public static final Invoked INSTANCE = new Invoked();

    public Invoked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Invoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1978875507;
    }

    @Override
    public final String toString() {
        return "Invoked";
    }
}
