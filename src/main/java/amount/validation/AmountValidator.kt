/*
 * Checks transfer amounts: validateAmount returns an InvalidResult with a localized message when
 * an amount is zero or negative, and otherwise returns NoValidationError.
 */
package amount.validation

import app.transfer2.InvalidResult
import app.transfer2.NoValidationError
import app.transfer2.ValidationResult
import international.transfers.common.ResourceManager2
import java.math.BigDecimal

class AmountValidator(
    val resourceManager: ResourceManager2
) {

    fun validateAmount(sourceAmount: BigDecimal, decimal: BigDecimal?): ValidationResult {
        // A null decimal is skipped, so source 10 with null passes, while source 10 with decimal 0
        // or source -1 fails.
        return if (sourceAmount <= BigDecimal.ZERO || (decimal != null && decimal <= BigDecimal.ZERO)) {
            InvalidResult(
                resourceManager.getString(R.string.invalid_amount_selected_message)
            )
        } else {
            NoValidationError
        }
    }
}
