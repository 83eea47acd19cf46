/*
 * Models one payment history entry, built from a server JSON object by READER or restored from an
 * Android Parcel by CREATOR. writeToParcel and CREATOR must handle the fields in exactly the same
 * order, because a Parcel holds no field names. The analytics map is written as a count followed
 * by alternating key and value strings. Status is stored by enum ordinal, so reordering
 * PaymentStatus changes what existing parcels decode to.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class HistoryItem(val iconUrl: String,
                       val paymentId: String,
                       val paymentStatus: PaymentStatus = PaymentStatus.UNKNOWN,
                       val paymentDate: Date,
                       val amount: BigDecimal,
                       val bonus: BigDecimal,
                       val isPromo: Boolean,
                       val title: String,
                       val description: String,
                       val analyticsData: Map<String, String>,
                       val receiptUrl: String) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(iconUrl)
            writeString(paymentId)
            // The reader indexes values() with this number, so the order of the constants matters.
            writeInt(paymentStatus.ordinal)
            writeLong(paymentDate.time)
            // Storing the amount as a string keeps its exact value and scale, so "10.50" comes
            // back with scale 2.
            writeString(amount.toString())
            writeString(bonus.toString())
            writeInt(if (isPromo) 1 else 0)
            writeString(title)
            writeString(description)
            // The count goes first so CREATOR knows how many key and value pairs to read.
            writeInt(analyticsData.size)
            analyticsData.entries.forEach {
                val (key, value) = it
                writeString(key)
                writeString(value)
            }
            writeString(receiptUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            HistoryItem(
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    readInt().let {
                        if (it == -1) throw IllegalStateException("Expected " + PaymentStatus::class.java.simpleName + ", got null")
                        PaymentStatus.values()[it]
                    },
                    readLong().let {
                        if (it == -1L) throw IllegalStateException("Expected Date, got null")
                        Date(it)
                    },
                    BigDecimal(readString() ?: throw IllegalStateException("Expected String, got null")),
                    BigDecimal(readString() ?: throw IllegalStateException("Expected String, got null")),
                    readInt().let {
                        if (it == -1) throw IllegalStateException("Expected Int, not null")
                        // Any stored value other than 1 reads back as false.
                        it == 1
                    },
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    readInt().let { size ->
                        HashMap<String, String>(size * 2).apply {
                            // Reads size pairs, key before value, to match the writer. The map's
                            // starting capacity is twice the count, so 3 entries start at 6.
                            repeat(size) {
                                put(readString() ?: throw IllegalStateException("Expected String, got null"),
                                        readString() ?: throw IllegalStateException("Expected String, got null"))
                            }
                        }
                    },
                    readString() ?: throw IllegalStateException("Expected String, got null"))
        } }

        /**
         * A missing or unknown paymentStatus falls back to UNKNOWN, a missing isPromo becomes
         * false, and a missing analyticsData becomes an empty map. The other fields use the
         * non-Opt getters.
         */
        val READER = { it: JSObject ->
            HistoryItem(iconUrl = it.getString("iconUrl"),
                    paymentId = it.getString("paymentId"),
                    paymentStatus = PaymentStatus.fromStringValue(it.getStringOpt("paymentStatus")) ?: PaymentStatus.UNKNOWN,
                    paymentDate = it.getDate("paymentDate"),
                    amount = it.getBigDecimal("amount"),
                    bonus = it.getBigDecimal("bonus"),
                    isPromo = it.getBooleanOpt("isPromo") ?: false,
                    title = it.getString("title"),
                    description = it.getString("description"),
                    analyticsData = it.getMapOpt("analyticsData") ?: emptyMap(),
                    receiptUrl = it.getString("receiptUrl"))
        }
    }
}
