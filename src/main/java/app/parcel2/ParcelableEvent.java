/*
 * Abstract Parcelable base for events; subclasses supply describeContents and writeToParcel.
 */
package app.parcel2;

import android.os.Parcelable;

public abstract class ParcelableEvent implements Parcelable {
}
