package app.parcel17

import android.os.Parcel
import android.os.Parcelable

/**
 * Which system bars a full-screen page draws under: both, the status bar only (top), the
 * navigation bar only (bottom), or none. Callers read the ordinal plus one as the mode number
 * (1 both, 2 top, 3 bottom); a parcel carries the name.
 */
enum class FullScreenMode : Parcelable {
    BOTH,
    TOP,
    BOTTOM,
    DISABLED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /** The same modes under the names the page skeletons use. */
        @JvmField
        val TOP_AND_BOTTOM = BOTH

        @JvmField
        val ONLY_TOP = TOP

        @JvmField
        val ONLY_BOTTOM = BOTTOM

        @JvmField
        val NONE = DISABLED

        @JvmField
        val CREATOR: Parcelable.Creator<FullScreenMode> = object : Parcelable.Creator<FullScreenMode> {
            override fun createFromParcel(source: Parcel): FullScreenMode = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<FullScreenMode?> = arrayOfNulls(size)
        }
    }
}
