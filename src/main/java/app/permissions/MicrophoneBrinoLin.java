/*
 * Builds at class load a switch table over PermissionType where ordinal 2 maps to case 1 and every
 * other ordinal keeps 0, matching no case.
 */
package app.permissions;

import access.PermissionType;

public abstract

 class MicrophoneBrinoLin {
    public static final int[] $SwitchMap$app$permissiontype$PermissionType;

    // enum ordinal -> switch case index
    static {
        int[] iArr = new int[PermissionType.values().length];
        try {
            PermissionType microphone = PermissionType.MICROPHONE;
            iArr[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$permissiontype$PermissionType = iArr;
    }
}
