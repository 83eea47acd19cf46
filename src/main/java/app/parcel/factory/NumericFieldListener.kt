/*
 * A listener for ValuePair events that clears a numeric text field and writes the event's second
 * value into the calculator's amount. Both branches of kind run the same steps.
 */
package app.parcel.factory

import app.form.AttributeCalculator
import app.list.ValuePair
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import java.math.BigDecimal

class NumericFieldListener(
    private val field: NumericTextField,
    private val parameter: AttributeCalculator,
    private val kind: Int,
) : (ValuePair<*, *>) -> Unit {
    override fun invoke(event: ValuePair<*, *>) {
        when (kind) {
            0 -> {
                val v = AccountState.Companion
                field.clear()
                // The cast throws unless second is a non-null BigDecimal.
                val amount = event.second as BigDecimal
                parameter.amount.setValue(amount)
            }
            else -> {
                val v = ChannelManager.Companion
                field.clear()
                val amount = event.second as BigDecimal
                parameter.amount.setValue(amount)
            }
        }
    }
}
