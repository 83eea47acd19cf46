package app.flow.callbacks

import actions.model.Failure
import actions.model.Success
import analytics9.TargetAnalyticData
import common.UiHelpers as BarcodeRequests
import app.barcode.ui.BarcodeArgs
import app.barcode.ui.PaymentMatrixCodeDialog
import app.caller.CallerActivity
import app.dispatch3.ActorContextElement
import app.model4.EnablableItem
import app.payment.model.PaymentMatrixData
import app.flow.callbacks.PaymentFlowResultHandler as DialogFlowAction
import app.user.session.ContinuationResumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults

// Loads the matrix code for the route's barcode URL and shows it as a dialog in the main payment flow.
suspend fun showBarcodeDialog(
    barcodeData: BarcodeRoute,
    fromTarget: TargetAnalyticData,
    caller: CallerActivity,
    targetMode: EnablableItem?
) {
    // An AsyncException from the fetch or from the failed source state is caught below and passed
    // to processException instead of opening the dialog.
    try {
        val source = BarcodeRequests.fetchBarcode(barcodeData.barcodeUrl)
        // Resumes at once if the source already holds a result; otherwise the subscription resumes
        // it later, so the coroutine is never left hanging on a settled source.
        val result = suspendCoroutine<Any?> { cont ->
            when (val state = source.currentState()) {
                is Success<*> -> cont.resume(state.data)
                is Failure<*> -> cont.resumeWithException(AsyncException(state.error))
                // Not loaded yet: wait for the result on the actor of the current coroutine.
                else -> source.subscribe(cont.context[ActorContextElement.Key]!!, ContinuationResumer(cont, 2))
            }
        }
        // The cast assumes the barcode source yields PaymentMatrixData; any other value throws
        // ClassCastException, which the AsyncException handler does not catch.
        val matrixData = result as PaymentMatrixData
        val barcodeUrl = barcodeData.barcodeUrl

        val dialog = PaymentMatrixCodeDialog()
        dialog.applyArgs(
            BarcodeArgs(
                barcodeUrl = barcodeUrl,
                matrixData = matrixData,
                verifyFlagSecure = true,
                targetAnalyticData = fromTarget
            )
        )

        // A null targetMode falls back to the shared default tab options.
        val tabOptions = targetMode ?: RouteDefaults.defaultTabOptions

        caller.createFlow(
            PaymentMainFlow::class.java,
            tabOptions,
            false,
            barcodeData.getMiniAppName(),
            DialogFlowAction(dialog, 0)
        )
    } catch (e: AsyncException) {
        barcodeData.processException(caller, e.error, e)
    }
}

/**
 * The content command ClickHandler kind 7 runs on the activity (FlowActivity.setContent): it shows
 * the route's barcode dialog. The last constructor argument is the launched block's continuation
 * slot.
 */
class BarcodeFlowContinuation(
    private val barcodeData: BarcodeRoute,
    private val fromTarget: TargetAnalyticData,
    private val caller: CallerActivity,
    private val targetMode: EnablableItem?,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        barcodeData: BarcodeRoute,
        fromTarget: TargetAnalyticData,
        caller: CallerActivity,
        targetMode: EnablableItem?,
        completion: Continuation<*>?,
    ) : this(barcodeData, fromTarget, caller, targetMode)

    override suspend fun invoke(scope: CoroutineScope) = showBarcodeDialog(barcodeData, fromTarget, caller, targetMode)
}
