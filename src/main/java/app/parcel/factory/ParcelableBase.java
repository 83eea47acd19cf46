package app.parcel.factory;

import android.os.Parcelable;

/**
 * Abstract base declaring Parcelable; subclasses supply the parcel logic.
 */
public abstract class ParcelableBase implements Parcelable {
}
