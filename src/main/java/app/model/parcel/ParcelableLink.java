/*
 * Empty Parcelable base; concrete subclasses provide all the parceling code.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableLink implements Parcelable {
}
