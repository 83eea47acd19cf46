/*
 * Empty abstract base; its subclasses must implement every Parcelable method themselves.
 */
package app.parcel13;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {
}
