package oauth.callback

/**
 * What an OAuth screen does when the user asks to cancel it and when it is dismissed.
 */
interface Listener {
    fun onCancelRequested()

    fun onDismiss()
}
