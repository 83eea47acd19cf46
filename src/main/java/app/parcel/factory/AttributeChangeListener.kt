package app.parcel.factory

import app.form.AttributeCalculator
import app.list.ValuePair
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import java.math.BigDecimal

/**
 * Value callback of the amount field on the bill details form ([kind] 1): the entered amount is
 * written into the calculator's amount attribute; an invalid amount gets the error frame, as the
 * readings callbacks (SwitchFunction kind 11) do.
 */
class AttributeChangeListener(
    val field: NumericTextField,
    val calculator: AttributeCalculator,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val event = value as ValuePair<*, *>
        field.clear()
        val amount = calculator.amount
        amount.setValue(event.second as BigDecimal)
        if (!amount.isValid()) {
            field.setError(null)
        }
    }
}
