/*
 * Holds one table indexed by EditMode ordinal, sized to the number of constants, with slot 0 set
 * to 1 and every other slot 0.
 */
package app.formfields;

import kotlin.enums.EnumEntries;

import kz.garroro.mobile.modules.payments.common.model.EditMode;

public abstract class TypeSwitchMapB {
    public static final int[] $SwitchMap$fieldtypes$FieldType;

    static {
        int[] mapping = new int[EditMode.values().length];
        try {
            EnumEntries entries = EditMode.getEntries();
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fieldtypes$FieldType = mapping;
    }
}
