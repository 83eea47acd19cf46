/*
 * Abstract base for event types that Android can pass as Parcelable.
 */
package app.model2;

import android.os.Parcelable;

public abstract class ParcelableEvent implements Parcelable {
}
