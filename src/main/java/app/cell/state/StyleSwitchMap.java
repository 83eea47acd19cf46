/*
 * Builds ordinal-to-case tables for CellMode, CellTextAlign and CellBorder during class
 * initialization and stores the CellBorder table in $SwitchMap$nd$CellMode. Ordinals that are
 * never written remain 0 and match no case, and each entry is written in its own try block that
 * catches NoSuchFieldError.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the cell enums.
public abstract class StyleSwitchMap {
    /**
     * Indexed by CellBorder ordinal; only ordinal 1 reads 1, so every other border value reads 0
     * and matches no case.
     */
    public static final int[] $SwitchMap$nd$CellMode;

    static {
        int[] modeMap = new int[CellMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellMode> creator = CellMode.CREATOR;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellMode> creator = CellMode.CREATOR;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellMode> creator = CellMode.CREATOR;
            modeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Text-align ordinal 2 is never written and stays 0, and index 6 is written, so
        // CellTextAlign needs at least seven values.
        int[] textAlignMap = new int[CellTextAlign.values().length];
        try {
            textAlignMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTextAlign> creator = CellTextAlign.CREATOR;
            textAlignMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTextAlign> creator = CellTextAlign.CREATOR;
            textAlignMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTextAlign> creator = CellTextAlign.CREATOR;
            textAlignMap[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTextAlign> creator = CellTextAlign.CREATOR;
            textAlignMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTextAlign> creator = CellTextAlign.CREATOR;
            textAlignMap[3] = 6;
        } catch (NoSuchFieldError e) {}
        int[] borderMap = new int[CellBorder.values().length];
        try {
            borderMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$CellMode = borderMap;
    }
}
