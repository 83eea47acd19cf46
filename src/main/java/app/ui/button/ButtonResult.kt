package app.ui.button

/**
 * A tapped button of the update dialog's list: its [button] says what it does ("cancel",
 * "confirm") and where a confirm leads.
 */
class ButtonResult(val button: Button) {

    /** A button's [action] and the [url] a confirm opens (none closes the dialog). */
    class Button(val action: String?, val url: String?)
}
