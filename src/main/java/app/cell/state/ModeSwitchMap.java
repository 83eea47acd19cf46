/*
 * Fills three tables indexed by ordinal for badge enums when the class is first initialized, and
 * stores the BadgeKind table in $SwitchMap$nd$BadgeLeftContent. Each table is sized from
 * values().length, its entries hold 1-based case numbers, and ordinals that are never written read
 * 0, which matches no case label. In each table, every write after the first reads that enum's
 * CREATOR inside a try block, so a NoSuchFieldError skips only that entry.
 */
package app.cell.state;

import android.os.Parcelable;

// Ordinal lookup tables used by switches over the badge enums.
public abstract class ModeSwitchMap {
    /**
     * Must be indexed with a BadgeKind ordinal: ordinal 1 gives 1, ordinal 0 gives 2, ordinal 2
     * gives 3, and any higher ordinal gives 0.
     */
    public static final int[] $SwitchMap$nd$BadgeLeftContent;

    static {
        int[] leftContentMap = new int[BadgeLeftContent.values().length];
        try {
            leftContentMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeLeftContent> creator = BadgeLeftContent.CREATOR;
            leftContentMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeLeftContent> creator = BadgeLeftContent.CREATOR;
            leftContentMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeLeftContent> creator = BadgeLeftContent.CREATOR;
            leftContentMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Index 4 is written, so BadgeRightContent needs at least five values.
        int[] rightContentMap = new int[BadgeRightContent.values().length];
        try {
            rightContentMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeRightContent> creator = BadgeRightContent.CREATOR;
            rightContentMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeRightContent> creator = BadgeRightContent.CREATOR;
            rightContentMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeRightContent> creator = BadgeRightContent.CREATOR;
            rightContentMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeRightContent> creator = BadgeRightContent.CREATOR;
            rightContentMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] kindMap = new int[BadgeKind.values().length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeKind> creator = BadgeKind.CREATOR;
            kindMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<BadgeKind> creator = BadgeKind.CREATOR;
            kindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nd$BadgeLeftContent = kindMap;
    }
}
