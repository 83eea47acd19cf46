/*
 * Abstract Parcelable StateHolder; concrete subclasses must implement Parcelable's methods
 * themselves.
 */
package app.parcel4;

import android.os.Parcelable;

import app.json.StateHolder;

public abstract class ParcelableModel implements Parcelable, StateHolder {
}
