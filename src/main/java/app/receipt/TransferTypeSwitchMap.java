/*
 * Maps TransferType ordinals to switch case numbers: ordinal 1 gives 1, ordinal 0 gives 2, and
 * ordinals 2, 3, 4 give 3, 4, 5.
 */
package app.receipt;

import app.transfers.TransferType;

public abstract class TransferTypeSwitchMap {
    public static final int[] $SwitchMap$app$transfers$TransferType;

    static {
        // The array is sized from the enum, and any ordinal not assigned below keeps the default
        // 0.
        int[] switchMap = new int[TransferType.values().length];
        try {
            switchMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$transfers$TransferType = switchMap;
    }
}
