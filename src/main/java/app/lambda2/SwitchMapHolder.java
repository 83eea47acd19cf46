/*
 * Builds three lookup arrays, one per enum, that turn a constant's ordinal into the case number a
 * switch branches on; a slot left at 0 matches no case. Each array is sized to its enum's constant
 * count and filled once, when the class is first loaded.
 */
package app.lambda2;

import android.os.Parcelable;

import count.CountKind;

import fields.TransferField;

import options.TransferOption;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$options$TransferOption;
    public static final int[] $SwitchMap$fields$TransferField;
    public static final int[] $SwitchMap$count$CountKind;

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError raised while touching the
        // referenced field leaves only that slot at 0 instead of aborting the whole initializer.
        int[] optionMap = new int[TransferOption.values().length];
        try {
            Parcelable.Creator<TransferOption> creator = TransferOption.CREATOR;
            optionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<TransferOption> creator = TransferOption.CREATOR;
            optionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$options$TransferOption = optionMap;
        // Ordinals 1, 2, 5, 0, 3, 7 and 6 get cases 1 through 7 in that order, so ordinal 5
        // selects case 3. Any ordinal not listed, such as 4, stays 0.
        int[] fieldMap = new int[TransferField.values().length];
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            TransferField transferField = TransferField.SOURCE_ACCOUNT;
            fieldMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fields$TransferField = fieldMap;
        // Ordinal 0 maps to case 1 and ordinal 1 maps to case 2.
        int[] countMap = new int[CountKind.values().length];
        try {
            CountKind countKind = CountKind.ONE;
            countMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CountKind countKind = CountKind.ONE;
            countMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$count$CountKind = countMap;
    }
}
