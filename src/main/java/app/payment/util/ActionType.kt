package app.payment.util

import android.os.Parcel
import android.os.Parcelable

/** A data-less Parcelable singleton: it travels as one marker int, which ModelCreator kind 1 reads back. */
object ActionType : Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<ActionType> = ModelCreator(1) as Parcelable.Creator<ActionType>

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
