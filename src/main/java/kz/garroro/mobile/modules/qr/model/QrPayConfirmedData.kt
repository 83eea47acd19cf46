/*
 * Carries the merchant name and payment date of a confirmed QR payment, and either one may be
 * absent. READER builds it from JSON, and writeToParcel and CREATOR carry it across a Parcel.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel

import java.util.Date

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrPayConfirmedData(val merchantName: String?, val payDate: Date?) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            QrPayConfirmedData(
                source.readString(),
                source.readLong().let { timeInMillis ->
                    if (timeInMillis == -1L)
                        null
                    else
                        Date(timeInMillis)
                }
            )
        }
        /**
         * Both fields are read with the optional getters, so a response that has neither key still
         * yields an object whose fields are null.
         */
        val READER = { root: JSObject ->
            QrPayConfirmedData(root.getStringOpt("merchantName"), root.getDateOpt("payDate"))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(merchantName)
            // -1 marks a missing date
            writeLong(payDate?.time ?: -1L)
        }
    }
}
