/*
 * Holds the same two nullable fields, with the default data-class toString.
 */
package app.wallet.state

import alipay.model.AlipayAccount

data class LoadingAmount(
  val selectedAccount: AlipayAccount?,
  val isBalanceHidden: Boolean?
) : ArrestedListener()
