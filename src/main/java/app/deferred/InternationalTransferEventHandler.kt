/*
 * Turns the international transfer screen's one-shot events, dialog results, user input and
 * view-model state into Fragment transactions, dialogs, view-model intents and view updates, all
 * through one callback class that routes on `caseId`. Screen events open backdrops and alerts in
 * the fragment's `childFragmentManager`. Alert results either run a button's action or go back.
 * Input callbacks are parsed and sent to `screen.viewModel.onIntent`. The state handlers write to
 * `screen.binding` and do nothing while it is null. Most of them read the fragment's shared,
 * nullable `flow` and the view model's current `amountState`, and the amount handler swaps which
 * input's callbacks are live.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.deferred

import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.args.AccountSelectBottomSheet as AccountSelectBackdrop
import app.actions.ClickAction
import app.alert.AlertAction
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.ButtonAction
import app.alert.ButtonStyle
import app.alert.ParcelableBase
import app.actions.handleJsAction
import app.alert.texts.AlertTextProvider
import app.alertdata.AlertDataBinder
import analytics9.TargetAnalyticData
import app.bankselect.BankSelectBackdrop
import app.buttonbar.DescriptionAlignment
import app.callbacks.ActionDispatcher2 as CallbackAdapter
import app.card.events.CurrencyItemClicked
import app.card.events.MessageFieldEdited
import app.card.events.ScanCardClicked
import app.card.events.SourceAmountChanged
import app.card.events.SubmitButtonInvoked
import app.card.events.TabSelected
import app.card.events.TargetAmountChanged
import chip.ChipGroupDefault
import chip.ChipItem
import app.dialogs.BundleUtils as CoreUtils
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils
import org.koin.android.ext.android.getKoinScope
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import miniapp.core.ScanFactory as DeepLinkHandler
import app.analytics.dialog.DialogAnalyticsEvent as CheckoutLinkHandler
import app.deferred.events.ConfirmFlow
import app.deferred.events.ReadContactsRequest
import app.deferred.events.ScanCardRequest
import app.events3.ScreenEvent
import app.deferred.events.ShowAccountSelect
import app.deferred.events.ShowBankSelect
import app.deferred.events.ShowCheckout
import app.deferred.events.ShowError
import app.deferred.events.ShowFee
import app.deferred.events.ShowInfo
import account.FieldType
import account.ButtonUiState
import account.ErrorState
import account.FeeUiState
import account.MessageUiState
import account.MultiCurrencyAmountState
import account.SavedCardState
import app.international.state.InternationalScreenState
import account.InternationalScreenUiState
import account.SingleCurrencyAmountState
import account.SourceUiState
import app.deferred.state.TabsTargetState
import app.deferred.SumInputFocusAction as AmountFocusCallback
import app.deferred.TransferArgsProvider as InternationalTransferActions
import app.result5.PermissionResult
import app.scenario3.resetActivityState
import account.AccountBase
import account.ValidationValid
import app.dropdown.payment.DropdownPaymentType
import solvono.SolvoNoFragment
import parsing.AmountParser
import app.masking.ViewUtils as UiUtils
import inputsum.state.InputState as InputGroupSumState
import inputsum.state.FilterKind as InputSumState
import app.backdrop3.ParcelableBackdropLogger as LinkHandlerConfig
import app.links.mapping.LinkMapper
import app.blocks3.BackdropDataState as LinkNavigation
import app.aws.AwsManager as LinkOpener
import app.backdrop.AlertDialogFactory as LinkRouters
import app.lists.ListProvider
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import fragments.getCallerMode
import app.overlay.LoadingOverlays
import app.platform.PlatformUtils
import app.scancard.ScanCardBackdrop
import app.text.TextProvider
import app.analytics2.AnalyticsTracker as EventTracker
import app.ui.helpers.InformerMappers
import app.ui.helpers.LoadingExtensions
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea2
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.international_transfers.R

/**
 * Shared callback of [InternationalTransferFragment]; [caseId] selects which
 * event, state or input the instance reacts to.
 */
class InternationalTransferEventHandler(
    private val screen: InternationalTransferFragment,
    private val caseId: Int
) : Function1<Any?, Unit> {

    /**
     * Each tag is used both as the fragment tag and as the back-stack entry name, so a single
     * string identifies both the shown backdrop and the transaction that pops it.
     */
    companion object {
        private const val TAG_COUNTRY_SELECT = "kz.garroro.mobile.international" +
                "_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#tag"
        private const val TAG_BANK_SELECT = "kz.garroro.mobile.international" +
                "_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#tag"
        private const val TAG_ERROR_ALERT = "kz.garroro.mobile.international" +
                "_transfers.presentation.views#ErrorAlert"
        private const val TAG_SCAN_CARD = "kz.garroro.mobile.international" +
                "_transfers.presentation.views.backdrop.scan_card#ScanCardBackdrop"
        private const val TAG_FEE_BACKDROP = "kz.garroro.mobile.international" +
                "_transfers.presentation.views.backdrop.fee#SolvoNo"
    }

    /**
     * Casts are unchecked against the wiring: a value of the wrong type, or a null where a
     * non-null type is expected, throws at the cast. Any `caseId` outside 0 to 16 (for example 17)
     * reads the value as an `Int` tab index and sends `TabSelected`.
     */
    override fun invoke(any: Any?) {
        when (caseId) {
            // Cases 0 to 3 handle events and alert results, and cases 4 to 9 handle clicks and
            // text input. Cases 7 and 9 both send a source amount, and cases 2 and 3 both go to
            // the hint-alert handler.
            0 -> handleScreenEvent(any as ScreenEvent)
            1 -> handleErrorAlertResult(any as ParcelableBase)
            2 -> handleHintAlertResult(any as ParcelableBase)
            3 -> handleHintAlertResult(any as ParcelableBase)
            4 -> handleSubmitClick(any as View)
            5 -> handleMessageEdited(any as String)
            6 -> handleChipSelected(any as Pair<*, *>)
            7 -> handleSourceAmount(any as String)
            8 -> handleTargetAmount(any as String)
            9 -> handleSourceAmount(any as String)
            // Cases 10 to 16 are state observers. Cases 10 to 13 and 16 accept null and ignore it,
            // while 14 and 15 cast to non-null types.
            10 -> handleScreenState(any as InternationalScreenUiState?)
            11 -> handleTargetState(any as AccountBase?)
            12 -> handleSourceState(any as SourceUiState?)
            13 -> handleAmountState(any as FieldType?)
            14 -> handleFeeState(any as FeeUiState)
            15 -> handleMessageState(any as MessageUiState)
            16 -> handleButtonState(any as ButtonUiState?)
            else -> screen.viewModel.onIntent(TabSelected(any as Int))
        }
    }

    /**
     * `when` is used as a statement, so an event type with no matching branch is dropped without
     * effect.
     */
    private fun handleScreenEvent(event: ScreenEvent) {
        when (event) {
            is ShowCheckout -> {
                // The event data is mapped to a link, which is wrapped as the navigation data that
                // the router below is built from.
                val link = LinkMapper.toLink(event.data)
                val navigation = LinkNavigation(link)
                val scope = screen.getKoinScope()
                // Both dependencies come from the fragment's Koin scope with no qualifier and no
                // parameters, and each is cast to the requested type.
                val tracker = scope.get(EventTracker::class, null, null) as EventTracker
                val linkOpener = screen.getKoinScope().get(LinkOpener::class, null, null) as LinkOpener
                // A null flow passes empty analytics data into the handler config (its logger takes
                // no null; the twin VectorSelectFragment.showTransferNotice does the same).
                val targetAnalyticData = screen.flow?.targetAnalyticData
                val handlerConfig = LinkHandlerConfig(tracker, linkOpener, targetAnalyticData ?: TargetAnalyticData())
                val router = LinkRouters.create(
                    navigation,
                    "action://transfers/(.*)",
                    CheckoutLinkHandler(handlerConfig, "transfers_checkout")
                )
                // The router is shown through the child fragment manager, so it belongs to this
                // fragment rather than to the activity.
                UiUtils.show(router, screen.childFragmentManager)
            }
            is ShowAccountSelect -> {
                val phonePatterns = event.phonePatterns
                // `add` is called with a tag and no container ID, so the backdrop gets no
                // container view in this fragment. `addToBackStack` with the same name lets a back
                // press remove it.
                screen.childFragmentManager.commit {
                    setReorderingAllowed(true)
                    val fragment = AccountSelectBackdrop()
                    // Both the phone patterns and the currently selected country travel to the
                    // backdrop as arguments under fixed string keys.
                    fragment.arguments = BundleUtils.bundleOf(
                        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.country_select#arg" to
                                phonePatterns,
                        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.country_select#selectedCountry" to
                                event.selectedCountry
                    )
                    add(fragment, TAG_COUNTRY_SELECT)
                    addToBackStack(TAG_COUNTRY_SELECT)
                }
            }
            is ShowBankSelect -> {
                val recipients = event.recipients
                // Follows the same add-and-push pattern as the country backdrop, passing the
                // recipient list together with the selected country.
                screen.childFragmentManager.commit {
                    setReorderingAllowed(true)
                    val fragment = BankSelectBackdrop()
                    fragment.arguments = BundleUtils.bundleOf(
                        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#arg" to
                                recipients,
                        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#selectedCountry" to
                                event.selectedCountry
                    )
                    add(fragment, TAG_BANK_SELECT)
                    addToBackStack(TAG_BANK_SELECT)
                }
            }
            is ShowError -> {
                // Uses `requireContext()`, so an event handled while the fragment is detached
                // throws here.
                val builder = AlertBuilder()
                val alert = event.alert
                val context = screen.requireContext()

                val defaultButton = AlertButton(
                    text = context.getString(R.string.transfer_error_alert_cancel)
                )

                // Each alert action becomes a button carrying that action's label and URL. With
                // two actions there are two buttons and no cancel button.
                val buttons = alert?.actions?.map {
                    val action = AlertAction(it.label, it.url)
                    AlertButton(
                        text = it.label,
                        action = action
                    )
                }?.toMutableList() ?: mutableListOf()

                // A null alert, or one with no actions, still gets exactly one cancel button, so
                // the dialog is never shown without a button.
                if (buttons.isEmpty()) {
                    buttons.add(defaultButton)
                }

                // The title provider is handed the alert itself, which may be null.
                builder.title(AlertTextProvider(10, alert, context))

                val description = alert?.description
                // The description is set only when the alert has one, so a null description leaves
                // the builder's default.
                if (description != null) {
                    builder.setDescription(TextProvider(description, 12))
                }

                builder.buttons(ListProvider(0, buttons))
                // Every error dialog shares `TAG_ERROR_ALERT`, regardless of which event produced
                // it.
                val dialog = builder.build(TAG_ERROR_ALERT)

                ViewUtils.show(dialog, screen.childFragmentManager)
            }
            ScanCardRequest -> {
                // The flow's `miniAppName` is passed as the flow tag argument and is null when the
                // screen has no flow.
                screen.childFragmentManager.commit {
                    setReorderingAllowed(true)
                    val miniAppName = screen.flow?.miniAppName
                    val fragment = ScanCardBackdrop()
                    fragment.arguments = BundleUtils.bundleOf("kz.garroro.mobile.core.flow#flowTag" to miniAppName)
                    add(fragment, TAG_SCAN_CARD)
                    addToBackStack(TAG_SCAN_CARD)
                }
            }
            ReadContactsRequest -> {
                // The result callback is built before checking for a requester. It is passed into
                // `CallbackAdapter` and cast to the permission-result function type.
                val onResult = InternationalTransferActions(screen, 3)
                val requester = resetActivityState(screen.requireActivity())
                // When `resetActivityState` returns null, no permission is requested and the event
                // is consumed silently.
                if (requester != null) {
                    // Chosen: the call's one Boolean (written withUpdate) is configure's only one.
                    CoreUtils.configure(requester, showCustomDialog = true)
                    requester.requestPermissions(
                        listOf("android.permission.READ_CONTACTS"),
                        CallbackAdapter(onResult, 9) as (PermissionResult) -> Unit
                    )
                }
            }
            is ShowInfo -> {
                var alert = event.error
                val tag = event.tag
                // There are two paths. An `error` alert is bound as a whole, otherwise a plain
                // dialog is built from a string resource and the event's buttons.
                if (alert != null) {
                    if (alert.title == null) {
                        // `copy` fills in only a missing title with the hint title and leaves the
                        // event's own alert object unchanged.
                        alert = alert.copy(title = screen.getString(R.string.flow_transfers_hint_title))
                    }
                    // Unlike `ShowError`, a missing context here skips the dialog instead of
                    // throwing.
                    val context = screen.context
                    if (context != null) {
                        val builder = AlertBuilder()
                        AlertDataBinder.bind(builder, alert, context)
                        val dialog = builder.build(tag)
                        ViewUtils.show(dialog, screen.childFragmentManager)
                    }
                } else {
                    val messageRes = event.messageRes
                    // With no `messageRes`, the dialog gets no title.
                    val message = if (messageRes != null) screen.getString(messageRes) else null
                    val builder = AlertBuilder()
                    if (message != null) {
                        builder.title(TextProvider(message, 2))
                    }
                    val buttons = event.buttons
                    if (buttons != null) {
                        // Each event button is added as a `ClickAction` bound to the screen. A
                        // null list adds nothing, so the dialog can end up with no buttons.
                        for (button in buttons) {
                            AlertBuilder.addButton(builder, ClickAction(20, screen, button))
                        }
                    }
                    // The dialog is built with the event's own tag, so callers choose the tag that
                    // alert results are matched against.
                    val dialog = builder.build(tag)
                    ViewUtils.show(dialog, screen.childFragmentManager)
                }
            }
            is ShowFee -> {
                // Adds the fee backdrop with no arguments, so anything it shows must come from
                // elsewhere.
                screen.childFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(SolvoNoFragment(), TAG_FEE_BACKDROP)
                    addToBackStack(TAG_FEE_BACKDROP)
                }
            }
            is ConfirmFlow -> screen.flow?.showConfirmFragment(
                event.confirmData,
                event.confirmAmount,
                event.confirmTarget
            )
        }
    }

    /**
     * Only a button whose action URL is non-null and non-empty runs that action. A null action, a
     * null or empty URL, or any result that is not a button action all navigate back.
     */
    private fun handleErrorAlertResult(state: ParcelableBase) {
        when (state) {
            is ButtonAction -> {
                if (state.button.action?.url?.isNotEmpty() == true) {
                    val deepLinkHandler: DeepLinkHandler =
                        screen.getKoinScope().get(DeepLinkHandler::class, null, null) as DeepLinkHandler
                    val activity = screen.requireActivity()
                    val navigation = screen.getCallerMode()
                    // With no flow, an empty `TargetAnalyticData` is passed on instead of null.
                    val analyticData = screen.flow?.targetAnalyticData ?: TargetAnalyticData()
                    handleJsAction(
                        state.button,
                        deepLinkHandler,
                        activity,
                        navigation,
                        analyticData
                    )
                } else {
                    ViewUtils.goBack(screen)
                }
            }
            else -> ViewUtils.goBack(screen)
        }
    }

    /**
     * A tertiary button first sends `ScanCardClicked` and then goes back, and every other button
     * style just goes back. Results that are not button actions are ignored, so the alert's owner
     * is not popped, unlike in the error handler.
     */
    private fun handleHintAlertResult(state: ParcelableBase) {
        if (state is ButtonAction) {
            when (state.button.style) {
                ButtonStyle.TERTIARY -> {
                    screen.viewModel.onIntent(ScanCardClicked.INSTANCE)
                    ViewUtils.goBack(screen)
                }
                else -> ViewUtils.goBack(screen)
            }
        }
    }

    private fun handleSubmitClick(view: View) {
        // The analytics data is null when the screen has no flow, and it is still sent with the
        // intent.
        val analyticsData = screen.flow?.transferAnalyticsData
        screen.viewModel.onIntent(SubmitButtonInvoked(analyticsData))
    }

    private fun handleMessageEdited(value: String) {
        screen.viewModel.onIntent(MessageFieldEdited(value))
    }

    /**
     * Only the pair's first element is read. It is converted through `Number` into an `Int` index,
     * and the second element is ignored.
     */
    private fun handleChipSelected(chips: Pair<*, *>) {
        val index = (chips.first as Number).toInt()
        screen.viewModel.onIntent(CurrencyItemClicked(index))
    }

    private fun handleSourceAmount(value: String) {
        // Text that `AmountParser` cannot parse sends no intent, so the view model keeps its
        // previous source amount.
        val decimal = AmountParser.parse(value)
        if (decimal != null) {
            screen.viewModel.onIntent(SourceAmountChanged(decimal))
        }
    }

    private fun handleTargetAmount(value: String) {
        // Mirrors the source handler: unparseable text leaves the target amount in the view model
        // unchanged.
        val decimal = AmountParser.parse(value)
        if (decimal != null) {
            screen.viewModel.onIntent(TargetAmountChanged(decimal))
        }
    }

    /**
     * The nav bar is updated only when a binding exists, but the loading overlay is toggled
     * regardless of the binding.
     */
    private fun handleScreenState(state: InternationalScreenUiState?) {
        if (state != null) {
            val binding = screen.binding
            if (binding != null) {
                val navBarData = NavBar2UiModel(
                    leftContent = Icon2(R.drawable.ic_nav_back),
                    centerContent = TextOnly(state.title, null)
                )
                val navBar = binding.navBar as DsNavBar2
                navBar.data = navBarData
                // The back icon's click is handled by `InternationalTransferActions` with code 2,
                // cast to a no-argument function.
                navBar.onLeftContentClickListener = InternationalTransferActions(screen, 2) as () -> Unit
            }
            when (state.state) {
                // When no loading overlay is found, both branches do nothing. Values of the enum
                // other than `DEFAULT` and `LOADING` leave the overlay as it is.
                InternationalScreenState.DEFAULT -> LoadingOverlays.find(screen)?.let { LoadingExtensions.hideLoading(it) }
                InternationalScreenState.LOADING -> LoadingOverlays.find(screen)?.let { LoadingExtensions.showLoading(it) }
            }
        }
    }

    private fun handleTargetState(state: AccountBase?) {
        if (state != null) {
            // Exactly one of the two target views is visible: a saved card shows the dropdown, and
            // tabs show the compose view. Other `AccountBase` subtypes change nothing.
            when (state) {
                is SavedCardState -> {
                    val binding = screen.binding
                    if (binding != null) {
                        val composeViewTabs = binding.composeViewTabs as ComposeView
                        composeViewTabs.isVisible = false
                        val dropdownTarget = binding.dropdownTarget as DsDropdownPayment
                        dropdownTarget.isVisible = true
                        val target = state.savedCardModel
                        val title = target.title
                        // The dropdown shows the card's title and description, plus the card
                        // balance formatted by `PlatformUtils`.
                        val balance = PlatformUtils.formatBalance(target.balance)
                        val description = target.description
                        dropdownTarget.type = DropdownPaymentType(18, 0, title, null, description, balance)
                    }
                }
                is TabsTargetState -> {
                    val binding = screen.binding
                    if (binding != null) {
                        val composeViewTabs = binding.composeViewTabs as ComposeView
                        composeViewTabs.isVisible = true
                        val dropdownTarget = binding.dropdownTarget as DsDropdownPayment
                        dropdownTarget.isVisible = false
                        // The tabs' composable content is replaced on every tabs state, and the
                        // composable receives the screen, the state and the binding.
                        composeViewTabs.setContent {
                            TransferTargetTabs(screen, state, binding)
                        }
                    }
                }
            }
        }
    }

    private fun handleSourceState(state: SourceUiState?) {
        if (state != null) {
            val binding = screen.binding
            if (binding != null) {
                // The source dropdown is rebuilt from the current source model on every emission.
                val source = state.sourceUiModel
                val title = source.title
                val balance = source.amount
                val description = source.description
                val type = DropdownPaymentType(20, 0, title, description, null, balance)
                (binding.dropdownSource as DsDropdownPayment).type = type
                val informerData = InformerMappers.toInformerData(state.banner)
                val informer = binding.dsInformer as DsInformer
                // The informer's data is always replaced, but it is shown only when the banner
                // title is not blank. A blank title hides it while keeping the new data.
                informer.isVisible = informerData.title.isNotBlank()
                informer.data = informerData
                // The link listener captures this emission's state, so each new state replaces the
                // listener.
                informer.onLinkClickListener = ClickAction(19, state, screen)
            }
        }
    }

    private fun handleAmountState(state: FieldType?) {
        if (state != null) {
            val binding = screen.binding
            if (binding != null) {
                // The state type selects the mode. Multi-currency shows the grouped two-field
                // input, and single-currency shows the one-field input.
                val isMultiCurrencyMode = state is MultiCurrencyAmountState
                val chips = binding.chips as LinearLayout
                val buttonBar = binding.buttonBar as DsButtonBar
                val amountInput = binding.inputAmount as DsInputSum
                val groupAmountInput = binding.inputGroupSumAmount as DsInputGroupSum
                if (isMultiCurrencyMode) {
                    // Case 7 sends the left field as the source amount and case 8 sends the right
                    // field as the target amount. Clearing the single input's callback means that
                    // only the visible input sends intents.
                    groupAmountInput.leftNumericOnValueChangedCallback = InternationalTransferEventHandler(screen, 7)
                    groupAmountInput.rightNumericOnValueChangedCallback = InternationalTransferEventHandler(screen, 8)
                    amountInput.onValueChangedCallback = null
                    groupAmountInput.isVisible = true
                    amountInput.isVisible = false
                    val multiCurrencyState = state as MultiCurrencyAmountState
                    groupAmountInput.leftValue = multiCurrencyState.sourceAmount
                    val targetAmount = multiCurrencyState.targetAmount
                    groupAmountInput.rightValue = targetAmount
                    val sourceCurrency = multiCurrencyState.sourceCurrency
                    groupAmountInput.leftSuffix = sourceCurrency.code
                    val targetCurrency = multiCurrencyState.targetCurrency
                    groupAmountInput.rightSuffix = targetCurrency.code
                    val rates = multiCurrencyState.rates
                    // The chips are shown only for more than one rate. With null or one rate they
                    // are hidden, and with three they are shown, while the chip data is still set
                    // whenever rates are non-null.
                    chips.isVisible = rates?.size != null && rates.size > 1
                    if (rates != null) {
                        val items = rates.map { rate ->
                            ChipItem(title = rate.toCurrency.code)
                        }
                        (binding.chipGroup as DsChipGroupDefault).setData(
                            ChipGroupDefault(ArrayList(items), multiCurrencyState.selectedCurrencyIndex)
                        )
                    }
                    // The format arguments are positional: target code, then rated amount, then
                    // source code, so the resource string must expect that order.
                    val formatRate = screen.getString(R.string.account_select_target_multi_rate_hint)
                    val targetCurrencyCode = targetCurrency.code
                    val rateAmount = multiCurrencyState.ratedAmount
                    val sourceCurrencyCode = sourceCurrency.code
                    groupAmountInput.helper = formatRate.format(
                        targetCurrencyCode,
                        rateAmount,
                        sourceCurrencyCode
                    )
                    // The button-bar description is built from the total in the source currency,
                    // the target amount and the rated amount. The last two are both formatted in
                    // the target currency.
                    buttonBar.hasDescription = multiCurrencyState.showAmountDescription
                    val descriptionFormat =
                        screen.getString(R.string.account_select_amount_multi_enter_description_format)
                    buttonBar.descriptionText = descriptionFormat.format(
                        CurrencyFormatter.formatCurrency(
                            value = multiCurrencyState.totalAmount,
                            currency = Currency(sourceCurrencyCode),
                            isIntegral = false
                        ),
                        CurrencyFormatter.formatCurrency(
                            value = targetAmount,
                            currency = Currency(targetCurrencyCode),
                            isIntegral = false
                        ),
                        CurrencyFormatter.formatCurrency(
                            value = rateAmount,
                            currency = Currency(targetCurrencyCode),
                            isIntegral = false
                        )
                    )
                    // This `when` is an expression, so every validation subtype must be covered.
                    // The valid case clears the hint and restores the accessibility prefixes, and
                    // the error case shows the message as a hint.
                    val inputState = when (val validation = multiCurrencyState.state) {
                        ValidationValid -> {
                            groupAmountInput.hasHint = false
                            groupAmountInput.hint = null
                            groupAmountInput.setLeftContentDescriptionPrefix(
                                screen.getString(R.string.account_select_amount))
                            groupAmountInput.setRightContentDescriptionPrefix(
                                screen.getString(R.string.account_select_amount))
                            InputGroupSumState.DEFAULT
                        }
                        is ErrorState -> {
                            // The focus callback is scheduled through `doOnReady` with the
                            // binding, so it runs against the current views once the input is
                            // ready.
                            UiUtils.doOnReady(groupAmountInput, AmountFocusCallback(binding, 0))
                            groupAmountInput.hasHint = true
                            groupAmountInput.hint = validation.message
                            InputGroupSumState.ERROR
                        }
                    }
                    groupAmountInput.state = inputState
                } else {
                    // Any amount state that is neither multi-currency nor single-currency throws
                    // here, before any view is changed in this branch.
                    if (state !is SingleCurrencyAmountState) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Case 9 also sends a source amount, and the grouped input's callbacks are
                    // cleared so that the hidden grouped fields send nothing.
                    amountInput.onValueChangedCallback = InternationalTransferEventHandler(screen, 9)
                    groupAmountInput.leftNumericOnValueChangedCallback = null
                    groupAmountInput.rightNumericOnValueChangedCallback = null
                    amountInput.suffix = state.sourceCurrency.code
                    amountInput.isVisible = true
                    groupAmountInput.isVisible = false
                    // Single-currency mode never shows chips, and further down it also turns off
                    // the button-bar description.
                    chips.isVisible = false
                    amountInput.value = state.sourceAmount
                    val inputState = when (val validation = state.state) {
                        ValidationValid -> {
                            amountInput.hasHint = false
                            amountInput.hint = null
                            amountInput.setContentDescriptionPrefix(
                                screen.getString(R.string.account_select_amount))
                            InputSumState.DEFAULT
                        }
                        is ErrorState -> {
                            UiUtils.doOnReady(amountInput, AmountFocusCallback(binding, 1))
                            amountInput.hasHint = true
                            amountInput.hint = validation.message
                            InputSumState.ERROR
                        }
                    }
                    amountInput.state = inputState
                    buttonBar.hasDescription = false
                }
            }
        }
    }

    private fun handleFeeState(state: FeeUiState) {
        val binding = screen.binding
        if (binding != null) {
            val feeText = screen.getString(R.string.account_select_fee_button_description)
            // Both captions are formatted the same way, so whichever amount input is visible shows
            // the fee. The currency comes from the view model's current amount state and is null
            // when there is no source currency.
            val amountText = CurrencyFormatter.formatAmountOptionalUnit(state.totalFee)
            val currencyText = screen.viewModel.amountState.value.sourceCurrency?.code
            (binding.inputAmount as DsInputSum).caption = feeText.format(amountText, currencyText)

            val groupFeeText = screen.getString(R.string.account_select_fee_button_description)
            val groupAmountText = CurrencyFormatter.formatAmountOptionalUnit(state.totalFee)
            val groupCurrencyText = screen.viewModel.amountState.value.sourceCurrency?.code
            (binding.inputGroupSumAmount as DsInputGroupSum).caption =
                groupFeeText.format(groupAmountText, groupCurrencyText)
        }
    }

    /**
     * Visibility is applied on every emission, but the text is replaced only when the message is
     * non-null, so a null message keeps the text already shown.
     */
    private fun handleMessageState(state: MessageUiState) {
        val binding = screen.binding
        if (binding != null) {
            val textAreaMessage = binding.textAreaMessage as DsTextArea2
            textAreaMessage.isVisible = state.isVisible
            val message = state.message
            if (message != null) {
                textAreaMessage.text = message
            }
        }
    }

    private fun handleButtonState(state: ButtonUiState?) {
        if (state != null) {
            val binding = screen.binding
            if (binding != null) {
                val btnSubmit = binding.btnSubmit as DsButton
                btnSubmit.isVisible = state.isVisible
                // The button label combines the state's text with the current source currency
                // code, and the button bar's description alignment is set to centered on every
                // update.
                val buttonText = screen.getString(R.string.account_select_button_format)
                val sourceCurrency = screen.viewModel.amountState.value.sourceCurrency?.code
                btnSubmit.setText(buttonText.format(state.text, sourceCurrency))
                (binding.buttonBar as DsButtonBar).descriptionAlignment = DescriptionAlignment.CENTER
            }
        }
    }
}
