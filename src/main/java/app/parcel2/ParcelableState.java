/*
 * Abstract Parcelable base for states; subclasses supply describeContents and writeToParcel.
 */
package app.parcel2;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
