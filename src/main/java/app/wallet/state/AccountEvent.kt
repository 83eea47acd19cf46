package app.wallet.state

/**
 * The account picker's events as the Alipay code screen's handler names them (ActionHandler 5):
 * the wallet screen's selection events, of which [AccountSelected] carries the chosen account.
 */
typealias AccountEvent = ChannelManager

/** No account is chosen any more; the code screen then shows how Alipay+ works (ActionHandler 5). */
object AccountUnselected : ChannelManager()
