/*
 * Wraps PaymentProcessFlow.callActionAsync so it can be launched as a coroutine.
 * CallActionCoroutine stores the seven arguments when it is built, and when it is invoked with a
 * scope it forwards them unchanged to callActionCoroutine, which passes them straight on to the
 * flow.
 */
package app.chat.thread

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.form.ActionData
import app.form.PageIndex
import app.form.PaymentFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.payment.model.ValidationError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun callActionCoroutine(
    flow: PaymentProcessFlow,
    pageIndex: PageIndex,
    actionData: ActionData,
    kind: PaymentFlow,
    email: String?,
    sink: SmsInputType?,
    onComplete: ((ValidationError?) -> Unit)?
) {
    // onComplete is handed to the flow and is not called here, so reporting the validation result
    // is left to callActionAsync.
    flow.callActionAsync(pageIndex, actionData, kind, email, sink, onComplete)
}

/**
 * The launch block of [callActionCoroutine]: PaymentProcessFlow.callAction passes it to
 * `flowActivity.launch` (the last argument is the unused completion).
 */
class CallActionCoroutine(
    private val flow: PaymentProcessFlow,
    private val pageIndex: PageIndex,
    private val actionData: ActionData,
    private val kind: PaymentFlow,
    private val email: String?,
    private val sink: SmsInputType?,
    private val onComplete: ((ValidationError?) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, and this block finishes when callActionAsync returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callActionCoroutine(flow, pageIndex, actionData, kind, email, sink, onComplete)
    }
}
