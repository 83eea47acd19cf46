package app.payments.barcode;

import actions.model.AsyncStatus;
import actions.model.AsyncStatusCompanion;

/**
 * Switch table for AsyncStatus where only index 2 maps, to case 1.
 */
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$actions$model$AsyncStatus;

    static {
        int[] mapping = new int[AsyncStatus.values().length];
        try {
            AsyncStatusCompanion companion = AsyncStatus.Companion;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$actions$model$AsyncStatus = mapping;
    }
}
