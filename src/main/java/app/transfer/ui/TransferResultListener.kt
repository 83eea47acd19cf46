/*
 * Handles fragment results delivered to the transfer screen, with mode deciding how the Bundle is
 * read: 0 for a dialog result, 1 for the account dropdown, 2 for the purpose dropdown and any
 * other value for a picked contact. Each branch pulls its value out of the Bundle by a fixed key.
 * It then changes the fragment's transfer state, view models or flow. An account choice rewrites
 * the source or target, a purpose updates the dropdown text and the stored purpose code, and a
 * contact rewrites a phone target. Account selections also queue an AccessibilityAnnouncer on the
 * accounts container, so the chosen account is read out and focus moves to the next field.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as VectorSelectFragment
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentResultListener
import account2.ToggleState
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableState
import app.call.status.UiHelpers
import kk.callerModeOf
import app.chat.model2.AppUtils
import app.contacts2.ParcelableModel as ContactResult
import app.contacts2.ContactSuccess
import app.di4.ComponentHolder
import app.masking.ViewUtils
import miniapp.core.RouteDefaults
import kz.garroro.mobile.core.navigation.NavigationManager
import transferanalytics.TransferAnalyticsLogger
import transfers.ui.AccountKind as DropdownAccountType
import app.ui.levels.AnalyticsEvent as ErrorInfo
import app.media2.ProfileAdapter
import app.transfer.model3.Selected as AccountDropdownResult
import app.transfer.model3.OwnProduct as BasicSourceAccount
import app.transfer.model3.SavedCard as DescribedSourceAccount
import app.transfer.model3.AccountSelection as DropdownResult
import app.transfer.model3.ShowBackDrop as ErrorDropdownResult
import app.transfer.model3.DomesticCard as ExtendedSourceAccount
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.ShowAlert as NoticeDropdownResult
import app.transfer.model3.Purpose
import app.transfer.model3.SourceAccount
import app.transfers.analytics.TransferAnalyticsEvent
import app.ui.mapping.DsDropdownState
import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown

/**
 * Fragment result listener of the transfer screen; [mode] selects the handled result:
 * 0 - dialog result, 1 - account dropdown, 2 - purpose dropdown, otherwise - picked contact.
 */
class TransferResultListener(
    private val fragment: VectorSelectFragment,
    private val mode: Int,
) : FragmentResultListener {
    override fun onFragmentResult(key: String, result: Bundle) {
        when (mode) {
            0 -> {
                // A missing value, or one that is not a ParcelableState, becomes null and falls to
                // the else branch.
                val resultModel = result.get("result") as? ParcelableState
                when (resultModel) {
                    is DialogResultWithPattern -> {
                        // Check if the payload matches the result's pattern
                        val isAcquiringNavigation = resultModel.pattern.toRegex().matches(resultModel.payload)
                        if (isAcquiringNavigation) {
                            // Show the confirmation screen for the current transfer
                            val data = fragment.transferViewModel.transactionData.value
                            // The confirmation screen needs both the current transaction data and
                            // the source account's type; if either is null, nothing is shown.
                            if (data != null) {
                                val activeIcon = fragment.sourceAccount?.accountType
                                if (activeIcon != null) {
                                    fragment.flow?.showConfirmFragment(data, activeIcon)
                                }
                            }
                        } else {
                            val activityInstance = fragment.baseActivity
                            if (activityInstance != null) {
                                val component = ComponentHolder.getComponent()
                                // A payload that does not match is parsed as a deep link and
                                // resolved by the navigation manager. Without a base activity or a
                                // resolved target, the result is dropped.
                                val linkUri = AppUtils.parseDeepLink(resultModel.payload)
                                val target = (component.targetProvider as NavigationManager).resolve(linkUri)
                                if (target != null) {
                                    // Without a flow, the route options fall back to
                                    // RouteDefaults.defaultOptions and the analytics data to an
                                    // empty TargetAnalyticData.
                                    val options = fragment.flow?.let { callerModeOf(it) } ?: RouteDefaults.defaultOptions
                                    val clickData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                                    target.open(activityInstance, false, options, clickData, null)
                                }
                            }
                        }
                    }
                    is DialogResultCancelled -> {
                        // A cancelled fraud dialog for an IRIS error is forwarded to the flow
                        val errorState = fragment.transferViewModel.errorState.value
                        if (errorState != null) {
                            val rawError = errorState.ext
                            // The flow is told only when an error state exists, carries raw ext
                            // data and maps to the screen name IRIS; any other cancellation is
                            // ignored.
                            if (rawError != null && ErrorInfo.FACTORY(rawError).screenName == "IRIS") {
                                fragment.flow?.onCancelFraudDialog(errorState)
                            }
                        }
                    }
                    else -> Unit
                }
            }
            1 -> {
                // Both the account type and the selection come from the options backdrop's keys.
                // An unknown or missing type falls to else, but the back stack pop below still
                // runs.
                val accountType =
                    result.get("kz.garroro.mobile.DropdownSelectOptionsBackdrop#accountTypeKey") as? DropdownAccountType
                val selection = result.get("kz.garroro.mobile.DropdownSelectOptionsBackdrop#resultKey") as? DropdownResult
                when (accountType) {
                    DropdownAccountType.SOURCE -> {
                        when (selection) {
                            is AccountDropdownResult -> {
                                // The source is set only when the fragment has a transfer state,
                                // yet the notice, error and accessibility steps below run either
                                // way.
                                val holder = fragment.transferState
                                if (holder != null) {
                                    val account = selection.account
                                    val number = account.requisiteInputMethod
                                    // The source model is chosen by the position of the account type in its enum
                                    val source: SourceAccount? =
                                        when (account.viewType.ordinal) {
                                            0, 4 -> BasicSourceAccount(account, number)
                                            3, 5, 10 -> ExtendedSourceAccount(account, number, account.description)
                                            6 -> DescribedSourceAccount(account, account.description, number)
                                            else -> null
                                        }
                                    holder.setSourceAccount(source, true)
                                }
                                val account = selection.account
                                val notice = account.alert
                                // An alert on the account takes precedence; while it is set,
                                // booSheetData is not shown even when present.
                                if (notice != null) {
                                    fragment.showNotice(notice)
                                } else {
                                    account.booSheetData?.let { fragment.showError(it) }
                                }
                                val binding = fragment.binding
                                if (binding != null) {
                                    val container = binding.accountsContainer as LinearLayout
                                    // doOnReady defers the announcer until the container is ready.
                                    // Mode 0 makes it move focus to the source dropdown after the
                                    // announcement.
                                    ViewUtils.doOnReady(container, AccessibilityAnnouncer(fragment, selection, container, 0))
                                }
                            }
                            is NoticeDropdownResult -> fragment.showNotice(selection.alert)
                            is ErrorDropdownResult -> fragment.showError(selection.booSheetData)
                            else -> Unit
                        }
                    }
                    DropdownAccountType.TARGET -> {
                        when (selection) {
                            is AccountDropdownResult -> {
                                val account = selection.account
                                // The new target comes from ProfileAdapter.createAccountAction,
                                // using the account and its requisite input method. It goes
                                // through notifySelectionChanged rather than straight to the
                                // transfer state.
                                fragment.notifySelectionChanged(ProfileAdapter.createAccountAction(account, account.requisiteInputMethod, null), true)
                                val notice = account.alert
                                if (notice != null) {
                                    fragment.showNotice(notice)
                                } else {
                                    account.booSheetData?.let { fragment.showError(it) }
                                }
                                val binding = fragment.binding
                                if (binding != null) {
                                    val container = binding.accountsContainer as LinearLayout
                                    // Mode 1 makes the announcer move focus to the sum input
                                    // instead of the source dropdown.
                                    ViewUtils.doOnReady(container, AccessibilityAnnouncer(fragment, selection, container, 1))
                                }
                            }
                            is NoticeDropdownResult -> fragment.showNotice(selection.alert)
                            is ErrorDropdownResult -> fragment.showError(selection.booSheetData)
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
                // A notice result leaves the backdrop on the back stack. Any other result,
                // including a null or unknown one, pops back to and including the entry tagged for
                // the backdrop, since flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE.
                if (selection !is NoticeDropdownResult) {
                    fragment.childFragmentManager.popBackStack("kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop", 1)
                }
            }
            2 -> {
                // A missing value, or one that is not a Purpose, leaves the screen untouched.
                val purpose = result.get("kz.garroro.mobile.DropdownSelectPurposeBackdrop#resultKey") as? Purpose
                if (purpose != null) {
                    // The dropdown state is reset to DEFAULT before its text is set to the purpose
                    // title, and each of these steps checks the binding again.
                    fragment.binding?.let { binding ->
                        (binding.dsDropdownPurpose as DsDropdown).state = DsDropdownState.DEFAULT
                    }
                    val title = purpose.title
                    fragment.binding?.let { binding ->
                        (binding.dsDropdownPurpose as DsDropdown).getEditText()?.setText(title)
                    }
                    val holder = fragment.transferState
                    if (holder != null) {
                        // The data is copied with only purpose changed, and the purpose code is
                        // stored as a string.
                        holder.data = holder.data.copy(purpose = purpose.code.toString())
                    }
                    val logger = fragment.flow?.logger
                    if (logger != null) {
                        val params: Map<String, String?> = mapOf("purpose" to title)
                        val bundle = Bundle()
                        // Analytics values are cut to 100 characters
                        for ((paramKey, value) in LinkedHashMap(params)) {
                            // Each value is cut to its first 100 characters: a 130-character title
                            // keeps characters 0 to 99, a 100-character title is unchanged, and a
                            // null title is stored as a null string.
                            bundle.putString(paramKey, value?.let { if (it.length >= 100) it.substring(0, 100) else it })
                        }
                        // The event goes to every provider in
                        // VectorSelectFragment.analyticsProviders. Without a flow logger no event
                        // is sent, although the purpose has already been stored.
                        logger.logToAllSystems(
                            "transfers_large_sum_purpose_backdrop_click",
                            bundle,
                            VectorSelectFragment.analyticsProviders,
                        )
                    }
                }
            }
            else -> {
                // A missing value casts to null, but a value of a type other than ContactResult
                // makes this plain cast throw.
                val contactResult =
                    result.get("kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult") as ContactResult?
                if (contactResult is ContactSuccess) {
                    val pickedContact = contactResult.contact
                    val currentTarget = fragment.targetAccount
                    // Without a current target, nothing is logged or changed.
                    if (currentTarget != null) {
                        val transferAnalyticsData = fragment.flow?.transferAnalyticsData
                        val targetAnalyticData = fragment.flow?.targetAnalyticData
                        // The component is fetched twice, once for the analytics tracker and once
                        // for the AWS manager. The logger's click data holds only the flow's
                        // navigation item id.
                        val trackerComponent = ComponentHolder.getComponent()
                        val dispatcherComponent = ComponentHolder.getComponent()
                        val clickData = TargetAnalyticData(navigationItemId = targetAnalyticData?.navigationItemId)
                        val logger =
                            TransferAnalyticsLogger(
                                trackerComponent.analyticsWrapper as AnalyticsTracker,
                                dispatcherComponent.awsManager as AwsAnalytics,
                                clickData,
                            )
                        // Track the contact selection
                        logger.log(TransferAnalyticsEvent(transferAnalyticsData?.transferCategory, transferAnalyticsData?.cardDetailsPrefilled, 3))
                        // Only a phone target is updated; for any other target, the selection is
                        // logged and nothing else changes.
                        if (currentTarget is GarroroGoldByPhone) {
                            val phoneViewModel = fragment.phoneViewModel
                            // The phone number comes from the picked contact, so a null contact
                            // gives a null number. The cardholder name is cleared and the input
                            // method is set to pick-contact.
                            val updatedTarget =
                                currentTarget.copy(
                                    phoneNumber = pickedContact?.phoneNumber,
                                    cardHolderName = null,
                                    requisiteInputMethod = "pick-contact",
                                )
                            // The phone view model gets the updated target with flag true, while
                            // the pager's phone tab handler sends false.
                            phoneViewModel.onIntent(ToggleState(updatedTarget, true))
                            // An equal copy is built a second time and stored as the transfer
                            // state's target, so the view model and the state hold matching
                            // values.
                            fragment.transferState?.setTargetAccount(
                                currentTarget.copy(
                                    phoneNumber = pickedContact?.phoneNumber,
                                    cardHolderName = null,
                                    requisiteInputMethod = "pick-contact",
                                ),
                                true,
                            )
                        }
                    }
                }
            }
        }
    }
}
