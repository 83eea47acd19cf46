/*
 * Empty Parcelable base; concrete subclasses implement the Parcelable methods themselves.
 */
package app.model.parcel;

import android.os.Parcelable;

public abstract class ParcelableWallet implements Parcelable {
}
