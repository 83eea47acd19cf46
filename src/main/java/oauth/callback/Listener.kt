package oauth.callback

/**
 * What an OAuth screen does when the user asks to cancel it and when it is dismissed. It is the
 * OAuth dialog role of app.parcel4.Listener (modules.AppConfig.callback, which
 * OAuthUnitBuilder.EntranceCallback dismisses or cancels when the entrance returns): its cancel is
 * [onCancelRequested].
 */
interface Listener : app.parcel4.Listener {
    fun onCancelRequested()

    override fun onDismiss()

    override fun onCancel3() = onCancelRequested()
}
