/*
 * Builds once at class load an array sized to CountOption's value count, with slot 0 set to 1 and
 * slot 1 set to 2; other slots stay 0, as does a slot whose NoSuchFieldError guard trips.
 */
package app.mapping8;

import app.enums.CountOption;

public abstract class CountOptionSwitchMap {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$app$enums$CountOption;

    static {
        int[] ordinals = new int[CountOption.values().length];
        try {
            CountOption option = CountOption.ONE;
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CountOption option = CountOption.ONE;
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$enums$CountOption = ordinals;
    }
}
