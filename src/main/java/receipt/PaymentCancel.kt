package receipt

import app.deferred2.AsyncOperation
import app.keys2.ParcelHelpers
import operations.PaymentOperations

/**
 * The payment cancel request under the name the redesigned receipt's cancel (cancelPayment) calls it by:
 * the payments service's cancel request, [PaymentOperations.cancelPayment].
 */
internal fun ParcelHelpers.cancelPayment(paymentId: String): AsyncOperation<Unit> =
    PaymentOperations.cancelPayment(paymentId)
