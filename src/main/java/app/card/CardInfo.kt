package app.card

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.cardscan.model.CardScanType

/**
 * A scanned card: its number, the expiry as the scan gives it, the holder's name when the scan
 * reads one, and how it was scanned. The name is not written to the parcel, so it reads back as
 * null.
 */
class CardInfo(
    val id: String,
    val expiration: String?,
    val name: String?,
    val cardScanType: CardScanType,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(expiration)
        dest.writeInt(cardScanType.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardInfo> {

            override fun createFromParcel(source: Parcel): CardInfo {
                val id = source.readString()
                val expiration = source.readString()
                val typeOrdinal = source.readInt()
                if (typeOrdinal == -1) {
                    throw IllegalStateException("Expected " + CardScanType::class.java.simpleName + ", got null")
                }
                return CardInfo(id!!, expiration, null, CardScanType.values()[typeOrdinal])
            }

            override fun newArray(size: Int) = arrayOfNulls<CardInfo>(size)
        }
    }
}
