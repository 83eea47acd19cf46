package app.chat.thread

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.form.ActionData
import app.form.PageIndex
import app.form.PaymentFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.common.model.ValidationError

internal suspend fun callActionCoroutine(
    flow: PaymentProcessFlow,
    pageIndex: PageIndex,
    actionData: ActionData,
    kind: PaymentFlow,
    email: String,
    sink: SmsInputType,
    onComplete: (ValidationError?) -> Unit
) {
    // Delegates directly; results and errors reach the caller only through onComplete.
    flow.callActionAsync(pageIndex, actionData, kind, email, sink, onComplete)
}
