package app.transfer.model3;

import android.os.Parcelable;

/**
 * Parcelable history; the CREATOR is an ActionMapper with selector 4.
 */
public abstract class TransferHistoryDetails
        implements Parcelable {

    // @formatter:off
    public static final ActionMapper CREATOR
            = new ActionMapper(4);
    // @formatter:on
}
