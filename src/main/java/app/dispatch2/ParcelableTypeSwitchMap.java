package app.dispatch2;

import android.os.Parcelable;
import dsinput.RightObject;

public abstract class ParcelableTypeSwitchMap {
    public static final int[] $SwitchMap$dispatch$ParcelableType;

    // Maps enum ordinals to the case labels of switches over ParcelableType.
    static {
        // Sized from values() so every ordinal indexes safely; unset slots stay 0, meaning no
        // case.
        int[] ordinals = new int[RightObject.values().length];
        try {
            // Each constant access is guarded so a missing field leaves only that slot at 0.
            Parcelable.Creator<RightObject> creator = RightObject.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<RightObject> creator = RightObject.CREATOR;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<RightObject> creator = RightObject.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$dispatch$ParcelableType = ordinals;
    }
}
