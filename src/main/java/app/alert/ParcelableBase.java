/*
 * Abstract base for Parcelable classes; it adds no members of its own.
 */
package app.alert;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
