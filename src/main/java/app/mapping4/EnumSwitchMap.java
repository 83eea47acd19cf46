/*
 * Fills a table with one slot per ParcelableType constant, setting slot 0 to 1 and leaving every
 * other slot at 0.
 */
package app.mapping4;

import android.os.Parcelable;

import app.types.ParcelableType;

/** Switch map over the constants of {@link ParcelableType}. */
public abstract class EnumSwitchMap {

    public static final int[] $SwitchMap$app$types$ParcelableType;

    static {
        int[] ordinals = new int[ParcelableType.values().length];
        // If reading ParcelableType.CREATOR raises NoSuchFieldError, the error is swallowed and
        // slot 0 stays 0.
        try {
            Parcelable.Creator<ParcelableType> creator = ParcelableType.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$ParcelableType = ordinals;
    }
}
