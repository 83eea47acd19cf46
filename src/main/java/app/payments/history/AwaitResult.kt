package app.payments.history

import app.async.await
import app.deferred2.AsyncOperation

/**
 * Waits for the payments request and gives its value; a failure is thrown as AsyncException. The
 * history bill's steps (cancelPaymentItem, the barcode load) go on only once the request has
 * succeeded and catch the failure, as their twin, the redesigned receipt's cancel, does with
 * app.async.await at the same step.
 */
internal suspend fun <T> AsyncOperation<T>.awaitResult(): T = await()
