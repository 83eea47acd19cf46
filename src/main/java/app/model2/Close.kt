/*
 * Holds an optional content description as a ParcelableEvent, and builds equality, hash, text form
 * and parcel layout from that one string.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

class Close(
    val contentDescription: String?
) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Close) {
            return false
        }

        if (this.contentDescription != other.contentDescription) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null contentDescription hashes to 0 through Kotlin's nullable hashCode, which keeps
        // hashCode consistent with equals.
        return contentDescription.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("Close(")
            append("contentDescription=")
            append(contentDescription)
            append(")")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentDescription)
    }

    companion object {
        /**
         * This creator is the shared creator type, given 6. The parcel it reads holds only one
         * nullable string.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Close> = DispatchingCreator(6)
    }
}
