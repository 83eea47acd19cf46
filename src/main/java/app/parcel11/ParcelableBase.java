/*
 * Abstract SafeParcelable base whose describeContents returns 0, meaning no file descriptors. Both
 * constructors do nothing.
 */
package app.parcel11;

public abstract class ParcelableBase implements SafeParcelable {
    public ParcelableBase() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelableBase(int i) {}
}
