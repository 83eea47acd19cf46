/*
 * Maps each CountKind ordinal to a switch case number: slot 0 holds 1, and the other slots stay 0,
 * matching no case.
 */
package app.lambda2;

import count.CountKind;

public abstract class CountKindSwitchMap {
    public static final int[] $SwitchMap$count$CountKind;

    static {
        int[] map = new int[CountKind.values().length];
        try {
            CountKind countKind = CountKind.ONE;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$count$CountKind = map;
    }
}
