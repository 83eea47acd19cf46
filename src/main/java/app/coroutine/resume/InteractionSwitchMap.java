/*
 * Builds a static lookup table that turns InteractionState positions into case numbers for switch
 * statements. Position 1 maps to case 1, 0 to 2, 2 to 3, 3 to 4 and 4 to 5. Each store sits in its
 * own try that swallows NoSuchFieldError, so one failing entry does not stop the rest.
 */
package app.coroutine.resume;

import enumsupport.EnumCompanion;

import interaction.InteractionState;

public abstract class InteractionSwitchMap {
    public static final int[] $SwitchMap$interaction$InteractionState;

    static {
        // Sized by the number of InteractionState constants; any slot never assigned stays 0,
        // which no case label matches.
        int[] map = new int[InteractionState.values().length];
        try {
            EnumCompanion companion = InteractionState.Companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = InteractionState.Companion;
            map[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = InteractionState.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = InteractionState.Companion;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = InteractionState.Companion;
            map[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$interaction$InteractionState = map;
    }
}
