/*
 * Turns an error from a payment process call into UI as a flow step: when run with a transaction,
 * it picks a reaction by error type and, for business errors, by exact error code. Most reactions
 * show an alert whose OK button is bound to a small callback object. That callback either pushes a
 * follow-up screen onto the same transaction or asks the flow manager to run a step that pops all
 * screens. Some codes also change shared state at once, such as forcing a categories refresh,
 * refreshing accounts on every controller or switching off the bonus. Validation failures reach
 * the optional error callback before the alert.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentCheckOut
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.view.NewExternalCardFragment
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * The callbacks keep a reference to this handler and read flow, pageIndex and actionId only when
 * OK is pressed, so these values must stay valid after invoke returns.
 */
internal class ProcessErrorAction(
        val flow: PaymentProcessFlow,
        val controller: ProcessController?,
        val error: AsyncError,
        val pageIndex: PageIndex,
        val actionId: String?,
        val errorCallback: ((ValidationError) -> Unit)?
) : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        // Read once into a local so every branch below works on the same non-null controller.
        val controller = controller
        if (controller != null) {
            when (error.type) {
                AsyncErrorType.BUSINESS -> {
                    // Codes are compared as exact strings. Any code not listed falls to the else
                    // branch, which logs it and shows a plain alert.
                    when (error.code) {
                        "PAYMENT_AUTH_REQUIRED" -> flow.onAuthRequired(pageIndex, actionId)
                        "BANK_ACCOUNT_REQUIRED" -> AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), BankAccountRequiredAlertAction(this, transaction)).showAlert(flow.baseActivity)
                        "SERVICE_DISABLED" -> AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), ServiceDisabledAlertAction(this)).showAlert(flow.baseActivity)
                        "IIN_REQUIRED" -> AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), IinRequiredAlertAction(this, transaction)).showAlert(flow.baseActivity)
                        "CATEGORIES_EXPIRED" -> {
                            // The alert is only queued here. Pressing OK later clears all screens.
                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), CategoriesExpiredAlertAction(this)).showAlert(flow.baseActivity)
                            // The refresh is forced right away, without waiting for the user to
                            // press OK.
                            paymentsUnit.categoriesController.forceRefresh()
                        }
                        "AMOUNT_OUT_OF_RANGE" -> {
                            // The amount error text falls back to the title when there is no description
                            (error.description ?: error.title)?.let { description ->
                                ValidationError.Builder()
                                        .apply {
                                            // If both description and title are null, this block
                                            // is skipped, no callback runs, and only the alert
                                            // below appears.
                                            addAmountError(description)
                                        }
                                        .build()
                                        ?.apply {
                                            // Runs only when build() returns a non-null error and
                                            // a callback was supplied.
                                            errorCallback?.invoke(this)
                                        }
                            }

                            // No action is attached to OK, so no screen is pushed or popped.
                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                        }
                        "BANK_ACCOUNTS_EXPIRED" -> {
                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                            // Every controller in the flow refreshes accounts for its own service
                            // id, not only the controller that failed.
                            flow.controllers.values.forEach { it.refreshAccounts(it.serviceId) }
                        }
                        "SMS_ATTEMPTS_ENDED" -> AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), SmsAttemptsAlertAction(this)).showAlert(flow.baseActivity)
                        "ALTERNATIVE_ACTIONS" -> AlertPopup(error).showAlert(flow.baseActivity)
                        "BONUS_DENIED" -> {
                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                            // Only this controller's billing loses the bonus flag. The flag is
                            // cleared right after the alert is queued.
                            controller.billing.bonusEnabled = false
                        }
                        "EXTERNAL_CARD_REQUIRED" -> {
                            // The analytics event is logged before navigation, using this
                            // controller's analytics data.
                            PaymentsLogger.log(PaymentCheckOutEvent(PaymentCheckOut.ADD_EXTERNAL_CARD.alias, controller.analyticsData))

                            // No alert is shown for this code. The external card page is pushed
                            // directly, and only when page data exists for the index. Its label
                            // falls back to the template header label.
                            flow.getPageData(pageIndex)?.also { page ->
                                transaction.push(NewExternalCardFragment.create(pageIndex, page.label?.local ?: controller.templateHeader.label?.local, controller.analyticsData, controller.serviceName, controller.serviceId))
                            }
                        }
                        "TEMPLATE_EXPIRED" -> {
                            // OK hands this handler to TemplateExpiredAlertAction.
                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), TemplateExpiredAlertAction(this)).showAlert(flow.baseActivity)
                        }
                        else -> {
                            // The Exception is created only to carry the message to the log;
                            // nothing is thrown.
                            flow.log.error(Exception("Unknown error code during a call, event or action: message=" + error))

                            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                        }
                    }
                }
                AsyncErrorType.VALIDATION -> {
                    // The description and title go into the builder and reach the callback before
                    // the alert is shown. Without a callback, only the alert appears.
                    errorCallback?.invoke(ValidationError(ValidationError.Builder(error.description, error.title)))
                    AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                }
                else -> {
                    // Error types other than business and validation are logged and shown with a
                    // plain alert.
                    flow.log.error(Exception("Failed to call event/action: message=" + error))

                    AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps)).showAlert(flow.baseActivity)
                }
            }
        } else {
            flow.log.error(Exception("Failed to get controller: id=" + pageIndex.controllerId + ", count=" + flow.controllers.size))

            // Without a controller, the only available reaction is a reset: OK pops all screens
            // through the flow manager.
            AlertPopup(error).addButton(flow.baseActivity.getString(R.string.ok_caps), MissingControllerAlertAction(this)).showAlert(flow.baseActivity)
        }
    }
}
