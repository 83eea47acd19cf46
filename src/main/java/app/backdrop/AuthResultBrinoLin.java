/*
 * Builds, once when the class loads, a table from AuthType ordinal to switch case index: ordinal 3
 * gives 1, 2 gives 2, 0 gives 3, and others keep 0.
 */
package app.backdrop;

import app.auth.AuthType;
import app.authtypecompanion.AuthTypeCompanion;

public abstract

class AuthResultBrinoLin {
    public static final int[] $SwitchMap$app$auth$AuthType;

    // enum ordinal -> switch case index
    static {
        // Sized to the enum, so AuthType needs at least four constants or the write at index 3
        // fails.
        int[] iArr = new int[AuthType.values().length];
        try {
            AuthTypeCompanion companion = AuthType.companion;
            iArr[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            AuthTypeCompanion companion = AuthType.companion;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            AuthTypeCompanion companion = AuthType.companion;
            iArr[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$auth$AuthType = iArr;
    }
}
