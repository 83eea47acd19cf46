package options

/**
 * The option list's click callbacks as app.callbacks.ClickHandler2 kind 24 reads them: the row's
 * value, and the (flag, index) pair for the row clicked.
 */
class OptionsAdapter {
    var onValueClick: ((String) -> Unit)? = null
    var onItemClick: ((Pair<String, Int>) -> Unit)? = null
}
