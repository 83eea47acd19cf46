/*
 * Fetches matrix barcode data for a URL and shows it in a PaymentMatrixCodeDialog added to the
 * receipt dialog's child fragments and back stack. Only AsyncException is caught and passed to the
 * flow; other failures propagate to the caller.
 */
package receipt

import androidx.fragment.app.commit
import common.UiHelpers
import kz.garroro.core_domain.models.async.AsyncException
import app.barcode.ui.BarcodeArgs
import app.barcode.ui.PaymentMatrixCodeDialog
import app.async.await

suspend fun showBarcode(barcodeUrl: String, fragment: ReceiptDialog) {
    try {

        val barcodeArgs = BarcodeArgs(
            barcodeUrl = barcodeUrl,
            matrixData = UiHelpers.fetchBarcode(barcodeUrl).await(),
            verifyFlagSecure = false,
            targetAnalyticData = fragment.flow?.targetAnalyticData?.copy(
                innerSource = "payments_receipt",
            ),
        )

        val dialog = PaymentMatrixCodeDialog()
        dialog.setArgs(barcodeArgs)

        // The dialog is added without a container and pushed onto the back stack, so Back removes
        // it.
        fragment.childFragmentManager.commit {
            add(dialog, null)
            addToBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag")
        }

    } catch (e: AsyncException) {
        fragment.flow?.onActionFailure(e.error)
    }
}
