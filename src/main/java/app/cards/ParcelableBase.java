/*
 * Abstract Parcelable and StateHolder base whose describeContents always returns 0, meaning
 * subclasses declare no special parcel contents such as file descriptors.
 */
package app.cards;

import android.os.Parcelable;

import app.json.StateHolder;

public abstract class ParcelableBase implements Parcelable, StateHolder {

    @Override
    public final int describeContents() {
        return 0;
    }
}
