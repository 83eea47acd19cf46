/*
 * Static table mapping StatusKind ordinals to switch branch numbers 1, 2 and 3, filled in once
 * when the class initialises.
 */
package app.ui.bridge2;

import android.os.Parcelable;

// Таблицы перевода ordinal() в номера веток switch по перечислениям
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$ui$bridge2$StatusKind;

    static {
        // Sized by values().length, so ordinals past 2 stay 0 and select no numbered branch;
        // StatusKind needs at least three values, or the writes throw
        // ArrayIndexOutOfBoundsException, which these handlers do not catch.
        int[] kindMapping = new int[StatusKind.values().length];
        try {
            kindMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<StatusKind> creator = StatusKind.CREATOR;
            kindMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<StatusKind> creator = StatusKind.CREATOR;
            // For example, a kind with ordinal 2 reads entry 2, value 3, and takes the third
            // branch.
            kindMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$ui$bridge2$StatusKind = kindMapping;
        int[] stateMapping = new int[StatusState.values().length];
        try {
            stateMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<StatusState> creator = StatusState.CREATOR;
            stateMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<StatusState> creator = StatusState.CREATOR;
            stateMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
