/*
 * Builds a table indexed by CropType ordinal that gives the case number for a switch over that
 * enum. Slots 1, 0 and 2 map to cases 1, 2 and 3, and any other slot stays 0.
 */
package app.choose.crop;

import kz.garroro.mobile.modules.common.chooseimage.model.CropType;

public abstract class StateMapping {
    // Maps StatusType ordinals to switch case indices.
    public static final int[] $SwitchMap$app$picker$StatusType;

    static {
        int[] mapping = new int[CropType.values().length];
        // Each entry is written in its own try, so a NoSuchFieldError leaves only that slot at 0
        // while the rest are still filled.
        try {
            Object companion = CropType.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object companion = CropType.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object companion = CropType.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$picker$StatusType = mapping;
    }

    public StateMapping() {
    }
}
