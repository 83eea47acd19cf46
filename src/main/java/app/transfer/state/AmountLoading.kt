package app.transfer.state

import kotlinx.parcelize.Parcelize

/** The transfer screen's amount while the accounts change and the amount is converted again (SelectAccountJob emits [Loading]). */
sealed class AmountLoading : AccountPickEvent() {
    /** The amount is loading. */
    @Parcelize
    object Loading : AmountLoading()
}
