/*
 * Builds, when the class loads, a table with one slot per ErrorType constant. Only slot 2 is set,
 * to 1, and every other slot reads 0.
 */
package app.payments.barcode;

import actions.model.ErrorType;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$actions$model$AsyncStatus;

    static {
        int[] mapping = new int[ErrorType.values().length];
        try {
            ErrorType.Companion companion = ErrorType.Companion;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$actions$model$AsyncStatus = mapping;
    }
}
