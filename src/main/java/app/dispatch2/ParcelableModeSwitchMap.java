package app.dispatch2;

import android.os.Parcelable;

public abstract class ParcelableModeSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableMode;

    // Maps enum ordinals to the case labels of switches over ParcelableMode.
    static {
        // Sized from values() so every ordinal indexes safely; unset slots stay 0, meaning no
        // case.
        int[] ordinals = new int[InputState2.values().length];
        try {
            // Each constant access is guarded so a missing field leaves only that slot at 0.
            Parcelable.Creator<InputState2> creator = InputState2.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<InputState2> creator = InputState2.CREATOR;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<InputState2> creator = InputState2.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableMode = ordinals;
    }
}
