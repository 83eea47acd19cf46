/*
 * Holds the chosen account as a plain string, as a ChannelManager subtype.
 */
package app.wallet.state

data class AccountSelected(
  val selectedAccount: String
) : ChannelManager()
