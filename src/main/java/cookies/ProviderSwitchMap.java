/*
 * Holds a table from FullScreenMode ordinals to switch case numbers, filled once when the class
 * loads.
 */
package cookies;

import android.os.Parcelable;

import app.parcel17.FullScreenMode;

// ordinal lookup table used by switch statements
public abstract class ProviderSwitchMap {
    public static final int[] $SwitchMap$parcel$FullScreenMode;

    static {
        // Ordinals 0, 1 and 2 map to cases 1, 2 and 3, and unset slots stay 0. A missing field
        // skips only its own entry.
        int[] is = new int[FullScreenMode.values().length];
        try {
            Parcelable.Creator<FullScreenMode> creator = FullScreenMode.CREATOR;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<FullScreenMode> creator = FullScreenMode.CREATOR;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<FullScreenMode> creator = FullScreenMode.CREATOR;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$parcel$FullScreenMode = is;
    }
}
