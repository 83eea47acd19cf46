package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * Which lines under the group sum input are shown; the order is the `helperType` attribute's values
 * (0 helper, 1 caption link, 2 caption, helper and link, 3 none).
 */
enum class ActionType : Parcelable {
    HELPER,
    CAPTION_LINK,
    CAPTION_HELPER_LINK,
    NONE,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 3 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ActionType> =
            ParcelableCreators(3) as Parcelable.Creator<ActionType>
    }
}
