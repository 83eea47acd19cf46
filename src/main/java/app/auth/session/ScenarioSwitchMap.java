/*
 * Builds two int tables once at class load, one per enum and indexed by ordinal, that give the
 * case label a switch should jump to. Each table is sized by its enum's values().length, filled
 * slot by slot inside its own try, then published through a static field.
 */
package app.auth.session;

import kinds.SessionKind;

import kindsupport.SessionKindCompanion;

import states.SessionState;

import statesupport.SessionStateCompanion;

// Ordinal-to-case tables used by switch statements over these enums.
public abstract class ScenarioSwitchMap {
    public static final int[] $SwitchMap$kinds$SessionKind;
    public static final int[] $SwitchMap$states$SessionState;

    static {
        // Labels are not in ordinal order: ordinal 1 gets label 1 and ordinal 0 gets label 2, so a
        // switch on ordinal 0 runs its second case.
        int[] kindMap = new int[SessionKind.values().length];
        try {
            SessionKindCompanion companion = SessionKind.Companion;
            kindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionKindCompanion companion = SessionKind.Companion;
            kindMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$SessionKind = kindMap;
        // State table: ordinals 1, 2 and 0 map to labels 1, 2 and 3; any other ordinal stays 0 and
        // reaches the default.
        int[] stateMap = new int[SessionState.values().length];
        try {
            SessionStateCompanion companion = SessionState.Companion;
            stateMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // A NoSuchFieldError caught here skips just this slot, so the other entries are still
            // filled.
            SessionStateCompanion companion = SessionState.Companion;
            stateMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionStateCompanion companion = SessionState.Companion;
            stateMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$states$SessionState = stateMap;
    }
}
