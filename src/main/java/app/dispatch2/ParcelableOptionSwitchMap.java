package app.dispatch2;

import android.os.Parcelable;

public abstract class ParcelableOptionSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableOption;

    // Maps enum ordinals to the case labels of switches over ParcelableOption.
    static {
        // Only ordinal 1 gets a label; every other value reaches the default branch.
        int[] ordinals = new int[ParcelableOption.values().length];
        try {
            Parcelable.Creator<ParcelableOption> creator = ParcelableOption.CREATOR;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableOption = ordinals;
    }
}
