/*
 * Loads matrix data for a label, stores it in the dialog's args and builds the pages; an
 * AsyncException is logged and shown on the dialog instead.
 */
package app.barcode.ui

import app.async.await
import app.logging.logger
import app.payment.model.PaymentMatrixData
import common.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException

suspend fun CoroutineScope.loadBarcodeCoroutine(label: String, dialog: PaymentMatrixCodeDialog) {
    try {
        val paymentMatrixData: PaymentMatrixData = UiHelpers.fetchBarcode(label).await()
        // If args is null it stays null, but the pages are still built.
        dialog.args = dialog.args?.copy(matrixData = paymentMatrixData)
        dialog.buildMatrixPages(paymentMatrixData)
    } catch (exception: AsyncException) {
        logger(this).error(exception)
        dialog.showError(exception.error)
    }
}
