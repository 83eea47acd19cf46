package app.wallet.state

/**
 * The selected Alipay account as AlipayViewModel publishes it: nothing loaded yet
 * ([AccountState.AccountIdle]), its amount loading ([LoadingAmount]) or loaded
 * ([LoadSuccessAccount]). AlipayStateCollector (any kind but 0) renders it.
 */
sealed class AccountState {

  /** The start state of the account flow. */
  object AccountIdle : AccountState() {
    override fun toString(): String = "Idle"
  }
}

/** The account state as its subclasses name their parent. */
typealias ArrestedListener = AccountState

/** The account state as AlipayStateCollector names it. */
typealias AmountState = AccountState
