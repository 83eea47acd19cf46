/*
 * Holds an optional account and optional balance-hidden flag, printed as LoadSuccess(...).
 */
package app.wallet.state

import alipay.model.AlipayAccount

data class LoadSuccessAccount(
  val selectedAccount: AlipayAccount?,
  val isBalanceHidden: Boolean?
) : ArrestedListener() {

  override fun toString(): String =
    "LoadSuccess(selectedAccount=$selectedAccount, isBalanceHidden=$isBalanceHidden)"
}
