package app.inputs

import app.list.ValuePair

/**
 * Value-changed listener of the payment form's input views: passes each new value on to [callback]
 * paired with the [view] it came from, the ValuePair the field handlers read. The field factory
 * builds it with kinds 18 (sum input), 20 (parking zone input), 21 (chip input) and 24 (phone
 * input); all of them pair the value the same way.
 */
class ValueChangedLambda(
    val kind: Int,
    val callback: (Any?) -> Unit,
    val view: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback(ValuePair(view, value))
    }
}
