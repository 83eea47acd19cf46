/*
 * Turns the outcome of a payment-process action into the next UI step: pushing a page or dialog
 * onto the flow transaction, showing an alert, launching a URL or finishing the payment flow. The
 * handler is built with the flow, the page's controller, the result and the page index, and is
 * then invoked with a FlowTransaction, since it is itself a function of that type. Alongside
 * navigation it sends checkout and checkout-error analytics events. It shares the flow's
 * validatedParams map with later invocations, so the same amount or account error is logged once
 * per page until a Next result clears it.
 */
package kz.garroro.mobile.modules.payments.process

import android.app.Activity
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentCheckOut
import kz.garroro.mobile.modules.payments.common.model.NoticeStyle
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.ValidatedParamAndMsgs
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog
import kz.garroro.mobile.modules.payments.process.view.IinPageFragment
import kz.garroro.mobile.modules.payments.process.view.NewExternalCardFragment
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.PaymentNoticeDialog
import kz.garroro.mobile.modules.payments.process.view.SmsCodeCheckDialog
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.model.EcommInfo
import kz.garroro.mobile.modules.transfers.process.steps.EcommCheckFragment
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.maskString
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Because it implements a function type, an instance can be handed wherever a transaction block is
 * expected. The callback receives the validation error on the alert path, and null on Success or
 * ExternalCardRequired; no other result invokes it.
 */
internal class ProcessActionResultHandler(
    val flow: PaymentProcessFlow,
    private val controller: ProcessController?,
    private val result: ActionResult,
    val pageIndex: PageIndex,
    private val actionId: String?,
    private val callback: ((ValidationError?) -> Unit)?
) :
    (FlowTransaction) -> Unit {
    /**
     * Exactly one branch runs per result type. Only the branches that push use the transaction;
     * the others act directly on the activity, on navigation or on alerts.
     */
    override fun invoke(transaction: FlowTransaction) {
        // Guarded first because most branches read the controller's analytics data, service data
        // or billing. The error is logged with the missing id and the number of known controllers,
        // an alert with ErrorOkAction is shown, and the transaction is left untouched.
        if (controller == null) {
            flow.log.error(Exception("Failed to get controller: id=${pageIndex.controllerId}, count=${flow.controllers.size}"))
            AlertPopup(R.string.error_default).addButton(flow.baseActivity.getString(R.string.ok_caps), ErrorOkAction(this)).showAlert(flow.baseActivity)
            return
        }
        when (result) {
            is ActionResult.Next -> {
                // Clearing this controller's recorded errors when moving forward resets the dedupe
                // used by the AMOUNT and ACCOUNT branches below, so a repeat of an earlier error
                // is logged again afterwards.
                flow.validatedParams[pageIndex.controllerId]?.clear()
                // The step logged is that of the page being opened, looked up by the result's
                // index rather than the current one.
                PaymentsLogger.log(event = PaymentCheckOutEvent(step = flow.getPageData(result.pageIndex)?.step, analyticsData = controller.analyticsData))
                transaction.push(PageFragment.create(result.pageIndex))
            }
            is ActionResult.Return -> {
                flow.baseActivity.setResult(Activity.RESULT_OK)
                flow.onBackToPayments(flow.startedFrom)
            }
            is ActionResult.Sms -> {
                PaymentsLogger.log(PaymentCheckOutEvent(step = PaymentCheckOut.SMS_CODE.alias, analyticsData = controller.analyticsData))
                // The prompt shows the user's login masked with the phone pattern; when userInfo
                // is null, the format argument is null.
                transaction.push(
                    SmsCodeCheckDialog.create(
                        flow.baseActivity.getString(R.string.sms_code_confirmation, userUnit.userController.userInfo?.let { maskString(it.login, "+7 (999) 999-99-99") }),
                        pageIndex
                    )
                )
            }
            is ActionResult.Notice -> {
                PaymentsLogger.log(PaymentCheckOutEvent(step = PaymentCheckOut.NOTICE.alias, analyticsData = controller.analyticsData))
                // An alternative page index from the result wins; otherwise the notice dialog
                // stays tied to the current page.
                val noticePageIndex = if (result.pageIndex.isAlternative) result.pageIndex else pageIndex
                // An ALERT-style notice becomes a plain popup whose only title is the notice
                // title, or the description when the title is null. Any other style, including a
                // null notice, pushes the full notice dialog with a proceed button.
                if (result.notice?.style == NoticeStyle.ALERT) {
                    val message = result.notice.title?.local ?: result.notice.description?.local
                    AlertPopup(title = message).addButton(flow.baseActivity.getString(R.string.ok_caps), NoticeOkAction(this)).showAlert(flow.baseActivity)
                } else {
                    transaction.push(
                        PaymentNoticeDialog.create(
                            noticePageIndex,
                            result.notice?.title?.local,
                            result.notice?.description?.local,
                            result.notice?.type,
                            confirmText = flow.baseActivity.getString(R.string.proceed_caps),
                            serviceId = controller.serviceId.orEmpty(),
                            iconUrl = result.notice?.iconUrl
                        )
                    )
                }
            }
            is ActionResult.Success -> {
                // The callback gets null to signal that there is no validation error, and the
                // activity result is set to OK before the thank-you page is pushed.
                callback?.invoke(null)
                flow.baseActivity.setResult(Activity.RESULT_OK)
                PaymentsLogger.log(event = PaymentCheckOutEvent(step = PaymentCheckOut.PAYMENT_COMPLETED.alias, analyticsData = controller.analyticsData))
                // The amount comes from the controller's billing, and the currency falls back to
                // KZT when no account is selected.
                transaction.push(
                    ThankYouPageFragment.create(
                        ThankYouPageFragment.ThankYouPageArgs(
                            serviceId = controller.serviceId.orEmpty(),
                            serviceName = controller.serviceName,
                            sum = controller.billing.data.amount,
                            currency = controller.billing.data.selectedAccount?.currency ?: Currency.KZT,
                            barcode = result.response.barcode,
                            paymentIds = result.response.paymentIds,
                            navigationAction = result.response.navigationAction,
                            appReviewAlert = result.response.appReviewAlert,
                            analyticsData = controller.analyticsData
                        )
                    )
                )
            }
            is ActionResult.ValidationError -> {
                // Only an error whose sole type is ACCOUNT opens the account picker with the same
                // action id, and the callback is not called on that path. For example, types
                // {ACCOUNT} opens the picker, while {ACCOUNT, AMOUNT} takes the alert path.
                if (result.error.types.size == 1 && result.error.types.contains(ValidationError.Type.ACCOUNT)) {
                    flow.getBilling(pageIndex.controllerId)?.isAccountValid = true
                    transaction.push(AccountSelectDialog.create(pageIndex, actionId))
                } else {
                    callback?.invoke(result.error)
                    // The title falls back to the description, and the description line is only
                    // added when a title exists, so the text is never shown twice. For example, a
                    // null title with description "D" gives title "D" and no description.
                    AlertPopup(title = result.error.errorTitle ?: result.error.errorDescription, description = if (result.error.errorTitle != null) result.error.errorDescription else null)
                        .addButtons(flow.baseActivity.getString(R.string.ok_caps), result.error.offerActions, flow.baseActivity.actor)
                        .showAlert(flow.baseActivity)
                }
                // Analytics run for every type after the UI branch above, including the
                // single-ACCOUNT case that opened the picker.
                result.error.types.forEach { type ->
                    when (type) {
                        ValidationError.Type.PARAMETERS -> {
                            // The flow first flattens the parameter errors, and each simple error
                            // is then reported separately under this page's step.
                            val errors = flow.convertToSimpleErrors(result.error.parameters)
                            errors.forEach { error -> flow.sendParameterErrorsToAnalytics(pageIndex.controllerId, flow.getPageData(pageIndex)?.step, error) }
                        }
                        ValidationError.Type.GROUPS -> {
                            // One event is logged per failed group. Its fields list each
                            // parameter's local label, falling back to the raw id when the
                            // controller has no such parameter or label.
                            result.error.groups.forEach { group ->
                                PaymentsLogger.log(
                                    event = PaymentCheckOutErrorEvent(
                                        step = flow.getPageData(pageIndex)?.step,
                                        analyticsData = flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                                        errorMessage = group.errorMessage,
                                        fields = group.parameters.map { paramId -> controller.getParameter(paramId)?.label?.local ?: paramId }
                                    )
                                )
                            }
                        }
                        ValidationError.Type.ATTRIBUTES -> {
                            // Attribute errors come from two sources: first the nested per-object
                            // attributes of ObjectArray parameter errors, then the top-level
                            // parametersAttr map. Other kinds of parameter error are ignored here.
                            result.error.parameters.forEach { param ->
                                when (param) {
                                    is ParameterError.ObjectArray ->
                                        param.objectArrayErrors.forEach {
                                            // Each field is named by its label, or else by the
                                            // parameter's id. If the controller does not know the
                                            // parameter at all, fields is null rather than an
                                            // empty list.
                                            it.parametersAttr.forEach { (paramId, errorMsg) ->
                                                PaymentsLogger.log(
                                                    event = PaymentCheckOutErrorEvent(
                                                        step = flow.getPageData(pageIndex)?.step,
                                                        analyticsData = flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                                                        errorMessage = errorMsg,
                                                        fields = (
                                                            controller.getParameter(paramId)?.label?.local ?: controller.getParameter(paramId)?.id
                                                        )?.let { listOf(it) }
                                                    )
                                                )
                                            }
                                        }
                                    else -> Unit
                                }
                            }
                            // These top-level attribute errors are logged without dedupe, one
                            // event per entry, using the same field naming as the nested ones.
                            result.error.parametersAttr.forEach { (paramId,errorMsg) ->
                                PaymentsLogger.log(
                                    event = PaymentCheckOutErrorEvent(
                                        step = flow.getPageData(pageIndex)?.step,
                                        analyticsData = flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                                        errorMessage = errorMsg,
                                        fields = (
                                            controller.getParameter(paramId)?.label?.local ?: controller.getParameter(paramId)?.id
                                        )?.let { listOf(it) }
                                    )
                                )
                            }
                        }
                        ValidationError.Type.AMOUNT -> {
                            // A new event is logged only if this controller's list exists and
                            // holds no AMOUNT entry with the same message. With no list, the
                            // comparison yields false and nothing is recorded or logged. For
                            // example, a second identical amount error on the same page logs
                            // nothing.
                            val amountValidatedParam = flow.validatedParams[pageIndex.controllerId]
                            if (amountValidatedParam?.none { it.paramId == ValidationError.Type.AMOUNT.name && it.errorMessage == result.error.amount } == true) {
                                amountValidatedParam.add(ValidatedParamAndMsgs(ValidationError.Type.AMOUNT.name, result.error.amount))
                                PaymentsLogger.log(
                                    event = PaymentCheckOutErrorEvent(
                                        step = flow.getPageData(pageIndex)?.step,
                                        analyticsData = flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                                        errorMessage = result.error.amount,
                                        fields = listOf(flow.baseActivity.getString(R.string.payment_amount))
                                    )
                                )
                            }
                        }
                        ValidationError.Type.ACCOUNT,
                        ValidationError.Type.EXTERNAL_ACCOUNT -> {
                            // EXTERNAL_ACCOUNT shares this path and is recorded under the ACCOUNT
                            // name, so both kinds dedupe against a single entry per message.
                            val amountValidatedParam = flow.validatedParams[pageIndex.controllerId]
                            if (amountValidatedParam?.none { it.paramId == ValidationError.Type.ACCOUNT.name && it.errorMessage == result.error.account } == true) {
                                amountValidatedParam.add(ValidatedParamAndMsgs(ValidationError.Type.ACCOUNT.name, result.error.account))
                                PaymentsLogger.log(
                                    event = PaymentCheckOutErrorEvent(
                                        step = flow.getPageData(pageIndex)?.step,
                                        analyticsData = flow.controllers[pageIndex.controllerId]?.analyticsData ?: emptyMap(),
                                        errorMessage = result.error.account,
                                        fields = listOf(flow.baseActivity.getString(R.string.payment_account))
                                    )
                                )
                            }
                        }
                        else -> {
                            // skip
                        }
                    }
                }
            }
            is ActionResult.AlternativeAction -> {
                // The target URL is resolved through the navigation manager; if nothing is
                // resolved, the safe call skips the launch and the current page stays.
                navigationUnit.manager.forUrl(result.targetUrl.toUrlWrap())?.launch(flow.baseActivity.actor)
            }
            is ActionResult.IinRequired -> {
                // The IIN page gets the result's action id, not the one this handler was built
                // with.
                transaction.push(IinPageFragment.create(pageIndex, result.actionId))
            }
            is ActionResult.ExternalCardRequired -> {
                // Card entry is pushed only when page data exists for this index. Its title uses
                // the page label, or else the template header label.
                callback?.invoke(null)
                PaymentsLogger.log(PaymentCheckOutEvent(step = PaymentCheckOut.ADD_EXTERNAL_CARD.alias, analyticsData = controller.analyticsData))
                flow.getPageData(pageIndex)?.let {
                    transaction.push(
                        NewExternalCardFragment.create(
                            index = pageIndex,
                            title = it.label?.local ?: controller.templateHeader.label?.local,
                            ancestor = controller.analyticsData,
                            serviceName = controller.serviceName,
                            serviceId = controller.serviceId
                        )
                    )
                }
            }
            is ActionResult.Ecomm -> {
                // The issuer's 3-D Secure form is posted in the check screen, with the amount being paid.
                transaction.push(EcommCheckFragment.create(EcommInfo(result.emitentUrl, result.emitentRequestParameters), controller.billing.data.amount, null, null))
            }
            is ActionResult.Stay -> {
            }
        }
    }
}
