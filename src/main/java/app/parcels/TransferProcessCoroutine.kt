/*
 * Loads launch data for a TransferLaunchAction, then either starts the transfer flow or reports
 * the failure. transferProcess awaits AppHelpers.launchTransfer and passes the result to
 * TransferLaunchAction.launchTransferProcess. On AsyncException it shows an alert for nested
 * actions or an error bottom sheet otherwise, then logs the error and an analytics event.
 */
package app.parcels

import app.sheet.findBaseActivity
import app.alert.AlertBuilder
import alert.onLaunchAlertResult
import analytics9.TargetAnalyticData
import android.app.Activity
import app.transfers.analytics.TransferAnalyticsEvent
import alerts.applyError
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import navigation.observeFragmentResult
import app.ui.dialog.ViewUtils.showAlert
import app.model4.EnablableItem as OnErrorCallback
import app.bundle.AppHelpers
import app.transfer.model3.LaunchTransferData
import actions.model.ErrorType
import sheets.ErrorBottomSheet
import sheets.closeErrorSheet
import sheets.retryTransferLaunch
import app.async.await

suspend fun transferProcess(
    action: TransferLaunchAction,
    analyticData: TargetAnalyticData,
    caller: Activity,
    defaultCallback: OnErrorCallback?,
    showErrorAlert: Boolean,
) {
    try {
        // The awaited result is cast to LaunchTransferData. Any other type throws
        // ClassCastException, which the AsyncException catch below does not handle.
        val launchData = AppHelpers.launchTransfer(action.launchUrl, analyticData.startedFrom, action.isNested).await() as LaunchTransferData
        // If the caller no longer has a base activity, the loaded data is dropped and no flow
        // starts.
        caller.findBaseActivity()?.let {
            TransferLaunchAction.launchTransferProcess(
                action,
                it,
                launchData,
                showErrorAlert,
                analyticData,
                action.transferParams
            )
        }
    } catch (error: AsyncException) {
        val baseActivity = caller.findBaseActivity()
        if (action.isNested) {
            if (baseActivity != null) {
                val fragmentManager = (baseActivity as SingleActivity).currentFlow?.flowManager?.fragmentManager
                if (fragmentManager != null) {
                    val alert = AlertBuilder()
                    alert.applyError(error.error, baseActivity, true)
                    alert.buttons { addCloseButton() }
                    // The same listener key is passed to observeFragmentResult below, which is how
                    // the close result finds its handler.
                    showAlert(alert.build("kz.garroro.mobile.TransfersProcessTarget#ErrorAlertListener"), fragmentManager)
                }
            }
            if (analyticData != null && baseActivity != null) {
                val fragmentManager = (baseActivity as SingleActivity).currentFlow?.flowManager?.fragmentManager
                if (fragmentManager != null) {
                    // The owner is the last fragment once the alert is shown; onLaunchAlertResult
                    // receives the original error.
                    observeFragmentResult(
                        fragmentManager,
                        "kz.garroro.mobile.TransfersProcessTarget#ErrorAlertListener",
                        fragmentManager.fragments.last()
                    ) {
                        onLaunchAlertResult(it, baseActivity, fragmentManager, analyticData, error.error)
                    }
                }
            }
        } else {
            // For non-nested actions a bottom sheet is shown instead. Its action retries the
            // launch and its close callback closes the sheet through baseActivity.
            val sheet = ErrorBottomSheet(
                error.error,
                onAction = { retryTransferLaunch(analyticData, error, baseActivity) }
            )
            sheet.setCallback { closeErrorSheet(baseActivity) }
            sheet.show(baseActivity)
        }

        // business errors are expected and are not reported
        if (error.error.type != ErrorType.BUSINESS) TransferLaunchAction.logger.onError(error)

        // Unlike the error logger above, this event is sent for business errors too. Its source
        // falls back to transfers_home, and the error's own analytics entries are added before it
        // goes to the current flow's logger.
        val event = TransferAnalyticsEvent(
            analyticData?.startedFrom ?: "transfers_home",
            error.error.title,
            1
        ).apply { parameters.putAll(error.error.analyticData) }
        (baseActivity as SingleActivity?)?.currentFlow?.logger?.onResult(event)
    }
}
