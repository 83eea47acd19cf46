package app.payments.history

import app.deferred2.AsyncOperation
import app.payment.model.PaymentMatrixData
import app.ui.dialog.UiHelpers

/**
 * The paid bill's barcode request, under the helper object the history bill's barcode step calls
 * it on (showBarcodeMatrix: `UiHelpers.fetchBarcode(url)`): the same request that its twin, the
 * redesigned receipt's barcode step, sends through common.UiHelpers.fetchBarcode (PAY_BARCODE's
 * "barcodeUrl", answered as a PaymentMatrixData).
 */
internal fun UiHelpers.fetchBarcode(barcodeUrl: String): AsyncOperation<PaymentMatrixData> =
    common.UiHelpers.fetchBarcode(barcodeUrl)
