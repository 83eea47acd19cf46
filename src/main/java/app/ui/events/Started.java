/*
 * The single Started event of the AlipayRegionIntent type. Any Started instance equals any other
 * and hashCode is a fixed constant, so equality holds even for instances other than INSTANCE.
 */
package app.ui.events;

import intent.AlipayRegionIntent;

public final class Started extends AlipayRegionIntent {
    public static final Started INSTANCE = new Started();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Started)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1004493572;
    }

    public final String toString() {
        return "Started";
    }
}
