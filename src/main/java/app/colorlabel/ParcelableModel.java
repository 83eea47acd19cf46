/*
 * Abstract base joining StateHolder and Parcelable that fixes describeContents at zero for every
 * subclass.
 */
package app.colorlabel;

import android.os.Parcelable;

import app.json.StateHolder;

public abstract class ParcelableModel implements StateHolder, Parcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
