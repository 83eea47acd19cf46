/*
 * Builds ordinal-indexed int tables: one sized to the EditMode constants with slot 0 set to 1, and
 * a second over BankAccountType ordinals mapping 6 to 1, 5 to 2 and 11 to 3.
 */
package app.formfields;

import kotlin.enums.EnumEntries;

import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType;

import kz.garroro.mobile.modules.payments.common.model.EditMode;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$fieldtypes$FieldType;

    static {
        int[] mapping = new int[EditMode.values().length];
        try {
            // Each slot is written in its own try, so a NoSuchFieldError in one leaves the other
            // entries in place.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fieldtypes$FieldType = mapping;
        int[] styleMapping = new int[BankAccountType.values().length];
        try {
            styleMapping[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BankAccountType.getEntries();
            styleMapping[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BankAccountType.getEntries();
            styleMapping[11] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
