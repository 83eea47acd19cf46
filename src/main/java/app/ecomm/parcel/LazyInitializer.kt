package app.ecomm.parcel

import transfers.ui.TransferArgs

/**
 * The initializers of [EcommDialogFragment]'s two lazy values, read from the arguments the dialog
 * was given (a [TransferArgs]: the transfer and the step title, the pair the older flow passed to
 * its e-commerce check dialog): kind 0 the transaction data, any other kind the step title. The
 * dialog hands both on to its child check step as the same [TransferArgs].
 */
class LazyInitializer<T>(
    private val dialog: EcommDialogFragment,
    private val kind: Int
) : () -> T {

    override fun invoke(): T {
        val args = dialog.args as TransferArgs
        return when (kind) {
            0 -> args.transactionData
            else -> args.transactionId
        } as T
    }
}
