package app.formfields

import app.list.ValuePair
import app.list.ViewFlag

/**
 * EventForwarder's twin for the plain TextInputView: mode 0 forwards focus changes, any other mode
 * text values, each paired with the view.
 */
class EventAdapter(
    val callback: (Any?) -> Unit,
    val view: TextInputView,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> callback(ViewFlag(view, value as Boolean))
            else -> callback(ValuePair(view, value as String))
        }
    }
}
