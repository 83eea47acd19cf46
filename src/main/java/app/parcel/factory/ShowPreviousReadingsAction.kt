/*
 * Fetches the last paid bill for the screen's subscription and opens the previous-readings dialog
 * over the bill fragment.
 */
package app.parcel.factory

import androidx.lifecycle.lifecycleScope
import kz.garroro.mobile.GarroroKzApp
import app.kid.AlertDialogBuilder
import actions.model.AsyncError
import actions.model.ErrorType
import app.form.AttributeCalculator
import app.form.FormField
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import app.util.CrashReporter as ErrorReporter
import billing.BillRepository
import tracking.ErrorEvent
import app.ui.dialog.ViewUtils

/**
 * Runs in the fragment's lifecycle scope, so the request is cancelled when that lifecycle ends.
 * AsyncException failures go to the flow and are logged as an error event with the screen's
 * analytics params; any other exception shows a generic system error alert and is sent to the
 * crash reporter.
 */
internal fun launchLastPaidAction(fragment: BillDetailsFragment2, data: FormField, root: AttributeCalculator) {
    fragment.lifecycleScope.launch {
        try {
            val subscriptionId = fragment.flow?.getSubscriptionId(fragment.pageIndex.controllerId)
            val billRepository = BillRepository
            // getOrThrow turns a failed result into an exception, which is handled by the catch
            // below.
            val result = billRepository.fetchLastPaidBill(subscriptionId, data.key).getOrThrow()

            // The dialog is added without a tag but joins the back stack, so Back pops it off.
            fragment.childFragmentManager.beginTransaction().run {
                add(
                    BillPreviousReadingsDialog.create(
                        result,
                        root.attributePack.measure?.getLocalizedText(),
                        fragment.flow?.miniAppName
                    ),
                    null
                )
                addToBackStack("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#transactionTag")
                commit()
            }
        } catch (ex: Exception) {
            when (ex) {
                is AsyncException -> {
                    fragment.flow?.onActionFailure(ex.error)
                    fragment.flow?.logger?.log(
                        ErrorEvent(
                            "payments_checkout_enter_params",
                            ex.error.code,
                            ex.error.description,
                            fragment.analyticsParams.data.toMap()
                        )
                    )
                }
                else -> {
                    val asyncError = AsyncError(
                        type = ErrorType.SYSTEM,
                        description = ViewUtils.getString(GarroroKzApp.context, R.string.Core_Errors_ErrorDescription)
                    )
                    AlertDialogBuilder(asyncError)
                        .positiveButton(fragment.getString(R.string.core_btn_ok), null)
                        .show(fragment.actor.getContextOrNull())
                    ErrorReporter.get().report(ex)
                }
            }
        }
    }
}
