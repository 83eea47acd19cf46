package app.dispatch2;

import android.os.Parcelable;
import dsinput.InputState;

public abstract class ParcelableStageSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableStage;

    // Maps enum ordinals to the case labels of switches over ParcelableStage and ParcelableVariant.
    static {
        // Ordinals 1, 3 and 2 map to labels 1, 2 and 3; ordinal 0 stays 0 and reaches default.
        int[] ordinals = new int[InputState.values().length];
        try {
            // Needs at least two constants, or this throws ArrayIndexOutOfBoundsException, which
            // the catch does not handle.
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<InputState> creator = InputState.CREATOR;
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<InputState> creator = InputState.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableStage = ordinals;
        // This table is filled but never stored in a field, so no switch can read it.
        int[] variantOrdinals = new int[CardInputState.values().length];
        try {
            variantOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<CardInputState> creator = CardInputState.CREATOR;
            variantOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<CardInputState> creator = CardInputState.CREATOR;
            variantOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
