/*
 * Abstract Parcelable base with no members; subclasses define parceling.
 */
package app.imagepicker;

import android.os.Parcelable;

public abstract class ParcelableMarker implements Parcelable {}
