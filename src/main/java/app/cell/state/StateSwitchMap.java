/*
 * Builds tables indexed by ordinal for four cell enums once, at class initialization, and stores
 * the CellCheckMode and CellIconSize tables in the two public fields. Each table is sized to its
 * enum's value count, and each entry holds the 1-based case a switch jumps to. An entry whose
 * write fails with NoSuchFieldError stays 0, so no case matches it.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the cell enums.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$nd$CellCheckMode;
    public static final int[] $SwitchMap$nd$CellIconSize;

    static {
        int[] checkModeMap = new int[CellCheckMode.values().length];
        try {
            checkModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCheckMode> creator = CellCheckMode.CREATOR;
            checkModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCheckMode> creator = CellCheckMode.CREATOR;
            // Check-mode cases do not follow ordinal order: ordinal 5 is case 3, and ordinals 2, 3
            // and 4 are cases 4, 5 and 6, so CellCheckMode needs at least six values.
            checkModeMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCheckMode> creator = CellCheckMode.CREATOR;
            checkModeMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCheckMode> creator = CellCheckMode.CREATOR;
            checkModeMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCheckMode> creator = CellCheckMode.CREATOR;
            checkModeMap[4] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$CellCheckMode = checkModeMap;
        int[] iconSizeMap = new int[CellIconSize.values().length];
        try {
            iconSizeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellIconSize> creator = CellIconSize.CREATOR;
            iconSizeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellIconSize> creator = CellIconSize.CREATOR;
            iconSizeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellIconSize> creator = CellIconSize.CREATOR;
            iconSizeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // The icon-size table moves ordinals 0 to 3 straight onto cases 1 to 4.
        $SwitchMap$nd$CellIconSize = iconSizeMap;
        // Accessory types rotate: ordinals 1 and 2 keep cases 1 and 2, ordinal 0 becomes case 3,
        // and ordinal 3 becomes case 4.
        int[] accessoryTypeMap = new int[CellAccessoryType.values().length];
        try {
            accessoryTypeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellAccessoryType> creator = CellAccessoryType.CREATOR;
            accessoryTypeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellAccessoryType> creator = CellAccessoryType.CREATOR;
            accessoryTypeMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellAccessoryType> creator = CellAccessoryType.CREATOR;
            accessoryTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] roleMap = new int[CellRole.values().length];
        try {
            roleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellRole> creator = CellRole.CREATOR;
            roleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
