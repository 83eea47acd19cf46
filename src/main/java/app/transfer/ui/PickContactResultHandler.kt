/*
 * Handles the result of a phone-number contact pick on the transfer screen. A picked contact is
 * applied only when the screen is reachable through the inherited analytics scheduler and has a
 * current target; any other result is dropped. An analytics event built from the flow's transfer
 * and target data is logged first. The number is then applied only when the current target is a
 * phone-number account, and it goes to both the phone view model and the transfer state.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import app.analytics13.AwsAnalytics
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import app.contactpick.AbstractPhoneNumberPickRequest
import app.contactpick.PickedContact
import app.contactpick.UiState
import app.di4.ComponentHolder
import app.dispatch3.ActivityTaskScheduler
import app.dispatch.FragmentTaskScheduler
import app.flow.FlowStep
import account2.ToggleState
import app.transfer.model.PhoneNumberTargetAccount
import app.transfers.analytics.TransferAnalyticsEvent
import transferanalytics.TransferAnalyticsLogger

internal class PickContactResultHandler(
    componentFactoryProvider: ActivityTaskScheduler,
    permissionCheckErrorMessage: String,
    selectNumberDialogTitle: String,
    trackingActions: FlowStep,
    loadCountriesIfRequired: Boolean,
    trackingEvents: Int,
) : AbstractPhoneNumberPickRequest(
    componentFactoryProvider = componentFactoryProvider,
    permissionCheckErrorMessage = permissionCheckErrorMessage,
    selectNumberDialogTitle = selectNumberDialogTitle,
    trackingActions = trackingActions,
    loadCountriesIfRequired = loadCountriesIfRequired,
    trackingEvents = trackingEvents
) {
    override fun onResult(pickedData: UiState) {
        // Any UiState other than PickedContact ends here, before anything is logged.
        val pickedPhoneNumber = pickedData as? PickedContact ?: return

        // The screen is found through the inherited analytics scheduler; without a fragment
        // scheduler holding this screen, nothing happens.
        val fragment = (analytics as FragmentTaskScheduler?)?.fragment as? TransferProcessFragment ?: return

        // With no current target there is nothing to update, so not even the analytics event is
        // sent.
        val currentAccountData = fragment.targetAccount ?: return

        val transferAnalyticsData = fragment.flow?.transferAnalyticsData
        val targetAnalyticData = fragment.flow?.targetAnalyticData
        val trackerComponent = ComponentHolder.get()
        val awsComponent = ComponentHolder.get()
        // Only the target type is carried into the logger's target data; a null flow leaves it
        // null.
        val analyticsTarget = TargetAnalyticData(type = targetAnalyticData?.type)
        val logger: BaseAnalyticsLogger = TransferAnalyticsLogger(
            trackerComponent.analyticsTracker as AnalyticsTracker,
            awsComponent.awsAnalytics as AwsAnalytics,
            analyticsTarget
        )
        logger.log(
            TransferAnalyticsEvent(
                name = transferAnalyticsData?.name,
                flag = transferAnalyticsData?.flag
            )
        )

        if (currentAccountData is PhoneNumberTargetAccount) {
            // The picked number replaces the one on the current phone account
            val state = currentAccountData.copy(
                phoneNumber = pickedPhoneNumber.phoneNumber,
                cardHolderName = null,
                requisiteInputMethod = "pick-contact"
            )

            // The view model and the transfer state each receive their own copy with the same
            // picked number, a cleared holder name and the pick-contact input method.
            fragment.phoneViewModel.onIntent(ToggleState(state, true))
            fragment.transferState?.setTarget(
                currentAccountData.copy(
                    phoneNumber = pickedPhoneNumber.phoneNumber,
                    cardHolderName = null,
                    requisiteInputMethod = "pick-contact"
                ),
                true
            )
        }
    }
}
