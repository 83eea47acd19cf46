package app.dialog2

/**
 * What the transfer replies dialog (RepliesDialogFragment) asks of its view model, handed to
 * MessengerRepliesViewModel.handleIntent (a [DialogBase]): [Load] fetches the replies.
 */
sealed class RepliesIntent : DialogBase() {

    /** Loads the replies; sent on each start of the dialog. */
    object Load : RepliesIntent()
}
