/*
 * Builds, once at class load, an int table indexed by SessionMode ordinal that turns ordinals 1
 * and 2 into switch case labels 1 and 2.
 */
package app.auth.session;

import modes.SessionMode;

import modesupport.SessionModeCompanion;

// Ordinal-to-case table used by switch statements over SessionMode.
public abstract class ScenarioResultSwitchMap {
    public static final int[] $SwitchMap$modes$SessionMode;

    static {
        // Sized by values().length so every ordinal has a slot; slots left unset stay 0, which
        // matches no case label and falls to a switch's default.
        int[] modeMap = new int[SessionMode.values().length];
        // If a NoSuchFieldError is thrown inside a try, only that slot stays 0 and class
        // initialisation still succeeds.
        try {
            SessionModeCompanion companion = SessionMode.Companion;
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionModeCompanion companion = SessionMode.Companion;
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$SessionMode = modeMap;
    }
}
