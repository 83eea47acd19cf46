package app.transfer.model3;

import android.os.Parcelable;

/**
 * Parcelable history; the CREATOR is an ActionMapper with selector 4.
 */
public abstract class TransferHistoryDetails
        implements Parcelable {

    // @formatter:off
    public static final ItemsPagerAdapter CREATOR
            = new ItemsPagerAdapter(4);
    // @formatter:on

    /** The JSON reader callers name FACTORY: the same parser. */
    public static final ItemsPagerAdapter FACTORY = CREATOR;
}
