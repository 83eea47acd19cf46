/*
 * Empty Parcelable base; each subclass must still implement the Parcelable methods itself.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableDraft implements Parcelable {
}
