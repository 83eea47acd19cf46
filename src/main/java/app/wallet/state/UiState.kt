package app.wallet.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the Alipay scan screen shows: the camera preview ([UiStateDefaults]), a scanned code being
 * sent ([UiStateLoading]), the camera stopped ([UiStateIdle], [UiStateHidden]) or a failure
 * ([ParcelableErrorState]). ScanEventCollector (kind 0) renders it. It is kept in the saved state,
 * so it is Parcelable; BlockCreator reads the singletons (26 to 29) as one int, as Parcelize
 * writes them.
 */
sealed class UiState : Parcelable

/** The start state: the camera preview is bound and the action view hidden. */
@Parcelize
object UiStateDefaults : UiState() {
  override fun toString(): String = "Default"
}

/** A scanned code is being handled: the camera stops and the action view shows. */
@Parcelize
object UiStateLoading : UiState() {
  override fun toString(): String = "Loading"
}

/** Nothing to scan for now: the camera stops and the action view is hidden. */
@Parcelize
object UiStateIdle : UiState() {
  override fun toString(): String = "Idle"
}

/** The screen is out of sight: the camera stops and the action view is hidden. */
@Parcelize
object UiStateHidden : UiState() {
  override fun toString(): String = "Hidden"
}

/** The loading state as BlockCreator (27) names it. */
typealias WalletAnimation = UiStateLoading

/** The idle state as BlockCreator (28) names it. */
typealias WalletCheckout = UiStateIdle

/** The hidden state as BlockCreator (29) names it. */
typealias WalletArgs = UiStateHidden
