/*
 * Builds a static table with one slot per ViewType constant when the class loads. Only slot 0 is
 * set, to case number 1, and every other slot stays 0.
 */
package app.payments.barcode;

import kz.garroro.mobile.modules.payments.common.model.ViewType;

public abstract class ViewTypeSwitchMap {
    public static final int[] $SwitchMap$app$payment$model$ViewType;

    static {
        int[] mapping = new int[ViewType.values().length];
        try {
            ViewType.Companion companion = ViewType.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$model$ViewType = mapping;
    }
}
