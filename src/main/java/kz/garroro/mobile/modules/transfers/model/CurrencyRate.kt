/*
 * Holds an exchange rate from a source currency to a target currency. It is read from JSON through
 * READER, written to a Parcel by writeToParcel and rebuilt from one by CREATOR.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBigDecimalExt
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.json.JSObject

data class CurrencyRate(
    val source: Currency,
    val target: Currency,
    val rate: BigDecimal
) : KParcelable {

    /**
     * Writes source, then target, then rate. CREATOR reads the fields back in this same order, so
     * the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(source)
        dest.writeEnum(target)
        dest.writeBigDecimal(rate)
    }

    companion object {
        /**
         * Both currency strings must map to a Currency, otherwise the !! throws a
         * NullPointerException.
         */
        val READER: (JSObject) -> CurrencyRate = {
            CurrencyRate(
                source = Currency.fromStringValue(it.getString("source"))!!,
                target = Currency.fromStringValue(it.getString("target"))!!,
                rate = it.getBigDecimal("rate")
            )
        }

        @JvmField val CREATOR = KParcelable.creator {
            CurrencyRate(
                source = it.readEnumExt<Currency>(),
                target = it.readEnumExt<Currency>(),
                rate = it.readBigDecimalExt()
            )
        }
    }
}
