/*
 * Defines UP, one shared CallState built from Direction.UP and 8. equals accepts any UpDirection
 * and hashCode is a fixed constant, so every UpDirection, shared or newly constructed, counts as
 * the same value.
 */
package app.chat.action;

import app.message3.Direction;
import calls.CallState;

public final class UpDirection extends CallState {
    public static final UpDirection UP = new UpDirection(Direction.UP, 8);

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpDirection)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1336792866;
    }

    public String toString() {
        return "";
    }

    public UpDirection(Object obj, int i) {
        super(obj, i);
    }
}
