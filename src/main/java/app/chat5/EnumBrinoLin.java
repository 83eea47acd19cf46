/*
 * Builds lookup tables from enum ordinal to switch case number for Quantity and Alignment. Only
 * Quantity.ONE and Alignment.START map to 1; every other ordinal stays 0.
 */
package app.chat5;

import app.common.Quantity;
import app.message3.Alignment;

public abstract class EnumBrinoLin {
    public static final int[] $SwitchMap$app$common$Quantity;
    public static final int[] $SwitchMap$app$message3$Alignment;

    static {
        int[] iArr = new int[Quantity.values().length];
        try {
            // If the constant is absent at run time, NoSuchFieldError is swallowed and the slot
            // stays 0.
            iArr[Quantity.ONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$common$Quantity = iArr;
        int[] iArr2 = new int[Alignment.values().length];
        try {
            iArr2[Alignment.START.ordinal()] = 1;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$message3$Alignment = iArr2;
    }
}
