/*
 * Routes fragment results from three dialogs to the card transfer fragment's view model and flow,
 * with the constructor's kind choosing the branch: 0 for a dialog that returns an action or a deep
 * link, 1 for account selection, and any other value for country selection. Each branch reads one
 * Parcelable from the Bundle and narrows it with a safe cast, so a missing or foreign result falls
 * through to a no-op. The account and country branches then pop their dialog's back stack entry
 * whether the user chose or cancelled. Decisions rely on the view model's LiveData values as they
 * stand when the result arrives.
 */
package app.flow.collectors

import analytics9.TargetAnalyticData
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import links.parseDeepLink
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableState
import draftsources.DraftSource
import kk.callerModeOf
import app.parcel9.AccountSelectCancelled
import app.parcel9.AccountSelectResult
import app.parcel9.AccountData as AccountSelected
import app.parcel9.CountrySelectCancelled
import app.parcel9.CountrySelectResult
import app.parcel9.PatternParcelable as CountrySelected
import app.di4.ComponentHolder
import java.util.regex.Pattern
import miniapp.core.RouteDefaults
import kz.garroro.mobile.core.navigation.NavigationManager
import app.ui.levels.AnalyticsEvent
import transferevents.CountrySelectedEvent
import app.transfer.model3.ConfirmResult
import app.transfer.model3.ErrorResult
import transfermodel.TransferDraft
import app.model16.FocusTarget

/**
 * One class serves all three dialogs; kind alone picks the branch and requestKey is never read.
 */
class InternationalTransferResultListener(
    private val fragment: CardTransferFragment,
    private val kind: Int
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            // Result of a dialog that carries either an in-app action or a deep link
            0 -> {
                val result = bundle.getParcelable<Parcelable>("result") as? ParcelableState
                when (result) {
                    is DialogResultWithPattern -> {
                        // Both the regex and the value come from the dialog; matches() requires
                        // the whole value to match, and the pattern needs at least one capture
                        // group because group(1) is read as the action name, e.g. a match yielding
                        // "focusCard" selects the card target.
                        val fraudPatternMatcher = Pattern.compile(result.pattern).matcher(result.value)
                        when {
                            fraudPatternMatcher.matches() -> {
                                when (fraudPatternMatcher.group(1)) {
                                    "focusPhone" -> fragment.viewModel.selectTransferMethod(FocusTarget.BY_PHONE)
                                    "focusCard" -> fragment.viewModel.selectTransferMethod(FocusTarget.BY_CARD)
                                    else -> {
                                        // Any other action name re-opens confirmation, but only
                                        // when the last reset value is a ConfirmResult; the
                                        // account type is null if the state or source account is
                                        // absent.
                                        fragment.viewModel.resetLiveData.value?.run {
                                            if (this is ConfirmResult) {
                                                val accountType = fragment.viewModel.stateLiveData.value
                                                    ?.sourceAccount?.accountType
                                                fragment.flow?.showConfirmFragment(this.confirmData, accountType)
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                // A value that does not match is treated as a deep link;
                                // targetProvider is cast to NavigationManager, so any other
                                // provider type throws, and nothing opens when there is no
                                // activity or no route resolves. Caller mode and analytic data
                                // fall back to defaults when there is no flow.
                                fragment.baseActivity?.apply {
                                    (ComponentHolder.getComponent().targetProvider as NavigationManager)
                                        .resolve(parseDeepLink(result.value))
                                        ?.open(
                                            this@apply,
                                            false,
                                            fragment.flow?.let { callerModeOf(it) }
                                                ?: RouteDefaults.defaultOptions,
                                            fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                                            null
                                        )
                                }
                            }
                        }
                    }
                    is DialogResultCancelled -> {
                        // A cancel reaches the flow only for an ErrorResult whose error has ext
                        // mapping to screen name "IRIS"; every other cancel is ignored.
                        fragment.viewModel.resetLiveData.value?.run {
                            if (this is ErrorResult) {
                                error?.let { apiError ->
                                    apiError.ext?.let {
                                        if (AnalyticsEvent.FACTORY(it).screenName == "IRIS") {
                                            fragment.flow?.onCancelFraudDialog(apiError)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            // Result of the international account selection dialog
            1 -> {
                // A missing key or a non-AccountSelectResult gives null, which lands in the else
                // branch.
                val result = bundle.getParcelable<Parcelable>(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#resultKey"
                ) as? AccountSelectResult
                when (result) {
                    // Chosen: the view model has no selectAccount; onExchangeLoaded is its one BankRates entry (sets the phone target's selectedBank), called nowhere else.
                    is AccountSelected -> fragment.viewModel.onExchangeLoaded(result.account)
                    is AccountSelectCancelled -> Unit
                    else -> Unit
                }
                // Runs after any outcome; inclusive pop removes the dialog's tagged transaction
                // and everything above it.
                fragment.childFragmentManager.popBackStack(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#transactionTag",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            // Result of the international country selection dialog
            else -> {
                val result = bundle.getParcelable<Parcelable>(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#resultKey"
                ) as? CountrySelectResult
                when (result) {
                    is CountrySelected -> {
                        val viewModel = fragment.viewModel
                        val country = result.pattern
                        // When there is no draft, updateDraft receives null instead of a copy;
                        // otherwise the copy carries the chosen country and the picker source.
                        viewModel.updateDraft(
                            viewModel.draft?.let {
                                TransferDraft.copyWith(it, null, null, country, null, DraftSource.COUNTRY_PICKER, 15)
                            }
                        )
                        // Logging is skipped without a flow or logger; the transfer type and focus
                        // codes are null when the state is not yet set.
                        fragment.flow?.logger?.let { logger ->
                            val transferType = fragment.viewModel.stateLiveData.value?.transferType?.code
                            val focusTarget = fragment.viewModel.stateLiveData.value?.focusTarget?.code
                            logger.logEvent(CountrySelectedEvent(transferType, focusTarget, result.country.code))
                        }
                    }
                    is CountrySelectCancelled -> Unit
                    else -> Unit
                }
                fragment.childFragmentManager.popBackStack(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#transactionTag",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }
}
