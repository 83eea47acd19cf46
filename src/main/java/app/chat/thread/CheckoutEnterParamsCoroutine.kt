/*
 * Opens the bill details screen for one checkout parameter. When that parameter's validator asks
 * for the previous count (hasPrevLastCount), the last paid bill for the subscription and parameter
 * is fetched first and its summary is passed to the screen. A failed fetch is reported, and the
 * screen opens without that summary. The redesign flag chooses which fragment is built, and the
 * fragment is added inside a flow manager transaction.
 */
package app.chat.thread

import app.analytics.payments.PaymentsEvent
import billing.BillRepository
import app.form.PageIndex
import app.form.FormField as PaymentParam
import app.form2.UsageSummary
import app.payments.flow.BillCalculationsArgs
import app.payments.flow.BillDetailsFragmentRedesign
import app.parcel.factory.Args as BillDetailsArgs
import app.parcel.factory.BillDetailsFragmentNew as BillDetailsFragment3
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import navigation.addFragment
import payments.PaymentsSdk

suspend fun CheckoutEnterParamsCoroutine(
    flow: PaymentProcessFlow,
    parameterID: String,
    pageIndex: PageIndex
) {
    var paramValue: UsageSummary? = null
    val param: PaymentParam? = flow.getParameter(parameterID, pageIndex.controllerId)
    // A missing parameter, validator or attribute pack counts as not required, because a null
    // result compared to true is false.
    val isRequired = param?.validator?.attributePack?.hasPrevLastCount == true
    
    if (isRequired) {
        val serviceID = flow.getSubscriptionId(pageIndex.controllerId)
        val usageRepository = BillRepository
        val result = usageRepository.fetchLastPaidBill(subscriptionId = serviceID, subServiceId = parameterID)
        val error = result.exceptionOrNull()
        if (error != null) {
            // AsyncException failures go to the flow's analytics logger with the error's code and
            // title; any other failure goes to the SDK error log.
            if (error is AsyncException) {
                val logger = flow.logger
                val err = error.error
                val event = PaymentsEvent(
                    eventType = 8,
                    subject = "payments_checkout_enter_params",
                    detail = err.code,
                    label = err.title,
                    params = flow.getAnalyticsData(pageIndex.controllerId).toMap()
                )
                logger.onResult(event)
            } else {
                PaymentsSdk.logger.logError(error)
            }
        }
        // Null after a failure, so the screen still opens, just without the previous bill.
        paramValue = result.getOrNull() as UsageSummary?
    }

    val isServicesRedesign = flow.isPaymentServicesRedesign
    val fragment = if (isServicesRedesign) {
        val args = BillCalculationsArgs(parameterID, pageIndex, paramValue)
        BillDetailsFragmentRedesign.create(args)
    } else {
        val args = BillDetailsArgs(parameterID, pageIndex, paramValue)
        BillDetailsFragment3.create(args)
    }

    flow.flowManager.executeTransaction { addFragment(fragment) }
}
