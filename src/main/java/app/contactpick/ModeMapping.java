/*
 * Lookup table from Mode ordinal to switch case number, sized to Mode.values(); entries 0 and 1
 * get 1 and 2, and all others stay 0.
 */
package app.contactpick;

import app.modes.Mode;

public abstract class ModeMapping {
    // Switch case indices for Mode constants
    public static final int[] SWITCH_MAP;

    static {
        int[] mapping = new int[Mode.values().length];
        try {
            Mode mode = Mode.ONE;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Mode mode = Mode.ONE;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        SWITCH_MAP = mapping;
    }
}
