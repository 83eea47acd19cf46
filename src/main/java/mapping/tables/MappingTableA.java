/*
 * Builds at class load one lookup array sized to the number of Mode values.
 */
package mapping.tables;

import modes.Mode;

import values.ModeValue;

public abstract class MappingTableA {
    public static final int[] $SwitchMap$modes$Mode;

    // Switch table: the first constant maps to case 1
    static {
        int[] switchMap = new int[Mode.values().length];
        // If FIRST is absent at run time, slot 0 stays 0.
        try {
            ModeValue first = Mode.FIRST;
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$Mode = switchMap;
    }
}
