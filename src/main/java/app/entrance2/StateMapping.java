/*
 * Built once at class load, sized to EntranceMode's value count; only indices 1 and 2 are set, so
 * every other entry reads 0.
 */
package app.entrance2;

import app.modes.EntranceMode;

// Switch table for EntranceMode values.
public abstract class StateMapping {
    public static final int[] SWITCH_MAP;

    static {
        int[] cases = new int[EntranceMode.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 2;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = cases;
    }
}
