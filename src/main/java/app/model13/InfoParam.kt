/*
 * Carries a left text, a right text and an optional description through a Parcel as three strings
 * in that order. The ResultCreator built with 5 must read them back in this same order.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class InfoParam(
    @JvmField val leftText: String,
    @JvmField val rightText: String,
    @JvmField val description: String?
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leftText)
        dest.writeString(rightText)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<InfoParam> = ResultCreator(5) as Parcelable.Creator<InfoParam>
    }
}
