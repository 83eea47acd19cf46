/*
 * Builds a static table with one slot per Action constant. Only slot 0 is set, to 1, and every
 * other slot reads 0.
 */
package app.payments.barcode;

import app.fetch.Action;

public abstract class ActionSwitchMapSingle {
    public static final int[] $SwitchMap$app$json$JsonTransform;

    static {
        int[] mapping = new int[Action.values().length];
        try {
            Action.Companion companion = Action.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$JsonTransform = mapping;
    }
}
