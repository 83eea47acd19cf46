/*
 * Defines DOWN, one shared CallState built from Direction.DOWN and 8. equals accepts any
 * DownDirection and hashCode is a fixed constant, so every DownDirection, shared or new, counts as
 * the same value, and toString gives "Down".
 */
package app.chat.action;

import app.message3.Direction;
import calls.CallState;

public final class DownDirection extends CallState {
    public static final DownDirection DOWN = new DownDirection(Direction.DOWN, 8);

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownDirection)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -463226331;
    }

    public String toString() {
        return "Down";
    }

    public DownDirection(Object obj, int i) {
        super(obj, i);
    }
}
