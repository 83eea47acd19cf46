/*
 * Fills a table once, at class load, that turns a State ordinal into a switch label. Ordinal 4
 * gives 1, 3 gives 2 and 5 gives 3, and every other ordinal stays 0.
 */
package app.state4;

import state.State;
import statecompanion.StateCompanion;

/**
 * Maps {@link State} ordinals to switch case labels.
 */
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$state$State;

    static {
        int[] is = new int[State.values().length];
        // Separate try blocks let a NoSuchFieldError drop one entry on its own.
        try {
            StateCompanion companion = State.companion;
            is[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StateCompanion companion = State.companion;
            is[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StateCompanion companion = State.companion;
            is[5] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$State = is;
    }
}
