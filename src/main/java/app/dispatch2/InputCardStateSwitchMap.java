/*
 * Fills, at class load, a lookup array sized by the number of CardInputState constants, mapping
 * indexes 0, 1 and 2 to 1, 2 and 3; any later index stays 0.
 */
package app.dispatch2;

import android.os.Parcelable;

public abstract class InputCardStateSwitchMap {
    public static final int[] $SwitchMap$dispatch$InputCardState;

    // Maps enum ordinals to the case labels of switches over InputCardState.
    static {
        // CardInputState needs at least three constants: with fewer, a write throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not stop.
        int[] ordinals = new int[CardInputState.values().length];
        try {
            Parcelable.Creator<CardInputState> creator = CardInputState.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<CardInputState> creator = CardInputState.CREATOR;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<CardInputState> creator = CardInputState.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$InputCardState = ordinals;
    }
}
