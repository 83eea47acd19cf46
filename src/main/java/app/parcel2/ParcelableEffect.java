/*
 * Abstract Parcelable base for effects; subclasses supply describeContents and writeToParcel.
 */
package app.parcel2;

import android.os.Parcelable;

public abstract class ParcelableEffect implements Parcelable {
}
