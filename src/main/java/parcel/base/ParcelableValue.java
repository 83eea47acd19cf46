/*
 * Abstract base with no members that makes its subclasses Android Parcelable, leaving them to
 * supply the Parcelable methods.
 */
package parcel.base;

import android.os.Parcelable;

public abstract class ParcelableValue implements Parcelable {
}
