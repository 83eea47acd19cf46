package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import scanresult.ScanResult2

/**
 * A card scan that read a card: the scanned card (what CardScanResultListener posts to the screen
 * that asked for the scan). The parcel holds the card alone (ActionCreator kind 21 reads it back).
 */
class ScanSuccess(val card: CardInfo) : ScanResult2 {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        card.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanSuccess> = ActionCreator(21) as Parcelable.Creator<ScanSuccess>
    }
}
