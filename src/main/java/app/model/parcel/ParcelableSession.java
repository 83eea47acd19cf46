/*
 * Memberless Parcelable base; subclasses supply the parceling methods themselves.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableSession implements Parcelable {
}
