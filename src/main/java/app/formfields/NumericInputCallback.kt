/*
 * Adapts NumericInput events for a single listener: the type fixed at construction decides whether
 * each incoming value is wrapped as a ValuePair of input and BigDecimal, or as a ViewFlag of input
 * and Boolean.
 */
package app.formfields

import app.list.ValuePair
import app.list.ViewFlag
import java.math.BigDecimal
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput

internal class NumericInputCallback(
    private val function: Function1<Any, Unit>,
    private val input: NumericInput,
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // type 0 forwards a changed value, any other type a changed flag
        when (type) {
            0 -> {
                function(ValuePair(input, value as BigDecimal))
            }
            else -> {
                function(ViewFlag(input, value as Boolean))
            }
        }
    }
}
