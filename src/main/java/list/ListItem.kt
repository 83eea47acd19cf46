package list

/**
 * A row of options.OptionsAdapter (app.callbacks.ClickHandler2 kind 24): its value, null when the
 * row has none.
 */
interface ListItem {
    fun value(): String?
}
