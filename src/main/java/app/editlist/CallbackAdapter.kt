package app.editlist

import app.list.ValuePair

/**
 * Adapts a row click to one of the view's callbacks; type chooses which, and a null callback makes
 * the click a no-op.
 */
class CallbackAdapter(private val editModeView: EditModeView, private val type: Int) :
    (ValuePair<*, *>) -> Unit {
    override fun invoke(detail: ValuePair<*, *>) {
        // type 0 forwards to the details callback, any other type to the share PDF callback
        when (type) {
            0 -> editModeView.onDetailsClick?.invoke(detail.second)
            else -> editModeView.onSharePdfClick?.invoke(detail.second)
        }
    }
}
