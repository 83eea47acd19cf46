/*
 * Builds, once at class load, an int table sized to the number of PushState constants. Position 0
 * is set to 1 and position 2 to 2, and every other position stays 0.
 */
package app.notifications;

import kotlin.enums.EnumEntries;
import kz.garroro.mobile.modules.messenger.PushState;

// Switch table mapping PushState ordinals to case indices.
public abstract class QSwitchMapHolder {
    public static final int[] $SwitchMap$app$model9$PushState;

    static {
        int[] mapping = new int[PushState.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError in one does not stop the
        // other from being set.
        try {
            EnumEntries entries = PushState.getEntries();
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = PushState.getEntries();
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model9$PushState = mapping;
    }
}
