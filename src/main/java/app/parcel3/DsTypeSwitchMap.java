/*
 * Holds a one-entry ordinal table for DsType: slot 0 gets case 1, and it is skipped without
 * failing if FIRST is missing at runtime.
 */
package app.parcel3;

import app.types.TypeEntry;

// Ordinal lookup table for switches over DsType
public abstract class DsTypeSwitchMap {
    public static final int[] $SwitchMap$app$parcel3$DsType;

    static {
        int[] switchMap = new int[DsType.values().length];
        try {
            TypeEntry first = DsType.FIRST;
            switchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$parcel3$DsType = switchMap;
    }
}
