/*
 * Parcelable marker interface that adds no members of its own.
 */
package app.picker;

import android.os.Parcelable;

public interface Restorable extends Parcelable {
}
