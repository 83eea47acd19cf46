package app.wallet.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the Alipay region screen (PaymentViewModel) shows: nothing chosen yet
 * ([WalletStateInitial]) or the tab the user is on ([Started]). It is kept in the saved state
 * under "uiState", so it is Parcelable.
 */
sealed class AccountViewModel : Parcelable

/**
 * The start state, and what a missing saved state falls back to. ParcelFactory (0) reads it as one
 * int, as Parcelize writes it.
 */
@Parcelize
object WalletStateInitial : AccountViewModel() {
  override fun toString(): String = "Initial"
}

/** The start state as ParcelFactory names it. */
typealias ChatViewModel = WalletStateInitial
