/*
 * Builds two lookup tables, for TransferType and ProcessMode, that map enum ordinals to case
 * numbers, each sized to its enum's value count; any entry left at 0 falls to the default case.
 */
package transfers.checkout.handlers;

import android.os.Parcelable;

import app.transfer.model3.TransferType;
import companions.TransferTypeCompanion;
import mode.ProcessMode;

public abstract class EnumBrinoLin {
    public static final int[] $SwitchMap$app$transfer$model3$TransferType;
    public static final int[] $SwitchMap$mode$ProcessMode;

    static {
        // Only TransferType ordinal 1 maps to 1; every other ordinal stays 0.
        int[] transferTypeMap = new int[TransferType.values().length];
        // Each NoSuchFieldError catch leaves its entry at 0 rather than failing class
        // initialization.
        try {
            TransferTypeCompanion companion = TransferType.Companion;
            transferTypeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$transfer$model3$TransferType = transferTypeMap;
        // ProcessMode ordinal 1 maps to 1 and ordinal 0 to 2, so with two constants the table
        // reads {2, 1}.
        int[] processModeMap = new int[ProcessMode.values().length];
        try {
            Parcelable.Creator<ProcessMode> creator = ProcessMode.CREATOR;
            processModeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<ProcessMode> creator = ProcessMode.CREATOR;
            processModeMap[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$mode$ProcessMode = processModeMap;
    }
}
