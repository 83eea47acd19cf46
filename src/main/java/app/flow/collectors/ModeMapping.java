/*
 * Builds an int table sized to Mode's value count, with slot 1 holding 1, slot 2 holding 2 and
 * every other slot 0.
 */
package app.flow.collectors;

import modes.Mode;
import modes.ModeCompanion;

public abstract class ModeMapping {
    public static final int[] $SwitchMap$modes$Mode;

    static {
        // Mode needs at least three values, or the writes below throw
        // ArrayIndexOutOfBoundsException during class initialization.
        int[] is = new int[Mode.values().length];
        try {
            ModeCompanion companion = Mode.Companion;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$Mode = is;
    }
}
