/*
 * Builds, at class load, position tables for ChipVariant and ChipTone in which the entry at
 * position n holds n + 1, and publishes the ChipTone table in the static field.
 */
package app.ui.list2;

import android.os.Parcelable;

import app.ui.styles.ChipTone;
import app.ui.styles.ChipVariant;

public abstract class SwitchMapHolder {
    /**
     * Sized by ChipTone.values(). Positions 0 to 3 hold 1 to 4, and any further positions stay 0.
     */
    public static final int[] $SwitchMap$app$ui$styles$ChipVariant;

    // Ordinal lookup tables for the chip enums.
    static {
        int[] variantMap = new int[ChipVariant.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from reading an enum's CREATOR
        // leaves only that slot at 0. ChipVariant needs at least 3 values and ChipTone at least 4.
        // With fewer, a write throws ArrayIndexOutOfBoundsException, which these catches do not
        // cover, and class initialization fails.
        try {
            variantMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ChipVariant> creator = ChipVariant.CREATOR;
            variantMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ChipVariant> creator = ChipVariant.CREATOR;
            variantMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] toneMap = new int[ChipTone.values().length];
        try {
            toneMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ChipTone> creator = ChipTone.CREATOR;
            toneMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ChipTone> creator = ChipTone.CREATOR;
            toneMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ChipTone> creator = ChipTone.CREATOR;
            toneMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$styles$ChipVariant = toneMap;
    }
}
