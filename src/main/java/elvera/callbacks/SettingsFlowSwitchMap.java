/*
 * Builds int lookup tables at class load that turn enum ordinals into switch case labels. Each
 * table is sized by its enum's values().length. Slots left unset stay 0, so a switch on those
 * ordinals takes its default branch.
 */
package elvera.callbacks;

import app.security3.AuthErrorKind;

import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult;
import app.scenario.ResultStatus;

// Ordinal-to-case tables used by switch statements over these enums.
public abstract class SettingsFlowSwitchMap {
    /**
     * Despite its name, this field ends up holding the PincodeDisableResult (ResultKind) table, not the ResultStatus one.
     */
    public static final int[] $SwitchMap$results$ResultStatus;

    static {
        int[] statusMap = new int[ResultStatus.values().length];
        // A NoSuchFieldError inside any of these tries leaves only that slot at 0; class
        // initialisation goes on.
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus succeed = ResultStatus.SUCCEED;
            statusMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        // Only ordinal 0 gets a label (1), so a switch using this table handles ordinal 0 as its
        // first case and sends every other ordinal to its default.
        int[] kindMap = new int[PincodeDisableResult.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$results$ResultStatus = kindMap;
        int[] loginMap = new int[AuthErrorKind.values().length];
        try {
            loginMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AuthErrorKind authFailed = AuthErrorKind.AUTH_FAILED;
            loginMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AuthErrorKind authFailed = AuthErrorKind.AUTH_FAILED;
            loginMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AuthErrorKind authFailed = AuthErrorKind.AUTH_FAILED;
            loginMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
