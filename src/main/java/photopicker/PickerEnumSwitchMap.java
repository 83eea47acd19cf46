package photopicker;

import selection.SelectionLimit;

public abstract class PickerEnumSwitchMap {

    // Maps enum ordinals to the case indices of a switch over SelectionLimit.
    public static final int[] $SwitchMap$selection$SelectionLimit;

    static {
        int[] mapping = new int[SelectionLimit.values().length];
        try {
            SelectionLimit one = SelectionLimit.ONE;
            // Ordinal 0 maps to case 1.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SelectionLimit one = SelectionLimit.ONE;
            // Ordinal 1 maps to case 2.
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$selection$SelectionLimit = mapping;
    }
}
