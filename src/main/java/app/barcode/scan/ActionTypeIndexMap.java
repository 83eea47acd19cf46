package app.barcode.scan;

import actions.MixedActionType;
import routing.ActionTarget;

public abstract class ActionTypeIndexMap {
    public static final int[] $SwitchMap$actions$MixedActionType;

    static {
        // The table is sized to the enum so any ordinal is a valid index; entries stay 0 unless
        // set.
        int[] indexes = new int[MixedActionType.values().length];
        // The constant may be missing at runtime, hence the NoSuchFieldError guard
        try {
            ActionTarget deepLink = MixedActionType.DEEP_LINK;
            indexes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$actions$MixedActionType = indexes;
    }
}
