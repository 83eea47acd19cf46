/*
 * Builds a lookup table of small case numbers once at class load and publishes it in the public
 * static array. Its length is the number of BlockType constants. Positions 5, 1, 0, 7, 3, 6 and 8
 * receive 1 through 7 in that order, and every other position stays 0, so a caller can turn a
 * position into a case number and treat 0 as "not listed".
 */
package app.mapping2;

import kz.garroro.mobile.modules.payments.common.model.BlockType;
import app.display.LayoutMode;
import app.payment.model.ElementType;
import app.kinds.ElementTypeCompanion;
import app.log.Companion;
import app.modes.LayoutModeCompanion;

public abstract class BrinoLin {
    // Lookup table from enum ordinal to switch case
    public static final int[] $SwitchMap$app$display$LayoutMode;

    static {
        int[] layoutModes = new int[LayoutMode.values().length];
        try {
            layoutModes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LayoutModeCompanion companion = LayoutMode.companion;
            layoutModes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] elementTypes = new int[ElementType.values().length];
        try {
            elementTypes[12] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[11] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[13] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ElementTypeCompanion companion = ElementType.companion;
            elementTypes[4] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Java zero-fills the new array, so positions that are never written read as 0. Index 8 is
        // written below, so BlockType needs at least nine constants; with fewer, the initializer
        // throws ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
        int[] blockTypes = new int[BlockType.values().length];
        try {
            blockTypes[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Each later entry reads BlockType.companion first. If that field is missing at run
            // time, the NoSuchFieldError is caught, that one slot keeps 0, and the remaining slots
            // are still filled.
            Companion companion = BlockType.companion;
            blockTypes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Companion companion = BlockType.companion;
            blockTypes[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Companion companion = BlockType.companion;
            // Worked example: a lookup at position 7 yields 4, while a lookup at position 2 yields
            // 0.
            blockTypes[7] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            Companion companion = BlockType.companion;
            blockTypes[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            Companion companion = BlockType.companion;
            blockTypes[6] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            Companion companion = BlockType.companion;
            blockTypes[8] = 7;
        } catch (NoSuchFieldError e) {
        }
        // The table is assigned to the field only after all of its slots are written.
        $SwitchMap$app$display$LayoutMode = blockTypes;
    }
}
