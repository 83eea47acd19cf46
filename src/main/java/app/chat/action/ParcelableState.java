/*
 * Abstract Parcelable base with no members; concrete subclasses must supply describeContents and
 * writeToParcel.
 */
package app.chat.action;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
