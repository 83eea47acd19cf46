package app.mainpage2;

import language.Language;

public abstract class EnumSwitchMapHolder {

    // Maps enum ordinals to the case indices of a switch over Language.
    public static final int[] $SwitchMap$language$Language;

    static {
        // Sized by the enum so every ordinal has a slot; unset slots stay 0, meaning no case
        // matches.
        int[] mapping = new int[Language.values().length];
        try {
            Language ru = Language.RU;
            // Ordinal 1 maps to case 1; the catch keeps this loading if RU is absent at runtime.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$language$Language = mapping;
    }
}
