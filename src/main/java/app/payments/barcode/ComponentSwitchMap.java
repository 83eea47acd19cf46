/*
 * Builds, when the class loads, a table with one slot per ViewStatus constant. Four slots get case
 * numbers 1 to 4 and the rest stay 0.
 */
package app.payments.barcode;

import app.payment.model.ViewStatus;
import app.payment.statuses.ViewStatusCompanion;

public abstract class ComponentSwitchMap {
    public static final int[] $SwitchMap$app$payment$model$ViewStatus;

    static {
        // The slots are set out of ordinal order: 11 gets 1, 13 gets 2, 3 gets 3 and 4 gets 4.
        // Each assignment sits in its own try, so a NoSuchFieldError skips only that slot.
        int[] mapping = new int[ViewStatus.values().length];
        try {
            ViewStatusCompanion companion = ViewStatus.Companion;
            mapping[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewStatusCompanion companion = ViewStatus.Companion;
            mapping[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ViewStatusCompanion companion = ViewStatus.Companion;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ViewStatusCompanion companion = ViewStatus.Companion;
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$model$ViewStatus = mapping;
    }
}
