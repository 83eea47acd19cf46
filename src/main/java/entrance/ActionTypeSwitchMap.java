/*
 * Builds a lookup table indexed by ActionType ordinal. Ordinal 1 maps to case 1, ordinal 2 to case
 * 2 and ordinal 0 to case 3; any further ordinal stays 0.
 */
package entrance;

import app.analytics6.ActionType;


public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$actions$ActionType;

    // Switch table indexed by the enum ordinal.
    static {
        int[] values = new int[ActionType.values().length];
        try {
            ActionType.Companion companion = ActionType.Companion;
            values[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType.Companion companion = ActionType.Companion;
            values[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType.Companion companion = ActionType.Companion;
            values[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$actions$ActionType = values;
    }
}
