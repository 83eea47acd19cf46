/*
 * Adds nothing to Parcelable, so each subclass implements its methods itself.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableOffer implements Parcelable {
}
