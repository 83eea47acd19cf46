/*
 * Builds a static table that turns an ItemKind slot index into a switch case number. Slot 1 maps
 * to 1, slot 2 to 2, slot 0 to 3, slot 3 to 4 and slot 4 to 5, and any further slot stays 0.
 */
package app.parcel.factory;

import app.bootstrap2.AppBootstrap;
import app.payment.model.ItemKind;

public abstract class ItemKindSwitchMap {
    public static final int[] $SwitchMap$app$payment$model$ItemKind;

    static {
        int[] map = new int[ItemKind.values().length];
        // Each write sits in its own try, so a NoSuchFieldError leaves only that one slot at 0.
        try {
            AppBootstrap companion = ItemKind.companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AppBootstrap companion = ItemKind.companion;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AppBootstrap companion = ItemKind.companion;
            map[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AppBootstrap companion = ItemKind.companion;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AppBootstrap companion = ItemKind.companion;
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$model$ItemKind = map;
    }
}
