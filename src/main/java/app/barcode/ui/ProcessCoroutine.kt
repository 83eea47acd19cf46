/*
 * Builds the dialog's matrix pages from matrix data that is already loaded.
 */
package app.barcode.ui

import app.payment.model.PaymentMatrixData

suspend fun processWithPhone(t: PaymentMatrixCodeDialog, paymentMatrixData: PaymentMatrixData) {
    t.buildMatrixPages(paymentMatrixData)
}
