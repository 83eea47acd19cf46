package app.dispatch2;

import android.os.Parcelable;

public abstract class ParcelableStatusSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableStatus;

    // Maps enum ordinals to the case labels of switches over ParcelableStatus.
    static {
        // Sized from values() so every ordinal indexes safely; unset slots stay 0, meaning no
        // case.
        int[] ordinals = new int[ExpireDateState.values().length];
        try {
            Parcelable.Creator<ExpireDateState> creator = ExpireDateState.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ExpireDateState> creator = ExpireDateState.CREATOR;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ExpireDateState> creator = ExpireDateState.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableStatus = ordinals;
    }
}
