/*
 * Table sized to Mode's constants with only slot 0 set to 1; a NoSuchFieldError reading Mode.info
 * leaves it 0.
 */
package app.payment.model;

import info.ModeInfo;

public abstract class ModeSwitchMap {

    public static final int[] switchMap;

    static {
        int[] is = new int[Mode.values().length];
        try {
            ModeInfo info = Mode.info;
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        switchMap = is;
    }
}
