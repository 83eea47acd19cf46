/*
 * Account-pick event pairing an ErrorInfo with an optional amount model.
 */
package app.transfer.state

import app.error2.ErrorInfo
import app.payment.util.AmountUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidationErrorWithAmount(
    val validationError: ErrorInfo,
    val amountUiModel: AmountUiModel?
) : AccountPickEvent() {
    // Printed under the shorter event name
    override fun toString(): String =
        "ValidationError(validationError=$validationError, amountUiModel=$amountUiModel)"
}
