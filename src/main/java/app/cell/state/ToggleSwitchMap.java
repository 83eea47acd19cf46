/*
 * Builds ordinal-to-case tables for BadgeTone, BadgeSize and BadgeShape at class initialization
 * and stores the BadgeShape table in $SwitchMap$nd$BadgeTone. DsCellIconAction reads that table to
 * decide whether to flip its toggle. Ordinals that are never written stay 0 and match no case.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the badge enums.
public abstract class ToggleSwitchMap {
    /**
     * Index with a BadgeShape ordinal: ordinal 1 reads 1, ordinal 0 reads 2, and ordinal 2 reads
     * 3, the case that lets DsCellIconAction flip its toggle.
     */
    public static final int[] $SwitchMap$nd$BadgeTone;

    static {
        int[] toneMap = new int[BadgeTone.values().length];
        try {
            toneMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeTone> creator = BadgeTone.CREATOR;
            toneMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeTone> creator = BadgeTone.CREATOR;
            toneMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] sizeMap = new int[BadgeSize.values().length];
        try {
            sizeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeSize> creator = BadgeSize.CREATOR;
            sizeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeSize> creator = BadgeSize.CREATOR;
            sizeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] shapeMap = new int[BadgeShape.values().length];
        try {
            shapeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeShape> creator = BadgeShape.CREATOR;
            shapeMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeShape> creator = BadgeShape.CREATOR;
            shapeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$BadgeTone = shapeMap;
    }
}
