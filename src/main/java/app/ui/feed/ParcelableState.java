/*
 * Abstract base for state types that Android can pass as Parcelable.
 */
package app.ui.feed;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
