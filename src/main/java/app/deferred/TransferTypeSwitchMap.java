/*
 * Builds 1-based case tables indexed by enum ordinal, where 0 means no case, for switches over
 * TransferType and CountType.
 */
package app.deferred;

import android.os.Parcelable;

import app.counts.CountType;
import app.transfer.TransferType;

// Ordinal lookup tables for switches over TransferType and CountType
public abstract class TransferTypeSwitchMap {
    public static final int[] $SwitchMap$app$transfer$TransferType;

    static {
        int[] switchMap = new int[TransferType.values().length];
        // Each slot is filled inside its own try, so a NoSuchFieldError for a missing enum
        // constant leaves that slot 0 and class initialization still succeeds.
        try {
            switchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<TransferType> creator = TransferType.CREATOR;
            switchMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        int[] countSwitchMap = new int[CountType.values().length];
        try {
            countSwitchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CountType one = CountType.ONE;
            countSwitchMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$transfer$TransferType = countSwitchMap;
    }
}
