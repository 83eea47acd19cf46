/*
 * Abstract Parcelable base; subclasses supply describeContents and writeToParcel themselves.
 */
package app.contacts2;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {}
