/*
 * Holds a card tab's endpoint, card patterns, optional disabled alert and binRank, and writes them
 * to a Parcel in the order endpoint, patterns, alert, binRank, which the reading side must follow.
 */
package app.transfer.model3

import android.os.Parcel
import app.messages.DisabledMessage

data class CardTab(
    val endpoint: String,
    val patterns: ArrayList<CardPattern>,
    val alert: DisabledMessage?,
    val binRank: Int
) : ExtBase() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeTypedList(patterns)
        parcel.writeParcelable(alert, flags)
        parcel.writeInt(binRank)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator2(6)

        @JvmField
        val FACTORY = ModelFactory(7)
    }
}
