/*
 * Models the two QR payment kinds, each of which writes itself to a Parcel and is read back by its
 * own CREATOR.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable

/**
 * Sealed, so a when over the payment kinds covers only GarroroQr and RemotePay.
 */
sealed class QrPaymentType : KParcelable {
    /**
     * Stores only an optional navigation path, which is written and read as a single nullable
     * string.
     */
    class GarroroQr(val navigationPath: String?) : QrPaymentType() {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                GarroroQr(source.readString())
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(navigationPath)
        }
    }

    class RemotePay(val confirmData: QrScanTypeExt.ConfirmData) : QrPaymentType() {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                RemotePay(
                    source.readParcelable<QrScanTypeExt.ConfirmData>(QrScanTypeExt.ConfirmData::class.java.classLoader)
                        ?: throw Exception("Expected ${QrScanTypeExt.ConfirmData::class.java.simpleName}, got null")
                )
            }
        }

        /**
         * Nests the confirm data as a Parcelable. CREATOR reads it with that class's class loader
         * and throws if it comes back null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
        }
    }
}
