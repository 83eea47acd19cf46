/*
 * Builds a static int table sized to the CallDirection constants, writing 1 at index 0 and 2 at
 * index 1 for switch lookups; each write is guarded against NoSuchFieldError.
 */
package app.analytics.call;

import app.call.model.CallDirection;

public abstract class DirectionSwitchMap {
    public static final int[] $SwitchMap$app$calls$CallDirection;

    static {
        int[] iArr = new int[CallDirection.values().length];
        try {
            CallDirection direction = CallDirection.INCOMING;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CallDirection direction = CallDirection.INCOMING;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$calls$CallDirection = iArr;
    }
}
