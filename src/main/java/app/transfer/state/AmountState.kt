/*
 * Parcelable account-pick event carrying a non-null amount UI model.
 */
package app.transfer.state

import app.payment.util.AmountUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
class AmountState(
    val amountUiModel: AmountUiModel
) : AccountPickEvent()
