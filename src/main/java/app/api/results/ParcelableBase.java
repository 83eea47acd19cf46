/*
 * Abstract base type combining Parcelable with StateHolder; it declares no members of its own.
 */
package app.api.results;

import android.os.Parcelable;

import app.json.StateHolder;

public abstract class ParcelableBase implements Parcelable, StateHolder {
}
