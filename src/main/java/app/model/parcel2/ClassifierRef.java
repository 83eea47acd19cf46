/*
 * Abstract Parcelable base with no members of its own, so each concrete subclass implements the
 * whole Parcelable contract.
 */
package app.model.parcel2;

import android.os.Parcelable;

public abstract class ClassifierRef
        implements Parcelable {
}
