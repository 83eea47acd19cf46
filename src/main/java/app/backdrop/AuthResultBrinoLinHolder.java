/*
 * Holds its own copy of the AuthType ordinal-to-case table, built in a static initializer when the
 * class loads, for switches over AuthType.
 */
package app.backdrop;

import app.auth.AuthType;
import app.authtypecompanion.AuthTypeCompanion;

public abstract class AuthResultBrinoLinHolder {
    /**
     * Same mapping as AuthResultBrinoLin: ordinal 3 to 1, 2 to 2, 0 to 3, all others 0.
     */
    public static final int[] $SwitchMap$app$auth$AuthType;

    // enum ordinal -> switch case index
    static {
        int[] iArr = new int[AuthType.values().length];
        try {
            // If AuthType.companion cannot be resolved, the NoSuchFieldError is caught and this
            // slot stays 0, so that case falls to the switch's default.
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
