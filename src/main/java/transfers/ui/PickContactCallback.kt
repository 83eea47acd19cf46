/*
 * Applies a contact picked from the phone book to one of two transfer screens, chosen by kind: 0
 * for VectorSelectFragment, any other value for CardTransferFragment. Each path sends one
 * TransferAnalyticsEvent through StartedUploadTask, built from the flow's analytics data and the
 * target's inner source. It then writes the phone number into the transfer. The paths differ in
 * when the analytics event is sent. Kind 0 sends it only for a PickedContact when a target exists;
 * the other path sends it for any result once the fragment is found.
 */
package transfers.ui

import app.contactpick.AbstractPhoneNumberPickRequest
import app.contactpick.UiState
import app.contactpick.PickedContact
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.analytics13.AwsAnalytics
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.upload2.StartedUploadTask
import app.transfers.analytics.TransferAnalyticsEvent
import app.di4.ComponentHolder
import app.transfer.model3.CardInputTracker
import app.transfer.model3.GarroroGoldByPhone
import app.flow.collectors.CardTransferFragment
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment

class PickContactCallback(
    actor: ActorContextElement,
    title: String?,
    analytics: String?,
    appOpensEvent: FlowStep,
    purpose: Boolean,
    logger: Int,
    private val kind: Int
) : AbstractPhoneNumberPickRequest(actor, title, analytics, appOpensEvent, purpose, logger) {

    override fun onResult(result: Any) {
        // The cast throws ClassCastException if result is not a UiState.
        val uiState = result as UiState
        if (kind == 0) {
            // This returns before the analytics step, so a result that is not a PickedContact logs
            // nothing on this path.
            if (uiState !is PickedContact) return

            val actor = this.actor
            val analyticsScreen = if (actor != null) {
                (actor as ActivityTaskScheduler).fragment
            } else {
                null
            }
            val step = analyticsScreen as? VectorSelectFragment ?: return

            // With no target account there is no event and no change.
            val targetAccount = step.getTargetAccount() ?: return

            val dataAnalytics = step.flow?.getTransferAnalyticsData()
            val targetAnalyticData = step.flow?.targetAnalyticData

            val service = ComponentHolder.component().analyticsWrapper
            val analyticsLogger = ComponentHolder.component().awsManager as AwsAnalytics
            val analyticsData =
                TargetAnalyticData(innerSource = targetAnalyticData?.innerSource)

            StartedUploadTask(service, analyticsLogger, analyticsData).onResult(
                TransferAnalyticsEvent(
                    dataAnalytics?.transferCategory,
                    dataAnalytics?.cardDetailsPrefilled,
                    3
                )
            )

            // Only phone-based GarroroGold targets take the number; other target kinds just get the
            // analytics event.
            if (targetAccount is GarroroGoldByPhone) {
                // The copied target gets the picked number, a cleared holder name and the
                // "pick-contact" input method.
                step.transferState?.chooseDestination(
                    targetAccount.copy(
                        phoneNumber = uiState.phoneNumber,
                        cardHolderName = null,
                        requisiteInputMethod = "pick-contact"
                    ),
                    true
                )
            }
        } else {
            val actor = this.actor
            val screen = if (actor != null) {
                (actor as ActivityTaskScheduler).fragment
            } else {
                null
            }
            val fragment = screen as? CardTransferFragment ?: return

            val analyticsService = ComponentHolder.component().analyticsWrapper

            val flow = fragment.flow
            val targetAnalyticData = flow?.targetAnalyticData

            val analyticsLogger = ComponentHolder.component().awsManager as AwsAnalytics
            val analyticsData = TargetAnalyticData(innerSource = targetAnalyticData?.innerSource)
            // The event is sent before uiState is checked, so on this path even a result that is
            // not a PickedContact is logged.
            StartedUploadTask(analyticsService, analyticsLogger, analyticsData).onResult(TransferAnalyticsEvent(fragment.flow?.getTransferAnalyticsData()?.transferCategory, fragment.flow?.getTransferAnalyticsData()?.cardDetailsPrefilled, 3))

            if (uiState is PickedContact) {
                // When parsing gives null, resetPhoneNumber(null) is called instead, so an
                // unparsed number never reaches applyPhoneNumber.
                val numberToId = fragment.viewModel.parsePhoneNumber(uiState.phoneNumber)

                if (numberToId != null) {
                    // The number is tagged PICK_CONTACT as its input method.
                    fragment.viewModel.applyPhoneNumber(numberToId.d as String, CardInputTracker.PICK_CONTACT)
                } else {
                    fragment.viewModel.resetPhoneNumber(null)
                }
            }
        }
    }


}
