/*
 * Builds, once when the class is loaded, lookup tables that map enum positions to small case
 * numbers, leaving unset slots at 0.
 */
package app.transfers.screens;

import android.os.Parcelable;

import table.TableRowCreator;
import table.TransferMode;

// Enum mapping helpers
public abstract class EnumMappingHolder {
    /**
     * Length equals TransferMode.values().length; slot 0 holds 1 and every later slot holds 0, so
     * a lookup of any other position yields the default case.
     */
    public static final int[] SWITCH_MAP_TRANSFER_MODE;

    static {
        int[] modeOrdinals = new int[TransferMode.values().length];
        try {
            modeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP_TRANSFER_MODE = modeOrdinals;
        int[] rowCreatorOrdinals = new int[TableRowCreator.values().length];
        try {
            rowCreatorOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<TableRowCreator> creator = TableRowCreator.CREATOR;
            rowCreatorOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<TableRowCreator> creator = TableRowCreator.CREATOR;
            rowCreatorOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
