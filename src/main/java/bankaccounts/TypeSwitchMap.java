/*
 * Holds a table from accounts.Type ordinals to switch case numbers, built once when the class
 * loads.
 */
package bankaccounts;

import accounts.Type;

import shared.EnumHelper;

// ordinal lookup table used by switch statements
public abstract class TypeSwitchMap {
    public static final int[] $SwitchMap$accounts$Type;

    static {
        // Sized by the enum's constant count, with ordinals 0, 1 and 2 given cases 1, 2 and 3 and
        // other slots left at 0. Each write has its own try, so a NoSuchFieldError skips only that
        // entry.
        int[] is = new int[Type.values().length];
        try {
            EnumHelper helper = Type.helper;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumHelper helper = Type.helper;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumHelper helper = Type.helper;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$accounts$Type = is;
    }
}
