package app.formfields

import android.widget.FrameLayout
import app.list.ValuePair
import app.list.ViewFlag

// Mode 0 forwards focus changes, any other mode forwards text values.
class EventForwarder(
    val callback: (Any?) -> Unit,
    val view: FrameLayout,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> callback(ViewFlag(view, value as Boolean))
            else -> callback(ValuePair(view, value as String))
        }
    }
}
