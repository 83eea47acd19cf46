/*
 * Abstract Parcelable with no members; every Parcelable method is left for subclasses.
 */
package app.model17;

import android.os.Parcelable;

public abstract class ParcelBase implements Parcelable {
}
