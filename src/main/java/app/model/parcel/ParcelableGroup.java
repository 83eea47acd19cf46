/*
 * Declares no members, so concrete subclasses supply every Parcelable method.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableGroup implements Parcelable {
}
