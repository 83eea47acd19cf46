/*
 * An abstract base for Parcelable types that adds no members of its own.
 */
package app.ui.events;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
