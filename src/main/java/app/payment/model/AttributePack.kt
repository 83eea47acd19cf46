/*
 * Groups the amount, debt and optional penalty, recalculation and meter-reading attributes of one
 * payable item with its total, taxes and count dates, and writes them into a JSON payload. Nested
 * Attribute values go in through put, the taxes list through putList, and plain dates and ids
 * through putNonBlankString.
 */
package app.payment.model

import app.json.JsonConvertible
import app.json.JsonPayload
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import kz.garroro.mobile.modules.payments.common.model.Tax
import java.math.BigDecimal

data class AttributePack(
    val totalAmount: BigDecimal,
    val amount: Attribute,
    val debt: Attribute,
    val selected: Boolean?,
    val penalty: Attribute?,
    val recalc: Attribute?,
    val currentReadings: Attribute?,
    val previousReadings: Attribute?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val hasPrevLastCount: Boolean,
    val measure: LocalizedString?,
    val taxes: List<Tax>,
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int
) : JsonConvertible {

    override fun getState() = JsonPayload(null).apply {
        putDecimal("totalAmount", totalAmount)
        put("amount", amount)
        put("debt", debt)
        putBoolean("selected", selected)
        put("penalty", penalty)
        put("recalc", recalc)
        put("currentReadings", currentReadings)
        put("previousReadings", previousReadings)
        putNonBlankString("currentCountDate", currentCountDate)
        putNonBlankString("previousCountDate", previousCountDate)
        // hasPrevLastCount is non-null, so putBoolean always receives a value here, unlike
        // selected.
        putBoolean("hasPrevLastCount", hasPrevLastCount)
        put("measure", measure)
        putList("taxes", taxes)
        putNonBlankString("masterParameterId", masterParameterId)
        put("helperDescription", helperDescription)
        // Unlike the other calls, putInt takes the value first and the key second; keep this order
        // when adding integer fields.
        putInt(amountFraction, "amountFraction")
    }

    companion object {
        @JvmField
        val factory = ResponseMapper(18)
    }

}
