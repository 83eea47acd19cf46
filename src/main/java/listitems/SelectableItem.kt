package listitems

/**
 * An options list row that holds an [Option], as app.dispatch.ActionDispatcher kind 17 rebuilds it around the
 * option marked for the picked id.
 */
class SelectableItem(val option: Option) {

    companion object {

        @JvmStatic
        fun of(option: Option): SelectableItem = SelectableItem(option)
    }
}
