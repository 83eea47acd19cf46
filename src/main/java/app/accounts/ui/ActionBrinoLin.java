/*
 * Builds two static int tables, each sized to an enum's constant count, that map a position to a
 * case number starting at 1. Each assignment sits in its own try, so a NoSuchFieldError leaves
 * that one slot at 0 instead of stopping class setup.
 */
package app.accounts.ui;

import app.action.ActionType;
import app.result.ResultType;
import app.screen.ScreenMode;

public abstract class ActionBrinoLin {
    /**
     * Indexed by position among the ScreenMode values: positions 0, 1 and 2 hold 1, 2 and 3, and
     * any further slot holds 0.
     */
    public static final int[] $SwitchMap$app$screen$ScreenMode;
    public static final int[] $SwitchMap$app$action$ActionType;

    static {
        int[] screenModes = new int[ScreenMode.values().length];
        try {
            screenModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ScreenMode.Companion;
            screenModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ScreenMode.Companion;
            screenModes[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$screen$ScreenMode = screenModes;
        int[] actionTypes = new int[ActionType.values().length];
        try {
            actionTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ActionType.Companion;
            actionTypes[3] = 2;
        } catch (NoSuchFieldError e) {}
        int[] resultTypes = new int[ResultType.values().length];
        try {
            resultTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ResultType.Companion;
            resultTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        // The ActionType table above is built but not kept; this field holds the ResultType table.
        $SwitchMap$app$action$ActionType = resultTypes;
    }
}
