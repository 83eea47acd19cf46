package app.wallet.state

/**
 * What the Alipay payment-code screen shows: nothing asked yet ([RegionState.RegionIdle]), the code
 * being fetched ([LoadingState]), the code to show ([LoadSuccessResult]), the payment done
 * ([PaymentSuccess]) or a failure ([ErrorState]). AlipayViewModel holds it in its region state
 * flow, and AlipayStateCollector (kind 0) and StateHandler (kind 12) render it.
 */
sealed class RegionState {

  /**
   * The start state and the state the clear jobs return to. StateHandler's exhaustive branch names
   * exactly the five states and calls this one ResetUiState, so it is the same object.
   */
  object RegionIdle : RegionState() {
    override fun toString(): String = "Idle"
  }
}

/** The screen state as the state subclasses name their parent. */
typealias PaymentType = RegionState

/** The screen state as AlipayStateCollector names it. */
typealias WalletState = RegionState

/** The screen state as StateHandler names it. */
typealias PaymentUiState = RegionState

/** The idle state as the reset job and the collectors name it. */
typealias ResetUiState = RegionState.RegionIdle

/** The idle state as the clear jobs and ObserveResultJob name it. */
typealias IdleRegionState = RegionState.RegionIdle

/** The payment code is being fetched. */
object LoadingState : RegionState() {
  override fun toString(): String = "Loading"
}

/** The loading state as StateHandler names it. */
typealias PaymentLoading = LoadingState
