/*
 * Abstract Parcelable root with no members; subclasses supply describeContents and writeToParcel.
 */
package app.backdrop;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
