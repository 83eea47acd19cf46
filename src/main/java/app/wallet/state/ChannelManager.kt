package app.wallet.state

/**
 * Selection events of the wallet screen; a subclass carries what was chosen.
 */
sealed class ChannelManager
