/*
 * Carries pk, keyName and timestamp through a Parcel in declaration order. Parcel data is read
 * back in write order, so the CREATOR from ParcelableCreatorFactory(6) has to read them in that
 * sequence.
 */
package app.docsign.key

import android.os.Parcel
import android.os.Parcelable

import app.widget.state.ParcelableCreatorFactory

internal data class DocSignPasswordData(val pk: String, val keyName: String, val timestamp: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pk)
        dest.writeString(keyName)
        dest.writeString(timestamp)
    }

    companion object {
        @JvmField val CREATOR = ParcelableCreatorFactory(6)
    }
}
