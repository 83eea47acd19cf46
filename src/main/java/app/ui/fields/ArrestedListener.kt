package app.ui.fields

/**
 * Link callbacks of the payment field views, selected by [kind]: 1 hands a link clicked in a
 * [DetailTableView] row to the table's detailClickCallback.
 */
class ArrestedListener(private val owner: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        when (kind) {
            1 -> (owner as DetailTableView).detailClickCallback?.invoke(url)
        }
    }
}
