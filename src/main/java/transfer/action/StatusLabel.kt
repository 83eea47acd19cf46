/*
 * Describes how a transfer's status is shown: amounts with currencies, label text, colors and a
 * divider flag.
 */
package transfer.action

import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
public data class StatusLabel(
    public val transferAmount: BigDecimal,
    public val transferCurrency: Currency,
    public val foreignAmount: BigDecimal?,
    public val foreignAmountCurrency: Currency?,
    public val label: String,
    public val textColor: String?,
    public val backgroundColor: String?,
    public val hasDivider: Boolean?
) : Parcelable {
    /**
     * The empty companion lets callers declare extension functions on StatusLabel.Companion.
     */
    public companion object
}
