/*
 * A parcelable badge holding a text value, a hex colour string, a float size and an int alignment;
 * reading it back is handed to branch 5 of the shared ParcelCreatorDispatcher.
 */
package badge

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher

data class BadgeModel(
    val value: String?,
    val hexColor: String?,
    val size: Float,
    val alignment: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match branch 5 of ParcelCreatorDispatcher: value, hexColor, size, alignment.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both strings may be null, and writeString records null so the reader gets null back.
        dest.writeString(value)
        dest.writeString(hexColor)
        dest.writeFloat(size)
        dest.writeInt(alignment)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BadgeModel> = ParcelCreatorDispatcher(5) as Parcelable.Creator<BadgeModel>
    }
}
