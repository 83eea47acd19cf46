/*
 * Builds four tables indexed by ordinal when the class is initialized. The CellSpacing table is
 * stored in $SwitchMap$nd$CellCornerStyle and the CellHighlight table in
 * $SwitchMap$nd$CellHighlight. Each entry holds a 1-based case number, and ordinals that are never
 * written stay 0. Each write sits in its own try block, so a NoSuchFieldError on CREATOR leaves
 * only that entry at 0. DsCellImageAction reads the highlight table to decide whether to flip its
 * toggle.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the cell enums.
public abstract class ImageStateSwitchMap {
    /**
     * Indexed by CellSpacing ordinal, not CellCornerStyle: ordinals 0 through 8 map to cases 1
     * through 9.
     */
    public static final int[] $SwitchMap$nd$CellCornerStyle;
    public static final int[] $SwitchMap$nd$CellHighlight;

    static {
        int[] cornerStyleMap = new int[CellCornerStyle.values().length];
        try {
            cornerStyleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCornerStyle> creator = CellCornerStyle.CREATOR;
            cornerStyleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCornerStyle> creator = CellCornerStyle.CREATOR;
            cornerStyleMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellCornerStyle> creator = CellCornerStyle.CREATOR;
            cornerStyleMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Index 8 is written, so CellSpacing needs at least nine values, or the static block fails
        // with ArrayIndexOutOfBoundsException.
        int[] spacingMap = new int[CellSpacing.values().length];
        try {
            spacingMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellSpacing> creator = CellSpacing.CREATOR;
            spacingMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$CellCornerStyle = spacingMap;
        // Highlight cases are out of ordinal order: ordinal 1 is case 1, ordinal 0 is case 2, and
        // ordinal 2 is case 3, the value DsCellImageAction tests for.
        int[] highlightMap = new int[CellHighlight.values().length];
        try {
            highlightMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellHighlight> creator = CellHighlight.CREATOR;
            highlightMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellHighlight> creator = CellHighlight.CREATOR;
            highlightMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$CellHighlight = highlightMap;
        int[] animationMap = new int[CellAnimation.values().length];
        try {
            animationMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<CellAnimation> creator = CellAnimation.CREATOR;
            animationMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
