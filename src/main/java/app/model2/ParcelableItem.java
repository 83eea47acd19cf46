/*
 * Abstract base for item types that Android can pass as Parcelable.
 */
package app.model2;

import android.os.Parcelable;

public abstract class ParcelableItem implements Parcelable {
}
