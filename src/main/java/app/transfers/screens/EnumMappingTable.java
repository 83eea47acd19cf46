/*
 * Fills, in a static initializer run once at class load, int arrays indexed by enum position that
 * hold 1-based case numbers, with 0 for positions not listed.
 */
package app.transfers.screens;

import android.os.Parcelable;

import table.TableRowCreator;
import table.TransferMode;

// Ordinal lookup tables for switches over the transfer enums
public abstract class EnumMappingTable {
    public static final int[] SWITCH_MAP_TRANSFER_MODE;

    static {
        int[] modeOrdinals = new int[TransferMode.values().length];
        try {
            modeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP_TRANSFER_MODE = modeOrdinals;
        // Sized by TableRowCreator.values().length and filled with 1, 2 and 3 at positions 0 to 2,
        // each assignment in its own try so that a NoSuchFieldError in one leaves the others set.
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
