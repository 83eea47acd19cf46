/*
 * Holds one grouped payment-history entry and converts it two ways. READER builds it from a server
 * JSON object. writeToParcel and CREATOR carry it through an Android Parcel, and both must handle
 * the eight fields in the same order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readBigDecimalExt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.readStringExt

data class HistoryGroupItem(
        val id: String,
        val iconUrl: String,
        val title: String,
        val description: String?,
        val count: String,
        val amount: BigDecimal,
        val bonus: BigDecimal,
        val isPromo: Boolean = false
) : KParcelable {

    /**
     * Fields go out in constructor order, and CREATOR reads them back by position, so any added or
     * reordered field must change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(iconUrl)
            writeString(title)
            // description may be null, so CREATOR reads it back with plain readString, not
            // readStringExt like the other strings.
            writeString(description)
            writeString(count)
            writeBigDecimal(amount)
            writeBigDecimal(bonus)
            // The flag is stored as an int, 1 for true and 0 for false, and is paired with
            // readBooleanExt in CREATOR.
            writeInt(if (isPromo) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = KParcelable.creator { with(it) {
            with(it) {
                HistoryGroupItem(
                        readStringExt(),
                        readStringExt(),
                        readStringExt(),
                        readString(),
                        readStringExt(),
                        readBigDecimalExt(),
                        readBigDecimalExt(),
                        readBooleanExt()
                )
            }
        } }

        /**
         * Only description and isPromo are read with optional getters, and a missing isPromo
         * becomes false.
         */
        val READER: (JSObject) -> HistoryGroupItem = { json ->
            HistoryGroupItem(
                    id = json.getString("id"),
                    iconUrl = json.getString("iconUrl"),
                    title = json.getString("title"),
                    description = json.getStringOpt("description"),
                    count = json.getString("count"),
                    amount = json.getBigDecimal("amount"),
                    bonus = json.getBigDecimal("bonus"),
                    isPromo = json.getBooleanOpt("isPromo") ?: false
            )
        }
    }
}
