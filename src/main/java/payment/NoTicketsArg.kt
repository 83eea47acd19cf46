package payment

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

/**
 * The tickets argument when there are no tickets to pass; beside [PaymentTicketsArg], it carries
 * nothing. As a singleton it writes one int, which the reader for kind 4 consumes before
 * returning this object.
 */
object NoTicketsArg : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "NoTicketsArg"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR = ModelParcelCreator<NoTicketsArg>(4) as Parcelable.Creator<NoTicketsArg>
}
