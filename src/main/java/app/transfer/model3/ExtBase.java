/*
 * Abstract Parcelable base whose describeContents is final and returns 0, so no subclass can
 * report special parcel contents.
 */
package app.transfer.model3;

import android.os.Parcelable;

public abstract class ExtBase
        implements Parcelable {

    /**
     * Methods
     */

    @Override
    public final int describeContents() {
        return 0;
    }
}
