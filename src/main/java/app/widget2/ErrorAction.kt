package app.widget2

/**
 * What a button or link of a server-driven error screen does (ButtonWidgetDto/LinkWidgetDto's
 * `action`): close and return to the store, repeat the step at the redirect url, cancel the
 * process, or nothing. It travels by its constant's name: the server's "action" string and the
 * parcel both carry `name`.
 */
enum class ErrorAction {
    NONE,
    RETURN_TO_STORE,
    REPEAT,
    CANCEL;

    companion object {
        /** The constant named [name]; NONE for a missing or unknown name. */
        @JvmStatic
        fun from(name: String?): ErrorAction = entries.firstOrNull { it.name == name } ?: NONE
    }
}
