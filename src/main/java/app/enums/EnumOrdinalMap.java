/*
 * Builds a table once at class load, indexed by position in ParcelableKind.values(); positions 0
 * to 3 map to case numbers 1 to 4, and any further slot stays 0.
 */
package app.enums;

import app.types.ParcelableKind;

import android.os.Parcelable;

public abstract class EnumOrdinalMap {
    // Lookup table from enum ordinal to switch case
    public static final int[] $SwitchMap$app$types$ParcelableKind;

    static {
        // Needs at least four constants because index 3 is written; a shorter enum makes the
        // initializer throw ArrayIndexOutOfBoundsException.
        int[] ordinals = new int[ParcelableKind.values().length];
        try {
            // If reading CREATOR throws NoSuchFieldError, the error is caught and only this slot
            // is left at 0.
            Parcelable.Creator<ParcelableKind> creator = ParcelableKind.CREATOR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ParcelableKind> creator = ParcelableKind.CREATOR;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ParcelableKind> creator = ParcelableKind.CREATOR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ParcelableKind> creator = ParcelableKind.CREATOR;
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$types$ParcelableKind = ordinals;
    }
}
