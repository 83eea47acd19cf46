/*
 * Parcelable status label for a transfer. It holds the transfer amount and currency, an optional
 * foreign amount and currency, a style and a text label, and it is built only from JSON through
 * FACTORY.
 */
package transfer.receipt

import android.os.Parcelable
import app.cards.StatusStyle
import app.currency2.Currency
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatusRedesignLabel(
    val transferAmount: BigDecimal,

    val transferCurrency: Currency,

    val foreignAmount: BigDecimal?,

    val foreignAmountCurrency: Currency?,

    val statusStyle: StatusStyle,

    val label: String
) : Parcelable {
    companion object {
        val FACTORY = jsObject {
            // Some JSON keys differ from the property names: "transferAmountNumber" fills
            // transferAmount, and the "...CurrencyId" keys fill the Currency fields. The foreign
            // pair is nullable.
            StatusRedesignLabel(
                transferAmount = get("transferAmountNumber"),
                transferCurrency = get("transferCurrencyId"),
                foreignAmount = get("foreignAmountNumber"),
                foreignAmountCurrency = get("foreignAmountCurrencyId"),
                statusStyle = get("statusStyle"),
                label = get("label")
            )
        }
    }
}
