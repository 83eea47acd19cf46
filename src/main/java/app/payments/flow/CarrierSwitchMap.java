/*
 * Builds a lookup array sized to the number of CarrierType constants. It maps positions 0, 1 and 2
 * to case numbers 1, 2 and 3; any further slot stays 0.
 */
package app.payments.flow;

import app.carrier.CarrierType;
import kotlin.enums.EnumEntries;

/**
 * Maps {@link CarrierType} ordinals to switch case indices.
 */
public abstract class CarrierSwitchMap {

    public static final int[] $SwitchMap$app$carrier$CarrierType;

    static {
        int[] map = new int[CarrierType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError skips only that entry and
        // leaves its slot at 0, while the other entries are still filled.
        try {
            EnumEntries entries = CarrierType.getEntries();
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EnumEntries entries = CarrierType.getEntries();
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EnumEntries entries = CarrierType.getEntries();
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$carrier$CarrierType = map;
    }
}
