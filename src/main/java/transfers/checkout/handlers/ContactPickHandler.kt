/*
 * Handles the result of a phone-number pick on top of the pick request base class, which receives
 * the permission texts and the pick process. Only a PickedContact result whose activity is a
 * TransferProcessDialog with a current target account goes further. Other results, other
 * activities or a null target do nothing. Past that check, one analytics event is logged before
 * the target is handled.
 */
package transfers.checkout.handlers

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.contactpick.AbstractPhoneNumberPickRequest
import app.contactpick.PickedContact
import app.contactpick.UiState
import app.di4.ComponentHolder
import app.dispatch3.ActivityTaskScheduler
import app.transfer.model3.GarroroGoldByPhone
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import transferanalytics.TransferAnalyticsLogger

/**
 * Takes a picked phone number for a TransferProcessDialog: logs an analytics event and, for a
 * GarroroGoldByPhone target, replaces its number.
 */
class ContactPickHandler(
    actor: ActivityTaskScheduler,
    permissionTitle: String,
    permissionDesc: String,
    pickProcess: FlowStep,
    allowInternational: Boolean = false,
    shouldUseDs: Boolean = false
) :
    AbstractPhoneNumberPickRequest(
        actor,
        permissionTitle,
        permissionDesc,
        pickProcess,
        allowInternational,
        shouldUseDs
    ) {
    override fun onResult(result: UiState) {
        if (result is PickedContact) {
            // The activity is cast with as?, so a pick that finishes in any other activity is
            // ignored.
            val activity = getActivity()
            (activity as? TransferProcessDialog)?.let { activity ->
                activity.targetAccount?.let { accountToUpdate ->
                    val data = activity.flow?.transferAnalyticsData
                    val contactAnalyticData = activity.flow?.targetAnalyticData
                    val component = ComponentHolder.component
                    // A new logger is built for each pick from the shared component, carrying only
                    // the flow's innerSource.
                    val analyticsLogger: BaseAnalyticsLogger = TransferAnalyticsLogger(
                        component.analyticsWrapper, component.awsManager,
                        TargetAnalyticData(
                            innerSource = contactAnalyticData?.innerSource
                        )
                    )

                    // Category and the prefill flag come from the flow's analytics data and are
                    // null when the flow or that data is missing.
                    analyticsLogger.onResult(
                        TransferAnalyticsEvent(
                            category = data?.transferCategory,
                            cardDetailsPrefilled = data?.cardDetailsPrefilled,
                            eventType = 3
                        )
                    )

                    // Only GarroroGoldByPhone targets are updated; other accounts are still logged
                    // but left unchanged. The copy records "pick-contact" as the input method.
                    when (accountToUpdate) {
                        is GarroroGoldByPhone -> activity.transferState?.chooseDestination(
                            accountToUpdate.copy(
                                phoneNumber = result.phoneNumber,
                                requisiteInputMethod = "pick-contact"
                            ),
                            true
                        )
                        else -> {}
                    }
                }
            }
        }
    }
}
