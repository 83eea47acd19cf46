/*
 * Builds ordinal-to-case tables for ViewState, PermissionType and LocaleCode when the class loads,
 * and keeps the first two in public fields.
 */
package permissions;

import access.PermissionType;

import app.analytics.product.LocaleCode;

import states.ViewState;

// ordinal lookup tables used by switch statements
public abstract class PermissionSwitchMap {
    public static final int[] $SwitchMap$states$ViewState;
    public static final int[] $SwitchMap$access$PermissionType;

    static {
        // Only ViewState ordinal 0 has a case, number 1; every other ordinal reads 0.
        int[] is = new int[ViewState.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$states$ViewState = is;
        // Ordinals 0, 1 and 4 map to cases 1, 2 and 3, and ordinals 2 and 3 stay 0. Writing index
        // 4 needs at least five constants, because an out-of-range index is not caught.
        int[] is1 = new int[PermissionType.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PermissionType permissionType = PermissionType.MICROPHONE;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PermissionType permissionType = PermissionType.MICROPHONE;
            is1[4] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$access$PermissionType = is1;
        // LocaleCode ordinals 0 and 1 map to cases 1 and 2.
        int[] is2 = new int[LocaleCode.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LocaleCode language = LocaleCode.RU;
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
