/*
 * Submits the transfer from the screen: it validates, prepares the transfer data from the current
 * source and target accounts, publishes it to the view model and then opens whichever confirmation
 * step the data calls for. If no step applies, a generic technical-issue alert is shown. An
 * AsyncException anywhere in the block cancels observers and is passed to handleError, with a
 * default title added when the error has none.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.alert.AlertBuilder
import alerts.applyError
import app.call.status.UiHelpers
import app.context.ContextUtils
import screen.showAlertDialog
import kz.garroro.core_domain.models.async.AsyncException

suspend fun TransferProcessFragment.submitProcess() {
    try {
        val endpoint = transferState?.config?.submitAction?.endpoint
        // Request params fall back to the fallback action's when the submit action has none, but
        // the endpoint comes only from the submit action.
        val rp = transferState?.config?.submitAction?.requestParams
            ?: transferState?.config?.fallbackAction?.requestParams

        when {
            // Validation runs first; a failed validation or a missing endpoint returns before any
            // observer subscribes.
            validate().not() -> return
            endpoint == null -> return
        }

        subscribeToResults(this)

        // Only the "own-accounts" and "garroro-client" providers count as API payment providers, and
        // only when the flow asks for the category design.
        val paymentProviderAccount = (flow?.shouldUseCategoryDs ?: false).let { shouldUseDs ->
            when {
                shouldUseDs -> {
                    listOf("own-accounts", "garroro-client").contains(
                        transferState?.config?.provider?.name
                    )
                }
                else -> false
            }
        }

        // Both accounts must be present; if either is null, the submit stops here.
        val (sourceAccount, targetAccount) = UiHelpers.pairIfNotNull(
            sourceAccount,
            targetAccount
        ) ?: return

        val data = transferState?.prepareTransfer(
            sourceAccount = sourceAccount,
            targetAccount = targetAccount,
            endpoint = endpoint,
            requestParams = rp,
            isApiPaymentProvider = paymentProviderAccount
        )

        cancelObservers()

        // The prepared data, null included, is published before any confirmation path runs.
        transferViewModel.transactionData.value = data

        // validateInfo takes precedence over bottomSheetData, and only data with neither goes to
        // the flow's redesign confirm; with a null flow, that branch also yields null.
        val handled = when {
            data == null -> null
            data.validateInfo != null -> {
                this.showConfirmation(data, sourceAccount.toConfirmAccount())
                Unit
            }
            data.bottomSheetData != null -> {
                sourceAccount.toConfirmAccount()
                this.openActionLink(data)
                Unit
            }
            else -> flow?.showRedesignConfirm(data, sourceAccount.toConfirmAccount())
        }

        // Nothing could take the prepared transfer: show the generic error
        if (handled == null) {
            AlertBuilder().apply {
                applyError(
                    error = AsyncError(
                        type = ErrorType.SYSTEM,
                        title = (ContextUtils.context as Context)
                            .getString(R.string.common_technical_issue_dialog_title)
                    ),
                    context = requireContext(),
                    cancelable = true
                )
            }.build("errorDsAlert").showAlertDialog(childFragmentManager)
        }
    } catch (exception: AsyncException) {
        cancelObservers()

        val error = exception.error

        handleError(
            when {
                error.title == null -> error.copy(title = getString(R.string.common_technical_issue_dialog_title))
                else -> error
            }
        )
    }
}
