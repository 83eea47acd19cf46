/*
 * Abstract Parcelable base whose shared CREATOR is a ModelFactory built with the argument 29.
 */
package app.transfer.model3;

import android.os.Parcelable;

public abstract class ItemDetails
        implements Parcelable {

    // @formatter:off
    public static final ModelFactory CREATOR
            = new ModelFactory(29);
    // @formatter:on
}
