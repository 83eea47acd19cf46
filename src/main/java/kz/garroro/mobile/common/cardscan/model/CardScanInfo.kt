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
