package listitems

/**
 * An option of an options list as app.dispatch.ActionDispatcher kind 17 rebuilds it: its id and whether it is the
 * selected one.
 */
data class Option(val id: String, val isSelected: Boolean) {

    companion object {

        /** The option marked selected when its id is the picked [id], unmarked otherwise. */
        @JvmStatic
        fun withSelected(option: Option, id: String): Option = option.copy(isSelected = option.id == id)
    }
}
