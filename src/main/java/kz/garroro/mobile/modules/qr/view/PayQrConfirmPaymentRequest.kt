/*
 * Confirms a QR payment as a suspend extension on the confirm fragment. It validates the selected
 * account, starts the confirm action and turns its deferred result into the coroutine's value. It
 * then reports the confirmed data to the flow. Any AsyncException thrown inside the try block,
 * including one built from a failed action result, is passed to processError instead of reaching
 * the caller.
 */
package kz.garroro.mobile.modules.qr.view

import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.qr.actions.QrPayConfirmAction
import kz.garroro.mobile.modules.qr.flow.model.PayQrConfirmResult
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData

internal suspend fun PayQrConfirmFragment.confirmPaymentRequest(args: PayQrConfirmFragment.Args, useBonus : Boolean) =
    try {
        validateAccount(selectedAccountObj)

        // The account id is sent only for an account that is not disabled. A disabled account, or
        // no selection, sends null.
        val result: DeferredResult<QrPayConfirmedData> = QrPayConfirmAction.call(
            args.confirmData.transactionId,
            useBonus,
            selectedAccountObj?.accountId.takeIf { selectedAccountObj?.status != AccountStatus.DISABLED }
        )
        // Uses a ready result directly, otherwise waits for completion on the current actor
        val data = suspendCoroutine<QrPayConfirmedData> { cont ->
            when (val r = result.result) {
                is AsyncResult.Success -> cont.resume(r.data)
                is AsyncResult.Failure -> cont.resumeWithException(AsyncException(r.error))
                else -> result.onComplete(cont.context[Actor.Key]!!) { completed ->
                    when (completed) {
                        is AsyncResult.Success -> cont.resume(completed.data)
                        is AsyncResult.Failure -> cont.resumeWithException(AsyncException(completed.error))
                    }
                }
            }
        }
        // A missing payAmount is reported as zero.
        flow?.onPayQrConfirmResult(
            PayQrConfirmResult.Confirmed(
                data,
                args.confirmData.payAmount ?: BigDecimal.ZERO,
                analyticsData
            )
        )
    } catch (e: AsyncException) {
        // processError gets the wrapped error, not the exception itself.
        processError(e.error)
    }
