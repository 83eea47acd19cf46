package app.payments.barcode;

import app.json.JsonTransform;
import app.json.meta.JsonTransformCompanion;

/**
 * Switch table for JsonTransform mapping indices 0 and 1 to cases 1 and 2.
 */
public abstract class ActionSwitchMapPair {
    public static final int[] $SwitchMap$app$json$JsonTransform;

    static {
        // Unmapped values stay 0, meaning no case.
        int[] mapping = new int[JsonTransform.values().length];
        try {
            JsonTransformCompanion companion = JsonTransform.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JsonTransformCompanion companion = JsonTransform.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$JsonTransform = mapping;
    }
}
