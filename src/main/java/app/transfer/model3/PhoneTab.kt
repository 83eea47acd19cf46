/*
 * Holds a phone tab's endpoint, phone patterns and optional disabled alert, writing them to a
 * Parcel in that order; unlike CardTab it has no binRank field.
 */
package app.transfer.model3

import android.os.Parcel
import app.messages.DisabledMessage

data class PhoneTab(
    val endpoint: String,
    val patterns: ArrayList<PhonePattern>,
    val alert: DisabledMessage?
) : ExtBase() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeTypedList(patterns)
        parcel.writeParcelable(alert, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator2(7)

        @JvmField
        val FACTORY = ModelFactory(8)
    }
}
