/*
 * Empty abstract Parcelable root; concrete subclasses must implement Parcelable's methods.
 */
package app.model7;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
