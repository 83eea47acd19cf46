package app.state

import app.transfer7.TransactionData

/**
 * Screen state of the FennoDex checkout: InitialState until startup runs, ReadyState once it has,
 * LoadingState with the saved transaction while it is confirmed, ErrorState when startup fails.
 */
sealed class ViewState {
    object InitialState : ViewState()

    object ReadyState : ViewState()

    class LoadingState(val event: TransactionData) : ViewState()

    object ErrorState : ViewState()
}
