/*
 * Builds the same table as TransferTypeMapping, sized to TransferType's value count. Slot 1 holds
 * 1, slot 0 holds 2, slots 2, 3 and 4 hold 3, 4 and 5, and later slots hold 0.
 */
package transfers.typ;

import enumsupport.EnumCompanion;

import transfertypes.TransferType;

public abstract class TransferTypeSwitchMap {
    public static final int[] $SwitchMap$transfertypes$TransferType;

    static {
        // TransferType needs at least five values; otherwise a write below throws
        // ArrayIndexOutOfBoundsException, which no handler here catches.
        int[] is = new int[TransferType.values().length];
        try {
            EnumCompanion companion = TransferType.Companion;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = TransferType.Companion;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = TransferType.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = TransferType.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = TransferType.Companion;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$transfertypes$TransferType = is;
    }
}
