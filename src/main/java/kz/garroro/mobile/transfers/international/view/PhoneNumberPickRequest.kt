/*
 * Picks a phone number from contacts for the transfer pick screen. The base request is given a
 * permission alert title and an open-settings message from the context (both null without one),
 * the TRANSFERS screen source and true. On completion it logs a picker analytics event with the
 * flow's navigation item id and its transfer type and flag, whatever the result. Then, for a
 * picked contact, it parses the phone number and enters it as PICK_CONTACT, or resets input when
 * parsing fails.
 */
package kz.garroro.mobile.transfers.international.view

import app.di4.ComponentHolder as BuildConfigHolder
import android.content.Context
import analytics.AnalyticData
import transferinput.InputMethod
import transferpick.TransferPickView
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.mobile.core_common.view.fields.picknumber.ContactPicked
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import actors.Actor
import actors.ActorHost
import pickeranalytics.PickerAnalyticsEvent

public class PhoneNumberPickRequest(
    actor: Actor? = null,
    context: Context? = null,
) : AbstractPhoneNumberPickRequest(
    actor,
    context?.getString(R.string.read_contact_permission_alert_title),
    context?.getString(R.string.open_settings_for_granted_permission),
    ScreenSource.TRANSFERS,
    true,
) {

    override fun onComplete(result: Any?) {
        // When the host is not a TransferPickView, nothing is logged or entered.
        val view = (actor as ActorHost?)?.fragment as? TransferPickView ?: return

        val component = BuildConfigHolder.component()
        // Same holder call as above; this one supplies awsManager.
        val settingsComponent = BuildConfigHolder.component()
        val analyticData = AnalyticData(navigationItemId = view.flow?.targetAnalyticData?.navigationItemId)
        val tracker = PickerAnalyticsEvent(
            analyticData,
            component.analyticsWrapper,
            settingsComponent.awsManager,
        )
        // Logged before the result is checked, so non-contact results are tracked too.
        tracker.log(
            TransferAnalyticsEvent(
                view.flow?.transferAnalyticsData?.type,
                view.flow?.transferAnalyticsData?.flag,
            )
        )

        if (result is ContactPicked) {
            // A non-null parse is a pair whose second value is entered as the number.
            val contact = view.viewModel.parsePhoneNumber(result.phoneNumber)
            if (contact != null) {
                view.viewModel.onPhoneNumberEntered(contact.second, InputMethod.PICK_CONTACT)
            } else {
                // A number that fails to parse clears the input.
                view.viewModel.resetInput(null)
            }
        }
    }
}
