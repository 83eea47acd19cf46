/*
 * Extends Parcelable with one non-null string constant, NULL, shared by implementers.
 */
package app.parcel11;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface SafeParcelable extends Parcelable {
    @NonNull
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
