package app.payment.util

import android.os.Parcel
import android.os.Parcelable

/** A data-less Parcelable singleton: it travels as one marker int, which ModelCreator kind 0 reads back. */
object ArrestedListener : Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<ArrestedListener> = ModelCreator(0) as Parcelable.Creator<ArrestedListener>

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
