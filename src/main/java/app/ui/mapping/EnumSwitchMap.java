/*
 * Static table, built once at class initialisation, giving MappingKind ordinals 0, 1 and 2 the
 * switch branch numbers 1, 2 and 3.
 */
package app.ui.mapping;

import android.os.Parcelable;

// Таблица перевода ordinal() в номера веток switch по MappingKind
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$ui$mapping$MappingKind;

    static {
        // Ordinals 3 and above keep 0, and the three writes need MappingKind to have at least
        // three values.
        int[] kindMapping = new int[MappingKind.values().length];
        try {
            Parcelable.Creator<MappingKind> creator = MappingKind.CREATOR;
            kindMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<MappingKind> creator = MappingKind.CREATOR;
            kindMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<MappingKind> creator = MappingKind.CREATOR;
            kindMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$ui$mapping$MappingKind = kindMapping;
    }
}
