package transfers.ui

import app.ui.dialog.ViewUtils

/**
 * The result of TransferProcessFragment's two error alerts: kind 0 the cancel-transfer error
 * ("CANCEL_TRANSFER_ERROR"), kind 1 the failed transfer request ("ASYNC_CATCH_ERROR", shown by
 * EndpointTransferCoroutine). As the history receipt's TransferResultHandler does for the same two
 * keys, the receipt closes whichever button was tapped.
 */
internal class ErrorResultListener(
    private val fragment: TransferProcessFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Both alerts end the transfer's receipt the same way, whichever button was tapped.
        ViewUtils.dismiss(fragment)
    }
}
