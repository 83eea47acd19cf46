/*
 * Wraps an optional AsyncError and writes it into a Parcel as a nested Parcelable.
 */
package app.form2

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable

class ParcelableValue(@JvmField val payload: AsyncError?) : LabeledParcel() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the payload's class name before its contents, or a null marker
        // when payload is null.
        dest.writeParcelable(payload, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableValue> = KotlinClassRef(1)
    }
}
