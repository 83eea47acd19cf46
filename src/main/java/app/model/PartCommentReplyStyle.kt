/*
 * Colors and optional top and bottom values for a comment reply, written to a parcel in
 * primary-constructor order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartCommentReplyStyle internal constructor(
    val fgColor: String?,
    val buttonColor: String?,
    val top: Int?,
    val bottom: Int?
) : Parcelable {

    /**
     * This public constructor takes top and bottom first and reorders them for the internal
     * constructor. The parcel still gets the colors first.
     */
    constructor(top: Int?, bottom: Int?, fgColor: String?, buttonColor: String?) : this(fgColor, buttonColor, top, bottom)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fgColor)
        parcel.writeString(buttonColor)
        // Top and bottom each become a 0 when null, or a 1 followed by the value.
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(top)
        }
        if (bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottom)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartCommentReplyStyle> = ModelCreator(25)
    }
}
