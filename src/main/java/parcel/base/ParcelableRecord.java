/*
 * Abstract base with no members that marks its subclasses as Android Parcelable, leaving the
 * Parcelable methods for them to supply.
 */
package parcel.base;

import android.os.Parcelable;

public abstract class ParcelableRecord implements Parcelable {
}
