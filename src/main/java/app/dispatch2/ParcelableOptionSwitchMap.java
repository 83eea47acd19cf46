package app.dispatch2;

import android.os.Parcelable;
import dsinput.InputHelper;

public abstract class ParcelableOptionSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableOption;

    // Maps enum ordinals to the case labels of switches over ParcelableOption.
    static {
        // Only ordinal 1 gets a label; every other value reaches the default branch.
        int[] ordinals = new int[InputHelper.values().length];
        try {
            Parcelable.Creator<InputHelper> creator = InputHelper.CREATOR;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableOption = ordinals;
    }
}
