/*
 * Fixes describeContents at 0, reporting no file descriptors, and makes it final so subclasses
 * cannot change it.
 */
package app.payment.model;

import android.os.Parcelable;

import app.json.StateHolder;

public abstract class ParcelableBase implements StateHolder, Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
