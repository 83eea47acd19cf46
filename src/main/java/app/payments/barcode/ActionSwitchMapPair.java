/*
 * Fills a table sized to Action.values() when the class loads. Slot 0 maps to 1 and slot 1 maps to
 * 2, and all other slots stay 0.
 */
package app.payments.barcode;

import app.fetch.Action;

public abstract class ActionSwitchMapPair {
    public static final int[] $SwitchMap$app$json$JsonTransform;

    static {
        int[] mapping = new int[Action.values().length];
        try {
            // A NoSuchFieldError in this step leaves only this slot at 0.
            Action.Companion companion = Action.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Action.Companion companion = Action.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$JsonTransform = mapping;
    }
}
