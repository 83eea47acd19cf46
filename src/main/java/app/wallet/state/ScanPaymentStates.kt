package app.wallet.state

import kotlinx.parcelize.Parcelize

/** The scan screen is opening the enter-amount screen for a decoded code (AlipayScanViewModel). */
@Parcelize
object OpeningEnterAmountState : UiState() {
  override fun toString(): String = "OpeningEnterAmount"
}

/** The scan screen is starting the payment for a decoded code (AlipayScanViewModel). */
@Parcelize
object StartingPaymentState : UiState() {
  override fun toString(): String = "StartingPayment"
}
