package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import kz.garroro.mobile.common.cardscan.model.CardScanType

/**
 * A scanned card: its number, the expiry as the scan gives it, the holder's name when the scan
 * reads one, and how it was scanned. The name is not written to the parcel (ActionCreator kind 17
 * reads it back as null).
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
        val CREATOR: Parcelable.Creator<CardInfo> = ActionCreator(17) as Parcelable.Creator<CardInfo>
    }
}
