/*
 * Applies a value handed to a callback onto a form field. Most kinds take the second part of a
 * ValuePair and pass it to setValue with true, while a few convert it first or write somewhere
 * else.
 */
package app.form

import app.list.ValuePair
import auth.core.LocaleManager
import app.util.DateFormatter
import payments.PaymentsSdk
import java.math.BigDecimal
import java.util.Date

// kind selects how the incoming value is applied to the target field
public final class ValueChangeHandler(
    private val target: FormField,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?): Unit {
    when(kind) {
        // The argument is only cast here; the field notifies its listeners with itself as the
        // source, whatever value arrived.
        0 -> { p as AttributeCalculator?
            target.notifyListeners(target) }
        1 -> { p as ValuePair<*,*>
        target.setValue(p.second, true) }
        2 -> { p as ValuePair<*,*>
            // This kind writes the BigDecimal to the validator's amount instead of the field's
            // value, so the validator must be set or the non-null assertion throws.
            target.validator!!.amount.setValue(p.second as BigDecimal) }
        3 -> { p as ValuePair<Unit,Date>
             // A date becomes a string of two month digits followed by four year digits, formatted
             // through the SDK's locale manager.
             target.setValue(DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, p.second, "MMyyyy"), true) }
        4 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        5 -> { p as ValuePair<*, *>
        target.setValue(p.second, true) }
        6 -> { p as ValuePair<*, *>
        target.setValue(p.second, true) }
        7 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        8 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        9 -> { p as ValuePair<*, *>
            // A Boolean becomes "1" for true and "0" for false; the else branch applies the same
            // mapping to every kind not listed.
            target.setValue(if (p.second as Boolean) "1" else "0", true) }
        10 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        11 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        12 -> { p as ValuePair<Unit,Date>
            target.setValue(DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, p.second, "MMyyyy"), true) }
        13 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        14 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        15 -> { p as ValuePair<*, *>
            target.setValue(p.second, true) }
        else -> { p as ValuePair<*, *>
            target.setValue(if (p.second as Boolean) "1" else "0", true)}
    }
        return Unit
  }
}
