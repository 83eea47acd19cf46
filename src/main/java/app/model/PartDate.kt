/*
 * Date part whose only field is an optional DateStyle. It is parcelled as a flag plus the style
 * and read back by kind 3 of PartParcelCreator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartDate(val style: DateStyle?) : ParcelableRecord() {
    override val label get() = ""

    override fun describeContents() = 0
    override fun equals(other: Any?) = this === other || other is PartDate &&
        style == other.style
    /**
     * Kotlin's hashCode on a nullable receiver returns 0 for null, so a part without a style
     * hashes to 0.
     */
    override fun hashCode() = style.hashCode()
    override fun toString() = "PartDate(style=$style)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (style == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = PartParcelCreator<PartDate>(3) as Parcelable.Creator<PartDate>
    }
}
