/*
 * SmsEventHandler is one function object whose integer kind picks which handler it runs for the
 * backdrop fragment that owns it. The handlers build the view model from a saved-state handle,
 * react to alert buttons and links, take SMS-code results, render amount and account states, show
 * effect dialogs and finish with the result animation. Some kinds set up others: kind 2 registers
 * a kind 5 handler for "alert_request_key", and kind 9 registers a kind 6 handler before it opens
 * the SMS dialog. Every handler works through the owner's binding, flow and viewModel, and most of
 * them reset the submit button to DEFAULT.
 */
package app.amount.input

import animation.areAnimationsEnabled
import app.account.model.AccountType
import app.navigation5.AccountSelectBottomSheet
import callback.noop.AccountActions
import callback.noop.AccountSourceValidator
import callback.noop.AccountsActions
import callback.noop.ExchangeActions
import callback.noop.BraleRiaActions
import callback.noop.BraleRiaLoggedActions
import callback.noop.SmsActions
import callback.noop.UnitCallbacks
import callback.noop.ValidationActions
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.ButtonAction
import app.alert.LinkAction
import app.alert.ParcelableBase
import alertstyle.applyAlertStyle
import analytics9.TargetAnalyticData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.coroutineScope
import animation.bindStatusIconAnimationListener
import app.ui.widgets.CursorPlacer
import model.mode.ButtonState
import app.feature.factory.ButtonStyle
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import transfersscope.TransfersScope
import app.facecheck3.LambdaDispatcher
import app.dropdown.payment.DefaultBadgeState
import app.dropdown.payment.DefaultSubheadState
import app.dropdown.payment.ErrorSubheadState
import app.dropdown.payment.ReadOnlyBadgeState
import app.parcel12.AccountsParcel
import app.parcel12.AlertParcel
import app.parcel12.BottomSheetAction
import app.parcel12.BottomSheetParcel
import app.parcel12.FlagAction
import app.parcel12.ParcelableEntity
import app.parcel12.ParcelableRecord
import actions.ReloadAction as ResetSmsAction
import app.parcel12.TransactionAction as ShowSmsEffect
import actions.CloseAction as SmsCancelAction
import app.parcel12.SMSEntered as SmsEnteredAction
import app.parcel12.TargetAction as SmsErrorEffect
import phone.maskPhone as maskValue
import app.scenario3.IconBinder as ScenarioFormatter
import app.call.status.UiHelpers
import kk.FlowUtils
import inputsum.state.FilterKind
import inputsum.state.InputState
import miniapp.core.MiniAppRoute
import kz.garroro.mobile.core.navigation.NavigationManager
import app.transfer.flow.DeferredParser
import payments.component.PaymentComponentHolder
import app.di13.ProviderFactory
import app.transfers.redesign.RedesignResultHolder
import app.di7.ContextProvider
import international.transfers.common.ResourceManager
import app.executors.SmsDialogs as ResultListeners
import screen.closeScreen
import screen.listenForResult
import screen.sendDialogResult
import screen.showAlertDialog
import app.error.SmsInputType
import app.parcel2.FlowResultCancelled
import app.parcel2.FlowResultClosed
import app.parcel2.FlowResultFailed
import smsresult.SmsCodeResult
import smsresult.SmsResult
import app.transfer.state.AccountPickEvent
import app.transfer.state.AmountState
import app.transfer.state.SmsButtonState
import app.transfer.state.OwnErrorState as SourceAccountError
import app.transfer.state.AccountState as SourceAccountSelected
import app.transfer.state.SourceUiEvent
import app.transfer.state.ValidationError as TargetAccountError
import app.transfer.state.DataLoad as TargetAccountSelected
import app.transfer.state.TargetUiEvent
import app.transfer.state.TransferDetails
import app.transfer.state.ValidationErrorWithAmount
import steps.FlowStep
import app.image3.BundleUtils
import app.account.ui.FennoDexViewModel
import app.masking.ViewUtils

/**
 * Callbacks of [OwnTransferBackdropFragment]; [kind] selects which one this instance runs.
 */
class SmsEventHandler(val owner: OwnTransferBackdropFragment, val kind: Int) : (Any?) -> Any {

    /**
     * Casts value to the type that the kind expects, so a value of another type throws
     * ClassCastException. Kinds 0 to 13 have their own branches, and any other kind falls to the
     * final else, which reads value as a nullable RedesignResultHolder. Only kind 0 returns a
     * useful object; every other branch ends in the shared return of Unit.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val handle = value as SavedStateHandle
                // requireContext throws if the fragment is not attached, so kind 0 must run while
                // the owner is attached.
                val contextProvider = ResourceManager(owner.requireContext())
                val registry = TransfersScope
                // Each dependency is fetched from TransfersScope, keyed by the hashCode of its
                // class and tied to the owner's lifecycle coroutine scope. The lazy value is then
                // cast to the expected type, and a registry entry of another type throws here.
                val loggedActions = registry.lazyOf<Any>(BraleRiaLoggedActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as BraleRiaLoggedActions
                val braleRiaActions = registry.lazyOf<Any>(BraleRiaActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as BraleRiaActions
                val smsActions = registry.lazyOf<Any>(SmsActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as SmsActions
                val accountActions = registry.lazyOf<Any>(AccountActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as AccountActions
                val unitCallbacks = registry.lazyOf<Any>(UnitCallbacks::class.hashCode(), false, owner.lifecycle.coroutineScope).value as UnitCallbacks
                val accountSourceValidator = registry.lazyOf<Any>(AccountSourceValidator::class.hashCode(), false, owner.lifecycle.coroutineScope).value as AccountSourceValidator
                val validationActions = registry.lazyOf<Any>(ValidationActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as ValidationActions
                val accountsActions = registry.lazyOf<Any>(AccountsActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as AccountsActions
                val exchangeActions = registry.lazyOf<Any>(ExchangeActions::class.hashCode(), false, owner.lifecycle.coroutineScope).value as ExchangeActions
                // The arguments are positional, so their order must match the FennoDexViewModel
                // constructor exactly: handle, resources, then the nine looked-up dependencies.
                return FennoDexViewModel(
                    handle,
                    contextProvider,
                    loggedActions,
                    braleRiaActions,
                    smsActions,
                    accountActions,
                    unitCallbacks,
                    accountSourceValidator,
                    validationActions,
                    accountsActions,
                    exchangeActions
                )
            }
            // Kind 1 handles an alert result. A button with a URL or a link may open a route, and
            // the screen is closed afterwards whatever the event was.
            1 -> {
                val event = value as ParcelableBase
                when (event) {
                    is ButtonAction -> {
                        // A button with no action, or an action with no url, skips navigation and
                        // goes straight to the close below.
                        val url = event.button.action?.url
                        if (url != null) {
                            // The URL is parsed and then resolved by the navigation manager. A
                            // null route opens nothing, but the screen is still closed.
                            val parsedDeepLink = AppUtils.parseDeepLink(url)
                            // The cast throws if the payment component supplies a navigation
                            // manager of any other type.
                            val route = (PaymentComponentHolder.component.navigationManager as NavigationManager).resolve(parsedDeepLink)
                            if (route != null) {
                                val activity = owner.requireActivity()
                                // Here the navigator comes from UiHelpers.findLevel on the owner,
                                // while kind 5 derives it from the flow's caller mode instead.
                                val navigator = UiHelpers.findLevel(owner)
                                // Analytics fall back to a new TargetAnalyticData when the flow or
                                // its data is null. The last argument is false here and in kind 5,
                                // but true in kind 4.
                                MiniAppRoute.openRouteSimple(
                                    16,
                                    navigator,
                                    activity,
                                    (owner.flow?.targetAnalyticData ?: TargetAnalyticData()),
                                    route,
                                    false,
                                )
                            }
                        }
                    }

                    is LinkAction -> {
                        // A link event wraps its raw link in DeepLink2 directly rather than going
                        // through AppUtils.parseDeepLink.
                        val parsedDeepLink = DeepLink2(event.link)
                        val route = (PaymentComponentHolder.component.navigationManager as NavigationManager).resolve(parsedDeepLink)
                        if (route != null) {
                            val activity = owner.requireActivity()
                            val navigator = UiHelpers.findLevel(owner)
                            MiniAppRoute.openRouteSimple(
                                16,
                                navigator,
                                activity,
                                (owner.flow?.targetAnalyticData ?: TargetAnalyticData()),
                                route,
                                false,
                            )
                        }
                    }

                    else -> owner.closeScreen()
                }
                // This runs after the when for every event type, including button and link events
                // that navigated.
                owner.closeScreen()
            }
            // Kind 2 only checks the type of value with a cast. It then registers a kind 5
            // handler, so alert results under "alert_request_key" reach that branch.
            2 -> {
                value as ParcelableBase
                owner.listenForResult("alert_request_key", SmsEventHandler(owner, 5))
            }
            // Kind 3 runs the flow transaction for a button tap before closing; any other event
            // only closes the screen.
            3 -> {
                val event = value as ParcelableBase
                when (event) {
                    is ButtonAction -> {
                        // If the flow or its flowManager is null, the transaction is skipped
                        // without error and the screen still closes.
                        owner.flow?.flowManager?.executeTransaction(FlowStep(19))
                        owner.closeScreen()
                    }

                    else -> owner.closeScreen()
                }
            }
            // Kind 4 works like kind 1 for buttons, except that a button with no action closes at
            // once and routes open with the last flag true.
            4 -> {
                val event = value as ParcelableBase
                when (event) {
                    is ButtonAction -> {
                        val alertAction = event.button.action
                        if (alertAction == null) {
                            owner.closeScreen()
                        } else {
                            val url = alertAction.url
                            if (url != null) {
                                val parsedDeepLink = AppUtils.parseDeepLink(url)
                                val route = (PaymentComponentHolder.component.navigationManager as NavigationManager).resolve(parsedDeepLink)
                                if (route != null) {
                                    val activity = owner.requireActivity()
                                    val navigator = UiHelpers.findLevel(owner)
                                    // The final true separates this branch from kinds 1 and 5,
                                    // which pass false.
                                    MiniAppRoute.openRouteSimple(
                                        16,
                                        navigator,
                                        activity,
                                        (owner.flow?.targetAnalyticData ?: TargetAnalyticData()),
                                        route,
                                        true,
                                    )
                                }
                            }
                            // The screen is closed whether or not a route was resolved, and it is
                            // closed again after the when.
                            owner.closeScreen()
                        }
                    }

                    else -> owner.closeScreen()
                }
                owner.closeScreen()
            }
            // Kind 5 is the handler that kind 2 registers for "alert_request_key". Links and other
            // events only close the screen.
            5 -> {
                val event = value as ParcelableBase
                when (event) {
                    is ButtonAction -> {
                        val alertAction = event.button.action
                        if (alertAction == null) {
                            owner.closeScreen()
                        } else {
                            val url = alertAction.url
                            if (url != null) {
                                val parsedDeepLink = AppUtils.parseDeepLink(url)
                                val route = (PaymentComponentHolder.component.navigationManager as NavigationManager).resolve(parsedDeepLink)
                                if (route != null) {
                                    val activity = owner.requireActivity()
                                    // The navigator is null when the owner has no flow, and that
                                    // null is passed on to openRouteSimple.
                                    val navigator = owner.flow?.let { FlowUtils.callerModeOf(it) }
                                    MiniAppRoute.openRouteSimple(
                                        16,
                                        navigator,
                                        activity,
                                        (owner.flow?.targetAnalyticData ?: TargetAnalyticData()),
                                        route,
                                        false,
                                    )
                                }
                            }
                            owner.closeScreen()
                        }
                    }

                    is LinkAction -> owner.closeScreen()
                    else -> owner.closeScreen()
                }
                owner.closeScreen()
            }
            // Kind 6 receives the SMS dialog's result after kind 9 registers it. Cancelled and
            // failed results both send the same cancel action to the view model.
            6 -> {
                val result = value as SmsResult
                when (result) {
                    is FlowResultClosed -> {
                        // A closed dialog resets the SMS state, returns the submit button to
                        // DEFAULT and then runs FlowStep(20) on the flow manager, if there is one.
                        owner.viewModel.handleEvent(ResetSmsAction)
                        owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
                        owner.flow?.flowManager?.executeTransaction(FlowStep(20))
                    }

                    is FlowResultCancelled -> owner.viewModel.handleEvent(SmsCancelAction)
                    is FlowResultFailed -> owner.viewModel.handleEvent(SmsCancelAction)
                    is SmsCodeResult -> {
                        val code = result.code
                        // An input-type value that SmsInputType does not recognise is recorded as
                        // MANUAL.
                        val inputType = SmsInputType.fromValue(result.inputType.value) ?: SmsInputType.MANUAL
                        // Transfer analytics may be null when the owner has no flow; the code is
                        // sent with them either way.
                        owner.viewModel.handleEvent(SmsEnteredAction(code, inputType, owner.flow?.transferAnalyticsData))
                    }

                    else -> {}
                }
            }
            // Kind 7 renders amount states. If the model has an exchange rate, the sum fields are
            // bound; otherwise the plain amount fields are. Every event then resets the submit
            // button.
            7 -> {
                val event = value as AccountPickEvent
                when (event) {
                    is AmountState -> {
                        val amountUiModel = event.amountUiModel
                        // The button state is updated from the model before any fields are bound.
                        owner.handleButtonState(amountUiModel)
                        if (amountUiModel.rate != null) {
                            owner.bindSumFields(amountUiModel)
                        } else {
                            owner.bindAmountFields(amountUiModel)
                        }
                    }
                    is ValidationErrorWithAmount -> {
                        // The model is nullable here. With a null model the button state is left
                        // alone, the rate check below is false and bindAmountFields gets null.
                        val amountUiModel = event.amountUiModel
                        if (amountUiModel != null) {
                            owner.handleButtonState(amountUiModel)
                        }
                        val validationError = event.validationError
                        // Example: a model with a rate and an error titled "Too much" binds the
                        // sum fields and shows "Too much" as an ERROR hint on layoutView. Without
                        // a rate, the hint goes on container instead.
                        if (amountUiModel?.rate != null) {
                            owner.bindSumFields(amountUiModel)
                            // An error with no title shows no hint, but the fields are still
                            // bound.
                            val sum = validationError.error.title
                            if (sum != null) {
                                owner.binding?.let {
                                    val dsInputGroupSum = it.layoutView
                                    dsInputGroupSum.hasHint = true
                                    // The rate path sets an InputState on layoutView, while the
                                    // other path sets a FilterKind on container.
                                    dsInputGroupSum.state = InputState.ERROR
                                    dsInputGroupSum.hint = sum
                                }
                            }
                        } else {
                            owner.bindAmountFields(amountUiModel)
                            val sum = validationError.error.title
                            if (sum != null) {
                                owner.binding?.let {
                                    val dsInputSum = it.container
                                    dsInputSum.hasHint = true
                                    dsInputSum.state = FilterKind.ERROR
                                    dsInputSum.hint = sum
                                    // SumInputAction(owner, 0) is deferred until the container
                                    // view is ready.
                                    ViewUtils.doOnReady(dsInputSum, SumInputAction(owner, 0))
                                }
                            }
                        }
                    }
                    else -> {}
                }
                // This runs after every AccountPickEvent, including types that the when ignores.
                owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
            }
            // Kind 8 turns view-model records into account-picker sheets, alerts or the result
            // dialog. Record types not listed do nothing.
            8 -> {
                val record = value as ParcelableRecord
                when (record) {
                    is AccountsParcel -> {
                        // SOURCE and TARGET build the same sheet and differ only in the tag
                        // suffix. Each account type therefore gets its own fragment tag, and other
                        // account types add nothing.
                        when (record.accountType) {
                            AccountType.SOURCE -> {
                                // The sheet is added to the owner's child fragment manager, so it
                                // belongs to this fragment.
                                val transaction = owner.childFragmentManager.beginTransaction()
                                val targetAnalyticData = owner.flow?.targetAnalyticData ?: TargetAnalyticData()
                                transaction.add(
                                    AccountSelectBottomSheet().apply {
                                        arguments = BundleUtils.bundleOf(
                                            "kz.garroro.mobile.AccountSelectBottomSheet#Accounts" to record.accounts,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#AccountType" to record.accountType,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#AccountSelected" to record.selected,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#TargetAnalyticData" to targetAnalyticData
                                        )
                                    },
                                    "kz.garroro.mobile.AccountSelectBottomSheet#TagBackdrop" + AccountType.SOURCE
                                )
                                // commit() schedules the add rather than running it at once, and
                                // it throws IllegalStateException if the owner's state has already
                                // been saved.
                                transaction.commit()
                            }
                            AccountType.TARGET -> {
                                val transaction = owner.childFragmentManager.beginTransaction()
                                val targetAnalyticData = owner.flow?.targetAnalyticData ?: TargetAnalyticData()
                                transaction.add(
                                    AccountSelectBottomSheet().apply {
                                        arguments = BundleUtils.bundleOf(
                                            "kz.garroro.mobile.AccountSelectBottomSheet#Accounts" to record.accounts,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#AccountType" to record.accountType,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#AccountSelected" to record.selected,
                                            "kz.garroro.mobile.AccountSelectBottomSheet#TargetAnalyticData" to targetAnalyticData
                                        )
                                    },
                                    "kz.garroro.mobile.AccountSelectBottomSheet#TagBackdrop" + AccountType.TARGET
                                )
                                // Like the SOURCE branch, the TARGET sheet is committed
                                // asynchronously under its own tag.
                                transaction.commit()
                            }
                        }
                    }
                    is AlertParcel -> {
                        // The submit button is reset before either kind of alert is built.
                        owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
                        val fault = record.payload
                        val alertKey = record.alertKey
                        if (fault != null) {
                            // A payload with no title is copied with a fallback title taken from
                            // string resources. A payload that has a title is used as it is.
                            val processedFault = if (fault.title == null) {
                                fault.copy(title = owner.getString(2131952066))
                            } else fault
                            // With no context attached, no alert is shown at all.
                            owner.context?.let {
                                val alertBuilder = AlertBuilder()
                                alertBuilder.applyAlertStyle(processedFault, it)
                                alertBuilder.setCancelable(ProviderFactory(11) as () -> Boolean)
                                val alert = alertBuilder.build(alertKey)
                                alert.showAlertDialog(owner.childFragmentManager)
                            }
                        } else {
                            // Without a payload, the alert is built from a string resource code
                            // and a list of items. A null code leaves the alert without a title.
                            val message = record.code?.let { owner.getString(it) }
                            val alertBuilder = AlertBuilder()
                            if (message != null) {
                                alertBuilder.setTitle(DeferredParser(message, 19) as () -> String)
                            }
                            alertBuilder.setCancelable(ProviderFactory(11) as () -> Boolean)
                            // Each item becomes one button built through CursorPlacer(item, 5,
                            // owner), in list order. A null list adds no buttons.
                            record.items?.forEach { item ->
                                AlertBuilder.addButton(alertBuilder, CursorPlacer(item, 5, owner) as () -> AlertButton)
                            }
                            // Both alert paths use the record's alertKey as the dialog key.
                            val alert = alertBuilder.build(alertKey)
                            alert.showAlertDialog(owner.childFragmentManager)
                        }
                    }
                    is BottomSheetParcel -> {
                        // Shows the same result dialog as the BottomSheetAction effect in kind 9.
                        owner.showResultDialog(record.bottomSheetData)
                    }
                }
            }
            // Kind 9 handles one-shot view-model effects: showing the SMS dialog, SMS errors,
            // closing SMS and showing the result dialog. Other effects are ignored.
            9 -> {
                val entity = value as ParcelableEntity
                when (entity) {
                    is ShowSmsEffect -> {
                        // The label is masked with maskValue using a pattern string, then
                        // formatted into the dialog text. A null label gives null parameters.
                        val bottomSheetParams = entity.label?.let {
                            owner.getString(2131952962, maskValue(it, owner.getString(2131952386)))
                        }
                        // The kind 6 result listener is registered on the flow's current fragment
                        // manager before the dialog opens, so the dialog's result is routed back
                        // into kind 6.
                        owner.flow?.flowManager?.currentFragmentManager()?.let {
                            ResultListeners.setResultListener(it, owner, SmsEventHandler(owner, 6))
                        }
                        owner.flow?.showSmsRedesignDialog(bottomSheetParams)
                    }
                    is SmsErrorEffect -> {
                        val code = entity.target
                        // A null target stays null and is passed to applyAlertStyle as it is. A
                        // target with no title is copied with the fallback title.
                        val alert = if (code?.title == null) {
                            code?.copy(title = owner.getString(2131952066))
                        } else code
                        owner.context?.let {
                            val alertBuilder = AlertBuilder()
                            alertBuilder.applyAlertStyle(alert, it)
                            alertBuilder.setCancelable(ProviderFactory(11) as () -> Boolean)
                            // The SMS error alert always uses the fixed key "sms_error", unlike
                            // kind 8, which takes the key from the record.
                            val alertDialog = alertBuilder.build("sms_error")
                            alertDialog.showAlertDialog(owner.childFragmentManager)
                        }
                    }
                    is FlagAction -> {
                        // Passes the effect's flag to the flow's closeSms; nothing happens if the
                        // owner has no flow.
                        owner.flow?.closeSms(entity.flag)
                    }
                    is BottomSheetAction -> {
                        owner.showResultDialog(entity.bottomSheetData)
                    }
                    else -> {}
                }
            }
            // Kind 10 renders the source-account dropdown (contentView) and its informer
            // (buttonView), or the error state, and then resets the submit button.
            10 -> {
                val state = value as SourceUiEvent
                when (state) {
                    is SourceAccountSelected -> {
                        val ownAccountUiModel = state.ownAccountUiModel
                        owner.binding?.let {
                            val dsDropdownPayment = it.contentView
                            // With no account, the dropdown shows the default subhead label, the
                            // informer is cleared and the accessibility prefix is removed.
                            if (ownAccountUiModel == null) {
                                dsDropdownPayment.type = DefaultSubheadState(owner.getString(2131952199))
                                owner.bindInformer(null, owner.binding?.buttonView)
                                owner.binding?.contentView?.setContentDescriptionPrefix(null)
                            } else {
                                // Only an explicit false counts here; a null includesFee is
                                // treated like true.
                                val isDefaultCardView = ownAccountUiModel.includesFee == false
                                val forContent = ownAccountUiModel.reference
                                val mainContent = ownAccountUiModel.secondaryId
                                val largeContent = ownAccountUiModel.primaryId
                                val smallContent = ownAccountUiModel.totalAmount
                                // Example: primaryId "own-product" with includesFee false gives a
                                // read-only badge, while includesFee true or null gives a default
                                // badge with an icon. Any other primaryId keeps the dropdown's
                                // previous type but still updates the hint, informer and
                                // description.
                                if (isDefaultCardView && largeContent == "own-product") {
                                    dsDropdownPayment.type = (
                                        ReadOnlyBadgeState(
                                            leftValue = mainContent ?: "",
                                            rightValue = smallContent,
                                            caption = null,
                                            badgeLink = forContent?.let { ScenarioFormatter.resolveUrl(it) }
                                        )
                                    )
                                } else if (largeContent == "own-product") {
                                    dsDropdownPayment.type = (
                                        DefaultBadgeState(
                                            mainContent ?: "",
                                            smallContent,
                                            forContent?.let { ScenarioFormatter.resolveUrl(it) },
                                            2131231649
                                        )
                                    )
                                }
                                owner.binding?.contentView?.hasHint = false
                                // A null fee clears the informer; otherwise the fee is converted
                                // to a banner.
                                owner.bindInformer(ownAccountUiModel.fee?.toBanner(), owner.binding?.buttonView)
                                dsDropdownPayment.setContentDescriptionPrefix(owner.getString(2131952199))
                            }
                        }
                        // The hint is cleared here as well, so it also goes off in the null-model
                        // case, where the branch above did not clear it.
                        owner.binding?.contentView?.hasHint = false
                    }
                    is SourceAccountError -> {
                        // An error with no title leaves the dropdown unchanged; only the button
                        // reset below runs.
                        val title = state.ownError.error.title
                        if (title != null) {
                            owner.binding?.let {
                                val dsDropdownPayment = it.contentView
                                dsDropdownPayment.hasHint = true
                                dsDropdownPayment.type = ErrorSubheadState(owner.getString(2131952199))
                                dsDropdownPayment.setHelperText(title)
                            }
                        }
                    }
                    else -> {}
                }
                // This runs for every SourceUiEvent, including ignored types.
                owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
            }
            // Kind 11 mirrors kind 10 for the target dropdown (textView) and its informer
            // (messageView). The null-model case here does not clear the accessibility prefix.
            11 -> {
                val state = value as TargetUiEvent
                when (state) {
                    is TargetAccountSelected -> {
                        val ownAccountUiModel = state.ownAccountUiModel
                        owner.binding?.let {
                            val dsDropdownPayment = it.textView
                            if (ownAccountUiModel == null) {
                                dsDropdownPayment.type = DefaultSubheadState(owner.getString(2131953111))
                                owner.bindInformer(null, owner.binding?.messageView)
                            } else {
                                val isDefaultCardView = ownAccountUiModel.includesFee == false
                                val forContent = ownAccountUiModel.reference
                                val mainContent = ownAccountUiModel.secondaryId
                                val largeContent = ownAccountUiModel.primaryId
                                val smallContent = ownAccountUiModel.totalAmount
                                // The badge choice follows the same rule as the source side:
                                // read-only only when includesFee is exactly false and primaryId
                                // is "own-product".
                                if (isDefaultCardView && largeContent == "own-product") {
                                    dsDropdownPayment.type = (
                                        ReadOnlyBadgeState(
                                            leftValue = mainContent ?: "",
                                            rightValue = smallContent,
                                            caption = null,
                                            badgeLink = forContent?.let { ScenarioFormatter.resolveUrl(it) }
                                        )
                                    )
                                } else if (largeContent == "own-product") {
                                    dsDropdownPayment.type = (
                                        DefaultBadgeState(
                                            mainContent ?: "",
                                            smallContent,
                                            forContent?.let { ScenarioFormatter.resolveUrl(it) },
                                            2131231649
                                        )
                                    )
                                }
                                owner.binding?.textView?.hasHint = false
                                // A null fee clears the target informer.
                                owner.bindInformer(ownAccountUiModel.fee?.toBanner(), owner.binding?.messageView)
                                dsDropdownPayment.setContentDescriptionPrefix(owner.getString(2131953111))
                            }
                        }
                        owner.binding?.textView?.hasHint = false
                    }
                    is TargetAccountError -> {
                        // An error title of null leaves the target dropdown as it was.
                        val title = state.ownError.error.title
                        if (title != null) {
                            owner.binding?.let {
                                val dsDropdownPayment = it.textView
                                dsDropdownPayment.hasHint = true
                                dsDropdownPayment.type = ErrorSubheadState(owner.getString(2131953111))
                                dsDropdownPayment.setHelperText(title)
                            }
                        }
                    }
                    else -> {}
                }
                // After any target event, the submit button is reset and actionView's description
                // is hidden as well.
                owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
                owner.binding?.actionView?.hasDescription = false
            }
            // Kind 12 sets up the screen from the transfer details. Everything is skipped if the
            // view binding is gone.
            12 -> {
                val state = value as TransferDetails
                if (owner.binding != null) {
                    owner.setStyle(ButtonStyle.Primary)
                    // The title is null when there is no error type or category, and that null is
                    // passed straight to setTitle.
                    val title = state.errorType?.category?.title
                    owner.setTitle(title)
                    owner.binding?.let {
                        it.contentView.hasHint = false
                        it.contentView.type = DefaultSubheadState(owner.getString(2131952199))
                    }
                    owner.binding?.let {
                        it.textView.hasHint = false
                        it.textView.type = DefaultSubheadState(owner.getString(2131953111))
                    }
                    // The source dropdown opens the picker through DialogButtonClickListener kind
                    // 3, and the target dropdown through kind 2.
                    owner.binding?.contentView?.setOnClickListener(DialogButtonClickListener(owner, 3))
                    owner.binding?.textView?.setOnClickListener(DialogButtonClickListener(owner, 2))
                    // The button state is updated only when rawErrorText is present.
                    state.rawErrorText?.let { owner.handleButtonState(it) }
                }
            }
            // Kind 13 uses value only for its cast; any SmsButtonState resets the submit button.
            13 -> {
                value as SmsButtonState
                owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
            }
            else -> {
                // The final else treats value as an optional RedesignResultHolder. The submit
                // button is reset even when it is null.
                val redesignResult = value as RedesignResultHolder?
                owner.binding?.btnSubmit?.state = ButtonState.DEFAULT
                if (redesignResult != null) {
                    owner.binding?.let {
                        val statusIcon = it.statusIcon
                        // 0 and 8 are View.VISIBLE and View.GONE: the status icon takes the place
                        // of the submit button.
                        statusIcon.setVisibility(0)
                        it.btnSubmit.setVisibility(8)
                        it.actionView.hasDescription = false
                        val context = owner.context
                        // When animations are on, finishing is handed to the animation listener.
                        // Without a context, or with animations off, the result is sent and the
                        // sheet dismissed at once.
                        if (context != null && context.areAnimationsEnabled()) {
                            statusIcon.bindStatusIconAnimationListener(
                                LambdaDispatcher(19, owner, redesignResult)
                            )
                        } else {
                            val key = redesignResult.redesignKey
                            if (key != null) {
                                // The result value goes under "result" and is sent to the listener
                                // under redesignKey. A null key sends nothing, but the sheet is
                                // still dismissed.
                                val args = BundleUtils.bundleOf("result" to redesignResult.result.value)
                                args.sendDialogResult(owner, key)
                            }
                            owner.dismiss()
                        }
                    }
                }
            }
        }
        // Every branch except kind 0, which returns its view model, ends here with Unit.
        return Unit
    }
}
