/*
 * Suspending extension on the bill dialog that fetches matrix code data for a barcode URL and
 * shows it in a child dialog. A fetch that fails with an AsyncException is passed to the flow's
 * failure handler instead.
 */
package app.payments.history

import androidx.fragment.app.commit
import app.barcode.ui.BarcodeArgs
import app.barcode.ui.PaymentMatrixCodeDialog
import app.ui.dialog.UiHelpers
import kz.garroro.core_domain.models.async.AsyncException

internal suspend fun HistoryBillDialog.showBarcodeMatrix(barcodeUrl: String) {
    try {
        val matrixData = UiHelpers.fetchBarcode(barcodeUrl).awaitResult()
        // Analytics data is copied with its inner source set to the receipt screen, and it stays
        // null when no flow is attached.
        val targetAnalyticData = flow?.targetAnalyticData?.copy(innerSource = "payments_receipt")

        val dialog = PaymentMatrixCodeDialog().apply {
            setArgs(
                BarcodeArgs(
                    barcodeUrl = barcodeUrl,
                    matrixData = matrixData,
                    verifyFlagSecure = false,
                    targetAnalyticData = targetAnalyticData
                )
            )
        }
        childFragmentManager.commit {
            add(dialog, null)
            // Adding the transaction to the back stack lets back navigation remove the barcode
            // dialog.
            addToBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag")
        }
    } catch (exception: AsyncException) {
        flow?.onActionFailure(exception.error)
    }
}
