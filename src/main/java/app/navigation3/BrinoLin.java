/*
 * Lookup from EntryKind ordinal to switch branch number, sized to the number of EntryKind values.
 * Every slot except ordinal 2 stays 0, which selects the default branch.
 */
package app.navigation3;

import companions.EntryKindCompanion;
import kinds.EntryKind;

public abstract class BrinoLin {

    public static final int[] $SwitchMap$kinds$EntryKind;

    static {
        int[] map = new int[EntryKind.values().length];
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            // ordinal 2 maps to the first switch branch
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$EntryKind = map;
    }
}
