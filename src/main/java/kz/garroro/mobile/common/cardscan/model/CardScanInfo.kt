package kz.garroro.mobile.common.cardscan.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class CardScanInfo(
        val cardNumber: String? = null,
        val expireDate: String? = null,
        val cardScanType: CardScanType,
        val holderName: String? = null
) : KParcelable {

    /** [cardNumber] under the name the transfer screens' card-scan handlers read it by (CardScanRequest, VectorSelectDialog). */
    val number: String? get() = cardNumber

    /** [cardScanType] under the name those handlers read it by: NFC or CAMERA, their ScanMethod. */
    val method: CardScanType get() = cardScanType

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardScanInfo> {

            override fun createFromParcel(source: Parcel) = CardScanInfo(
                    source.readString(),
                    source.readString(),
                    source.readInt().let {
                        // -1 marks a missing enum value
                        if (it == -1) throw IllegalStateException("Expected " + CardScanType::class.java.simpleName + ", got null")
                        // Stores the ordinal, so reordering CardScanType changes how saved parcels
                        // are read back.
                        CardScanType.values()[it]
                    },
                    source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CardScanInfo>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(expireDate)
        dest.writeInt(cardScanType.ordinal)
        dest.writeString(holderName)
    }
}
