/*
 * Fills two int arrays once, at class load, sized to the number of Mode and GroupFlag values. Slot
 * i holds the case number for the constant with ordinal i, and 0 marks an unmapped constant.
 */
package groups.viewmodel;

import modes.Mode;
import groups.contract.GroupFlag;

// Ordinal lookup tables for switches over enum values.
public abstract class EnumBrinoLin {
    public static final int[] $SwitchMap$modes$Mode;

    static {
        int[] mapping = new int[Mode.values().length];
        try {
            // Mode ordinal 1 maps to case 1; every other Mode ordinal stays 0.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$Mode = mapping;
        int[] statusMapping = new int[GroupFlag.values().length];
        try {
            // GroupFlag ordinals 0 through 6 map to cases 1 through 7, for example ordinal 3 gives
            // 4. With fewer than seven constants the initializer would throw
            // ArrayIndexOutOfBoundsException, which these handlers do not catch.
            statusMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            GroupFlag deleted = GroupFlag.DELETED;
            statusMapping[6] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
