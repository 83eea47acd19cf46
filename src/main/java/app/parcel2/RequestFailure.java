/*
 * A stateless singleton ParcelableEffect whose parcel holds a single marker int.
 */
package app.parcel2;

import android.os.Parcel;

public final class RequestFailure extends ParcelableEffect {
    public static final RequestFailure instance = new RequestFailure();

    private RequestFailure() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields follow the int, so nothing else is written.
        dest.writeInt(1);
    }
}
