/*
 * Abstract Parcelable base; subclasses supply describeContents and writeToParcel.
 */
package app.parcel.factory;

import android.os.Parcelable;

public abstract class ParcelableArgs implements Parcelable {}
