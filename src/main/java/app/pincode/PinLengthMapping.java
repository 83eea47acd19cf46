/*
 * Holds a table, built once at class load, from DateFormatStyle ordinals to switch case numbers.
 * Ordinal 0 gets 1, ordinal 1 gets 2 and later ordinals stay 0; PinCodeClickListener reads it to
 * pick the next type.
 */
package app.pincode;

import app.webconfig.DateFormatStyle;


public abstract class PinLengthMapping {
    public static final int[] $SwitchMap$app$webconfig$DateFormatStyle;

    static {
        int[] ordinals = new int[DateFormatStyle.values().length];
        try {
            DateFormatStyle.Companion companion = DateFormatStyle.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DateFormatStyle.Companion companion = DateFormatStyle.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$webconfig$DateFormatStyle = ordinals;
    }
}
