/*
 * Handles fragment results for the checkout step, with caseIndex choosing between two kinds of
 * result. Index 0 reads a dialog result: input matching the dialog's pattern moves on to
 * confirmation, other input is opened as a deep link, and a cancel with an IRIS screen name
 * cancels the fraud dialog. Every other index reads an account select result, applies the chosen
 * account to the source or target side, then shows the account's alert or backdrop. That path ends
 * by popping the account select dialog's back stack entry.
 */
package transfers.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import analytics9.TargetAnalyticData
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableState
import kk.callerModeOf
import app.chat.model2.AppUtils
import app.di4.ComponentHolder
import app.media2.ProfileAdapter
import app.coroutine.resume.Utils
import app.transfer.model3.AccountSelection
import app.transfer.model3.Selected
import app.transfer.model3.ShowAlert
import app.transfer.model3.ShowBackDrop
import app.transfer.model3.SavedCard
import app.transfer.model3.DomesticCard
import app.transfer.model3.OwnProduct
import app.transfer.model3.SourceAccount
import app.ui.levels.AnalyticsEvent
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import miniapp.core.RouteDefaults
import kz.garroro.mobile.core.navigation.NavigationManager
import java.util.regex.Pattern

class TransferResultListener2(
    val caseIndex: Int,
    val fragment: VectorSelectFragment,
) : FragmentResultListener {
    /**
     * Same object as the primary constructor; only the argument order differs.
     */
    constructor(fragment: VectorSelectFragment, caseIndex: Int) : this(caseIndex, fragment)

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val screen = fragment
        when (caseIndex) {
            0 -> { val result = Utils.getBundleValue(requestKey, "<unused var>", bundle, "bundle", "result")
                val state: ParcelableState? = result as? ParcelableState
                val viewModelLazy = screen.viewModel
                // A result that is neither a pattern result nor a cancel, including null, is
                // ignored.
                if (state is DialogResultWithPattern) {
                    val pattern = Pattern.compile(state.pattern)
                    val input = state.value
                    // matches() requires the whole input to fit the pattern. For example, with
                    // pattern \d+ the input 123 goes to confirmation, while 123a is treated as a
                    // deep link.
                    if (pattern.matcher(input).matches()) {
                        // Confirmation opens only when transaction data, a source account and its
                        // account type are all present; otherwise the matched input is dropped
                        // without feedback.
                        val value = (viewModelLazy as TransferProcessViewModel).transactionData.value
                        if (value != null) {
                            val sourceAccount = screen.getSourceAccount()
                            if (sourceAccount != null) {
                                val accountType = sourceAccount.accountType
                                if (accountType != null) {
                                    screen.flow?.showConfirmFragment(value, accountType)
                                }
                            }
                        }
                    } else {
                        // Input that does not match the pattern is opened as a deep link.
                        val baseActivity = screen.baseActivity
                        if (baseActivity != null) {
                            val component = ComponentHolder.component
                            val deepLink = AppUtils.parseDeepLink(input)
                            val route = (component.targetProvider as NavigationManager).resolve(deepLink)
                            if (route != null) {
                                val flow = screen.flow
                                // Uses the options from callerModeOf(flow), falling back to
                                // RouteDefaults.defaultOptions when the flow is null or that call
                                // yields null.
                                val options = flow?.let { callerModeOf(it) } ?: RouteDefaults.defaultOptions
                                // Without a flow, an empty TargetAnalyticData is used so that the
                                // route can still open.
                                val targetAnalyticData = screen.flow?.targetAnalyticData ?: TargetAnalyticData()
                                route.open(baseActivity, false, options, targetAnalyticData, null)
                            }
                        }
                    }
                } else if (state is DialogResultCancelled) {
                    val value = (viewModelLazy as TransferProcessViewModel).errorData.value
                    if (value != null) {
                        val ext = value.ext
                        if (ext != null) {
                            // Only an error whose ext builds an event with the screen name IRIS
                            // triggers onCancelFraudDialog; other cancels do nothing.
                            val isIris = AnalyticsEvent.FACTORY(ext).screenName == "IRIS"
                            if (isIris) {
                                screen.flow?.onCancelFraudDialog(value)
                            }
                        }
                    }
                }; Unit }
            else -> { val result = Utils.getBundleValue(requestKey, "<unused var>", bundle, "bundle",
                    "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#accountTypeKey")
                // A value that is not an AccountKind falls to the else branch, so only the back
                // stack pop below takes effect.
                val accountKind = result as? AccountKind
                val rawSelection = bundle["kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#resultKey"]
                val accountSelection = rawSelection as? AccountSelection
                when (accountKind) {
                            AccountKind.SOURCE -> {
                                if (accountSelection is Selected) {
                                    val account = accountSelection.account
                                    val transferState = screen.transferState
                                    if (transferState != null) {
                                        val inputMethod = account.requisiteInputMethod
                                        // The source type follows the ordinal of the account's view type.
                                        val source: SourceAccount? = when (account.viewType.ordinal) {
                                            // For example, an ordinal of 6 gives a SavedCard.
                                            // Unlisted ordinals give null, and that null is still
                                            // passed to chooseSourceAccount.
                                            0, 4 -> OwnProduct(account, inputMethod)
                                            3, 5, 10 -> DomesticCard(account, inputMethod, account.requisiteValue)
                                            6 -> SavedCard(account, account.requisiteValue, inputMethod)
                                            else -> null
                                        }
                                        // The source is applied only when a transfer state exists,
                                        // but the alert or backdrop handling below runs either
                                        // way.
                                        transferState.chooseSourceAccount(source, true)
                                    }
                                    // After a selection, an account alert takes precedence and its
                                    // backdrop is shown only when there is no alert.
                                    val alert = account.alert
                                    if (alert != null) {
                                        screen.handleNavigation(alert)
                                    } else {
                                        val backDrop = account.booSheetData
                                        if (backDrop != null) {
                                            screen.showNewsDialog(backDrop)
                                        }
                                    }
                                } else if (accountSelection is ShowAlert) {
                                    screen.handleNavigation(accountSelection.alert)
                                } else if (accountSelection is ShowBackDrop) {
                                    screen.showNewsDialog(accountSelection.booSheetData)
                                }; Unit }
                            AccountKind.TARGET -> {
                                if (accountSelection is Selected) {
                                    val account = accountSelection.account
                                    // The target is built from the account and its input method,
                                    // with null as the third argument.
                                    val targetAccount = ProfileAdapter.createAccountAction(account, account.requisiteInputMethod, null)
                                    screen.onTargetAccountChanged(targetAccount, true)
                                    val alert = account.alert
                                    if (alert != null) {
                                        screen.handleNavigation(alert)
                                    } else {
                                        val backDrop = account.booSheetData
                                        if (backDrop != null) {
                                            screen.showNewsDialog(backDrop)
                                        }
                                    }
                                } else if (accountSelection is ShowAlert) {
                                    screen.handleNavigation(accountSelection.alert)
                                } else if (accountSelection is ShowBackDrop) {
                                    screen.showNewsDialog(accountSelection.booSheetData)
                                }; Unit }
                            else -> { Unit }
                        }
                // Runs for every account select result, including unknown kinds and selections.
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with the
                // dialog's transaction tag is removed too.
                val fm = screen.childFragmentManager
                val flag = 1
                fm.popBackStack("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#transactionTag", flag)
            }
        }
    }
}
