/*
 * Validates the transfer form, submits the payment through the current transfer state and routes
 * the outcome to a confirmation screen, a bottom sheet or an error dialog. The endpoint comes from
 * validateActionData, and the request params from validateActionData or, when those are null, from
 * processData. The call returns without feedback when input fails validation, the endpoint is
 * missing or the account pair is null. The submitted state is written to viewModel.transactionData
 * before any routing, even when it is null. An AsyncException raised inside the try block is shown
 * through showError.
 */
package transfers.ui

import app.kid.AlertDialogBuilder
import app.call.status.UiHelpers
import app.di4.ComponentHolder
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import actions.model.AsyncError
import actions.model.ErrorType
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment

internal suspend fun VectorSelectFragment.processTransfer() {
    val transferState = transferState
    try {
        val stringFormat = transferState?.data?.validateActionData?.endpoint
        val requestMap = transferState?.data?.validateActionData?.requestParams
            ?: transferState?.data?.processData?.requestParams
        // validateTransferInput always runs first, so its checks and side effects happen even when
        // the endpoint is null.
        if (!validateTransferInput(this) || stringFormat == null) {
            return
        }
        val pair = UiHelpers.pairIfNotNull(
            first = getSourceAccount(),
            second = getTargetAccount()
        ) ?: return
        // The casts assume getSourceAccount and getTargetAccount return a SourceAccount and a
        // TargetAccount.
        val transferAccount = pair.first as SourceAccount
        val transferAccount2 = pair.second as TargetAccount
        val transferState2 = transferState?.submitPayment(
            transferAccount, transferAccount2, stringFormat, requestMap, false
        )
        viewModel.transactionData.setValue(transferState2)
        // validateInfo takes precedence over bottomSheetData: when it is set, a dialog with its
        // actions is shown and the confirmation screen is requested as well.
        if (transferState2 != null && transferState2.validateInfo != null) {
            val monetaryAmount = transferAccount.toMonetaryAmount()
            AlertDialogBuilder(
                title = transferState2.validateInfo.title,
                message = transferState2.validateInfo.description
            ).setActions(
                label = getString(R.string.eara_btn),
                actions = transferState2.validateInfo.actions,
                actor = actor
            ).show(requireContext())
            this.flow?.showConfirmFragment(transferState2, monetaryAmount)
        } else if (transferState2 != null && transferState2.bottomSheetData != null) {
            transferAccount.toMonetaryAmount()
            showBottomSheet(this, transferState2)
        } else if (transferState2 != null) {
            val transferProcessFlow = this.flow
            if (transferProcessFlow != null) {
                transferProcessFlow.showConfirmFragment(transferState2, transferAccount.toMonetaryAmount())
            } else {
                AlertDialogBuilder(
                    AsyncError(
                        type = ErrorType.SYSTEM,
                        // Chosen (both here and below): the app context from ComponentHolder, as
                        // Label reads it; getAnalyticsComponent's AnalyticsComponent stands nowhere.
                        description = ViewUtils.getString(
                            ComponentHolder.component.appContext,
                            R.string.common_loading
                        )
                    )
                ).show(requireContext())
            }
        } else {
            // This branch is reached only when submitPayment returned null, because a null
            // transferState already returned at the endpoint check.
            AlertDialogBuilder(
                AsyncError(
                    type = ErrorType.SYSTEM,
                    description = ViewUtils.getString(
                        ComponentHolder.component.appContext,
                        R.string.common_loading
                    )
                )
            ).show(requireContext())
        }
    } catch (e: AsyncException) {
        var currentError = e.error
        // An error without a description is copied with a fallback text, so showError always has a
        // description to display.
        if (currentError.description == null) {
            currentError = currentError.copy(
                description = getString(R.string.common_loading)
            )
        }
        this.showError(currentError)
    }
}
