/*
 * Builds, when the class loads, an int array with one slot per WidgetMode constant; slot 2 is set
 * to 1 and every other slot stays 0.
 */
package app.badge5;

import app.widget.WidgetMode;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$widget$WidgetMode;

    static {
        int[] is = new int[WidgetMode.values().length];
        // A NoSuchFieldError raised while reading EXPANDED is swallowed, so the class still
        // initializes and slot 2 simply stays 0.
        try {
            WidgetMode mode = WidgetMode.EXPANDED;
            is[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$widget$WidgetMode = is;
    }
}
