/*
 * Groups the edited input and its completeness flag with the account, the source amount and the
 * card context.
 */
package app.transfer.phone

import dalrazo.CardTab
import java.math.BigDecimal

data class CardTransferParameters(
    val editedValue: String,
    val complete: Boolean,
    val accountId: String,
    val sourceAmount: BigDecimal,
    val cardExt: CardTab,
    val requisiteInputMethod: String
)
