/*
 * Builds, once at class load, a table from CountType ordinals to switch case numbers. Ordinal 0
 * gets 1, ordinal 1 gets 2 and other ordinals stay 0. Each write sits in a try that ignores
 * NoSuchFieldError.
 */
package app.miniapp;

import count.CountType;

public abstract class CountEnumMapping {
    public static final int[] $SwitchMap$count$CountType;

    static {
        int[] ordinals = new int[CountType.values().length];
        try {
            CountType countType = CountType.ONE;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CountType countType = CountType.ONE;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$count$CountType = ordinals;
    }
}
