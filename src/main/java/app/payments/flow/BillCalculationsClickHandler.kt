/*
 * Applies a ValuePair event to one field of a shared AttributeCalculator, chosen by the fixed
 * inputType, and then updates the form binding to match. In each branch the event's second element
 * is cast to BigDecimal and written into the field. The readings branches then refresh the fee and
 * amount inputs from the calculator's derived readingsDifference and amount. This lets the
 * calculator's values drive what the form shows.
 */
package app.payments.flow

import app.form.AttributeCalculator
import app.list.ValuePair
import app.ui.binding4.TransferFormBaseBinding
import java.math.BigDecimal

class BillCalculationsClickHandler(
        private val binding: TransferFormBaseBinding,
        private val calculation: AttributeCalculator,
        private val inputType: Int
) : Function1<ValuePair<*, *>, Unit> {

    // 0: current readings, 1: amount, otherwise: previous readings
    override fun invoke(event: ValuePair<*, *>) {
        // The amount input is cleared on every event, and the readings branches refill it from the
        // recalculated amount.
        binding.amountInput.clear()
        when (inputType) {
            0 -> {
                val currentReadings = calculation.currentReadings
                // The cast throws ClassCastException if the second element is not a BigDecimal. A
                // null currentReadings skips the write and takes the setError branch.
                currentReadings?.setValue(event.second as BigDecimal)
                if (currentReadings != null && currentReadings.isValid()) {
                    binding.commissionInput.clear()
                } else {
                    binding.commissionInput.setError(null)
                }
                // These reads come after setValue, so the difference and amount reflect the
                // reading just entered.
                binding.feeInput.setFieldValue(calculation.readingsDifference)
                binding.amountInput.setFieldValue(calculation.amount.data.value)
            }
            1 -> {
                calculation.amount.apply {
                    setValue(event.second as BigDecimal)
                }
                if (calculation.amount.isValid()) {
                    binding.amountInput.clear()
                } else {
                    binding.amountInput.setError(null)
                }
            }
            else -> {
                val previousReadings = calculation.previousReadings
                previousReadings?.setValue(event.second as BigDecimal)
                if (previousReadings != null && previousReadings.isValid()) {
                    binding.discountInput.clear()
                } else {
                    binding.discountInput.setError(null)
                }
                binding.feeInput.setFieldValue(calculation.readingsDifference)
                binding.amountInput.setFieldValue(calculation.amount.data.value)
            }
        }
    }
}
