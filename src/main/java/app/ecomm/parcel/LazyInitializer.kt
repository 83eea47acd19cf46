package app.ecomm.parcel

/**
 * The initializers of [EcommDialogFragment]'s two lazy values, read from the arguments the dialog
 * was given: kind 0 the transaction data, any other kind the string beside it. The arguments are
 * taken as this package's [EcommTransactionParcel]: transaction data and one optional string, the
 * pair TransferProcessFlow.showEcommCheckDialog(transactionData, presentMode) gives its check
 * dialog; nothing else uses that parcel. No caller sets this dialog's arguments yet.
 */
class LazyInitializer<T>(
    private val dialog: EcommDialogFragment,
    private val kind: Int
) : () -> T {

    override fun invoke(): T {
        val args = dialog.args as EcommTransactionParcel
        return when (kind) {
            0 -> args.transactionData
            else -> args.comment
        } as T
    }
}
