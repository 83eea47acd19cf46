package app.chat.copy

import app.currency2.CurrencyFormatter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Replaces the placeholder tags of a label with the formatted amount
 */
object LabelFormatter {

    /**
     * Every brace tag such as {amount} gets the same formatted amount, and a label without tags
     * comes back unchanged.
     */
    fun formatLabel(label: String, amountWithFee: BigDecimal): String {
        // Rounds to two decimals half up, for example 10.005 becomes 10.01 and 10.004 becomes
        // 10.00.
        val formattedAmount = amountWithFee.setScale(2, RoundingMode.HALF_UP)
        return label.replace(
            Regex("\\{[^}]+\\}"),
            CurrencyFormatter.formatAmountOptionalUnit(formattedAmount)
        )
    }
}
