package app.formfields;

import kotlin.enums.EnumEntries;

import fieldstyles.FieldStyle;

import fieldtypes.FieldType;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$fieldtypes$FieldType;

    static {
        int[] mapping = new int[FieldType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fieldtypes$FieldType = mapping;
        // Ordinals 6, 5 and 11 map to branches 1, 2 and 3, and FieldStyle must have at least 12
        // constants or this throws.
        int[] styleMapping = new int[FieldStyle.values().length];
        try {
            styleMapping[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = FieldStyle.getEntries();
            styleMapping[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = FieldStyle.getEntries();
            styleMapping[11] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
