/*
 * Gathers small actions the card transfer fragment hands off: running a flow transaction, asking
 * for contacts access after logging it, building its view model and user preferences, clearing the
 * recipient name field and focusing the card method. Each helper reads the fragment's fields when
 * it is called, so calls that use getString or requireContext need the fragment attached.
 */
package app.flow.collectors

import analytics9.TargetAnalyticData
import androidx.lifecycle.ViewModelProvider
import app.transfers.analytics.TransferAnalyticsEvent as OpenByContactsEvent
import flowactions.FlowAction
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.di4.ComponentHolder
import kz.garroro.mobile.R
import kz.garroro.mobile.transfers.international.TransfersViewModelFactory
import platformrequests.PermissionRequest
import app.transfers.ui3.RecipientTabsView
import app.util.date.PreferenceCache
import transferanalytics.TransferAnalyticsLogger as TransferAnalytics
import app.model16.FocusTarget

class TransferFlowActions(private val fragment: CardTransferFragment) {

    /**
     * Returns null and does nothing when the fragment has no flow or flow manager.
     */
    fun executeFlowAction() = fragment.flow?.flowManager?.executeTransaction(
        FlowAction(27)
    )

    // Logs the contacts opening, then asks the platform for access to contacts
    fun requestContactsPermission() {
        logOpenByContacts()
        fragment.runPlatformRequest(
            PermissionRequest(
                fragment.actor,
                fragment.getString(R.string.app_contacts),
                fragment.getString(R.string.app_contacts_permission),
                FlowStep.TRANSFERS,
                false,
                32,
                1
            )
        )
    }

    /**
     * With the fragment as owner, repeated calls return the same instance for that fragment; the
     * factory is only used the first time.
     */
    fun createViewModel() = ViewModelProvider(
        owner = fragment,
        factory = TransfersViewModelFactory(
            fragment.actor,
            fragment,
            fragment.flow?.launchTransferData
        )
    ).get(TransferViewModel::class.java)

    /**
     * Clears only when the bottom panel's first child is a RecipientTabsView; with no binding or
     * another view there, nothing happens.
     */
    fun clearNameField() {
        fragment.binding?.bottomPanel?.getChildAt(0)
            ?.let { view ->
                if (view is RecipientTabsView) {
                    view.binding.nameField.apply {
                        setFieldValue(null)
                        clear()
                        dismiss()
                    }
                }
            }
    }

    /**
     * requireContext throws if the fragment is detached.
     */
    fun createUserPreferences() = PreferenceCache(fragment.requireContext(), "kz.garroro.mobile.user")

    /**
     * A new logger is built on each call, carrying only the flow's inner source in its analytic
     * data.
     */
    private fun logOpenByContacts() = TransferAnalytics(
        ComponentHolder.getComponent().analyticsWrapper,
        ComponentHolder.getComponent().awsManager,
        TargetAnalyticData(innerSource = fragment.flow?.targetAnalyticData?.innerSource)
    ).logEvent(
        OpenByContactsEvent(
            fragment.flow?.transferAnalyticsData?.transferCategory,
            fragment.flow?.transferAnalyticsData?.cardDetailsPrefilled,
            2
        )
    )

    fun focusCardTransfer() = fragment.viewModel.selectTransferMethod(FocusTarget.BY_CARD)
}
