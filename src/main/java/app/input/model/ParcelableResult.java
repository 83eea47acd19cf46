package app.input.model;

import android.os.Parcelable;

/**
 * Base type for results that can be passed in a Parcel.
 */
abstract public class ParcelableResult implements Parcelable {
}
