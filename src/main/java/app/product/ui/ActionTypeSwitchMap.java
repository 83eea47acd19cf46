/*
 * Maps ActionType ordinals to small case numbers for switch statements, with 0 meaning no
 * dedicated case.
 */
package app.product.ui;

import app.types.ActionType;

// Switch table for ActionType, indexed by ordinal.
public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$app$types$ActionType;

    static {
        // Sized by values().length, so every ordinal has a slot and unlisted ones stay 0.
        int[] iArr = new int[ActionType.values().length];
        try {
            rb.l_2 entries = ActionType.ENTRIES;
            // Ordinals 4, 3, 2 and 5 map to cases 1 to 4. Each write has its own try, so a
            // NoSuchFieldError drops only that one entry.
            iArr[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            rb.l_2 entries = ActionType.ENTRIES;
            iArr[3] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            rb.l_2 entries = ActionType.ENTRIES;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            rb.l_2 entries = ActionType.ENTRIES;
            iArr[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$types$ActionType = iArr;
    }
}
