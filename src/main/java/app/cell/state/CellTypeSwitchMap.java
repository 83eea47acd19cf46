/*
 * Builds int tables once, when the class is initialized, indexed by enum ordinal for four cell
 * enums. Each entry is the 1-based case number a switch jumps to, and ordinals that are never
 * written stay 0, which matches no case. The static block sizes each table to its enum's value
 * count and fills it entry by entry, each in its own try block, then stores the divider-style
 * table in the single public field. Callers index the field with ordinal() and compare the result
 * with case numbers.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the cell enums.
public abstract class CellTypeSwitchMap {
    /**
     * Holds the CellDividerStyle table built below, so it must be indexed with a CellDividerStyle
     * ordinal: ordinal 1 reads 1, ordinal 0 reads 2 and ordinal 2 reads 3.
     */
    public static final int[] $SwitchMap$nd$CellTitleStyle;

    static {
        // Every constant index written below must be less than the enum's value count; a larger
        // one throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not
        // catch, so class initialization would fail.
        int[] titleStyleMap = new int[CellTitleStyle.values().length];
        try {
            titleStyleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // If reading CREATOR raises NoSuchFieldError, the error is swallowed and only this
            // entry stays 0, so the later entries are still filled.
            Parcelable.Creator<CellTitleStyle> creator = CellTitleStyle.CREATOR;
            titleStyleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTitleStyle> creator = CellTitleStyle.CREATOR;
            titleStyleMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellTitleStyle> creator = CellTitleStyle.CREATOR;
            titleStyleMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        int[] subtitleStyleMap = new int[CellSubtitleStyle.values().length];
        try {
            subtitleStyleMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            // Subtitle cases do not follow ordinal order: ordinal 8 gets case 7 and ordinal 0 gets
            // case 8, so CellSubtitleStyle needs at least nine values.
            subtitleStyleMap[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[0] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSubtitleStyle> creator = CellSubtitleStyle.CREATOR;
            subtitleStyleMap[7] = 9;
        } catch (NoSuchFieldError e) {}
        int[] dividerStyleMap = new int[CellDividerStyle.values().length];
        try {
            dividerStyleMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellDividerStyle> creator = CellDividerStyle.CREATOR;
            dividerStyleMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellDividerStyle> creator = CellDividerStyle.CREATOR;
            dividerStyleMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$CellTitleStyle = dividerStyleMap;
        int[] paddingMap = new int[CellPadding.values().length];
        try {
            paddingMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellPadding> creator = CellPadding.CREATOR;
            paddingMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
