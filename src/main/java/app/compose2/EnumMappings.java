/*
 * Builds an ordinal-to-case table for ToggleState that switch statements index by ordinal. A slot
 * holding 0 matches no case. Each slot is filled inside its own NoSuchFieldError guard, so a
 * missing constant leaves that slot at 0 rather than failing class initialisation.
 */
package app.compose2;

import app.skeleton2.ContainerStyle;

import app.skeleton3.ToggleState;

import app.styles.Style;

// Ordinal lookup tables for switches over these enums.
public abstract class EnumMappings {
    public static final int[] $SwitchMap$app$skeleton3$ToggleState;

    static {
        // The array is sized by values().length and filled so that ordinals 0, 1 and 2 map to case
        // labels 1, 2 and 3; for example, a constant with ordinal 2 selects case 3.
        int[] toggleStates = new int[ToggleState.values().length];
        try {
            toggleStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ToggleState state = ToggleState.ENABLED;
            toggleStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ToggleState state = ToggleState.ENABLED;
            toggleStates[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$skeleton3$ToggleState = toggleStates;
        int[] containerStyles = new int[ContainerStyle.values().length];
        try {
            containerStyles[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Style style = ContainerStyle.ALTERNATE;
            containerStyles[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
