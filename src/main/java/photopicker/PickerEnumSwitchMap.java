package photopicker;

import app.alert.AlertOptionStyle;

public abstract class PickerEnumSwitchMap {

    // Maps enum ordinals to the case indices of a switch over AlertOptionStyle (PhotoPickerAction).
    public static final int[] $SwitchMap$selection$SelectionLimit;

    static {
        int[] mapping = new int[AlertOptionStyle.values().length];
        try {
            AlertOptionStyle one = AlertOptionStyle.ONE;
            // Ordinal 0 maps to case 1.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlertOptionStyle one = AlertOptionStyle.ONE;
            // Ordinal 1 maps to case 2.
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$selection$SelectionLimit = mapping;
    }
}
