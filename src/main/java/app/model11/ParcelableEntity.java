/*
 * Joins StateHolder and Parcelable into one type and adds no members of its own.
 */
package app.model11;

import app.json.StateHolder;

import android.os.Parcelable;

public interface ParcelableEntity extends StateHolder, Parcelable {
}
