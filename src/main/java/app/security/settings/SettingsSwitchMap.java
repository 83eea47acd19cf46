/*
 * Holds a switch table indexed by ResultKind ordinal. Ordinal 1 maps to case 1, and every other
 * ordinal stays 0, which matches no case.
 */
package app.security.settings;

import actions.model.ResultKind;
import actions.model.ResultKindValue;

// Maps enum ordinals to switch case labels.
public abstract class SettingsSwitchMap {
    public static final int[] $SwitchMap$actions$model$ResultKind;

    static {
        int[] mapping = new int[ResultKind.values().length];
        try {
            // If NoSuchFieldError is thrown here, the table stays all zeros and class loading
            // still completes.
            ResultKindValue constant = ResultKind.LOADED;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$actions$model$ResultKind = mapping;
    }
}
