package app.wallet.state

/**
 * The scan tab's state as PaymentViewModel keeps it (its scanState flow, which processScanState
 * feeds): the wallet screen's selection events ([ChannelManager], such as [AccountSelected]) and the
 * scanner's own states below.
 */
typealias ScanState = ChannelManager

/** Nothing scanned yet; the scan state flow starts here. */
object ScanIdle : ChannelManager() {
  override fun toString(): String = "Idle"
}

/** The scan state put back to its start, as the reset step emits it. */
object ScanReset : ChannelManager() {
  override fun toString(): String = "Reset"
}

/** The opay result screen came back with a success result (ResultHandler kind 1). */
object ScanSuccess : ChannelManager() {
  override fun toString(): String = "Success"
}

/** The opay result screen came back cancelled (ResultHandler kind 1). */
object ScanCanceled : ChannelManager() {
  override fun toString(): String = "Canceled"
}

/** The opay result screen came back with a failure (ResultHandler kind 1). */
object ScanFailed : ChannelManager() {
  override fun toString(): String = "Failed"
}

/** The reset as ResultHandler names it, after a successful transfer's result comes back. */
typealias ResetState = ScanReset
