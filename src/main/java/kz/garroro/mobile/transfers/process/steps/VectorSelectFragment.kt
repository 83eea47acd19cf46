/*
 * Runs one transfer step: it builds the transfer state holder from the flow's launch data or a
 * saved bundle, then binds the source and target widgets, the amount field, the optional message
 * field and the exchange widget to it. While the view exists, six of the holder's state targets
 * are observed, and user edits return through callback objects built from this fragment and an
 * index. A target change for a Garroro Gold kind can start a client lookup. Before submission,
 * validateInput checks source, target and amount and passes each failure to showError, which marks
 * fields, shows an alert or a backdrop, and logs the error to the flow.
 */
package kz.garroro.mobile.transfers.process.steps

import app.dispatch3.BaseActor
import app.analytics2.AnalyticsTracker as AnalyticsService
import analytics9.AnalyticsEventImpl as CheckoutEvent
import analytics9.Params as EventParams
import analytics9.TargetAnalyticData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di4.ComponentHolder
import cardscan.NfcHelper as AppInfo
import transfersteps.VectorArrestListener
import app.analytics13.AwsAnalytics
import app.backdrop.AlertDialogFactory as BackdropDialogs
import app.backdrop.BackDropData as BackdropData
import app.backdrop3.ParcelableBackdropLogger as BackdropAnalytics
import app.blocks3.AnalyticsEvent as BackdropContent
import app.base5.BaseFragment as BaseFlowFragment
import analytics6.FennoDexEvent as CheckoutOpenedEvent
import app.loaded.ClientDataEmpty as EmptyClientData
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import deeplinks.DeepLinkAction
import dialog.BaseDialog as BaseArgsDialog
import app.kid.AlertDialogBuilder as ErrorAlert
import actions.model.AsyncError
import actions.model.ErrorType
import alipay.ui.SwitchLambda as ExplainCallback
import app.flow.base.FlowDelegate
import app.json2.BoundFunctionAdapter as ActionAlertClickRef
import java.math.BigDecimal
import java.util.Calendar
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.keys2.ParcelHelpers as ObserverExtensions
import app.payments2.PaymentHelpers as ClientLookupRequests
import app.feature.support.ListCallbacks as ClientLookup
import app.util.date.toSnakeCase
import app.util.date.PreferenceCache as PreferenceStore
import app.analytics.dialog.DialogAnalyticsEvent as AnalyticsScreen
import app.binding2.MultiCurrencyTransferBinding as VectorBinding
import app.net.CurrencyHelper as TransferStates
import app.analytics5.AnalyticsEvent as TransferEvent
import app.model16.BankAccount as Account
import app.transfer.model3.AmountCurrency
import app.transfer.model3.CardTab
import app.transfer.model3.DomesticCard
import app.transfer.model3.DomesticCard2 as DomesticTargetCard
import app.transfer.model3.ExtBase
import app.transfer.model3.FeeCalculation
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.PhoneTab
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransferData
import transfermodels.TransferNotice
import app.scanner.ActiveCard as TransferStateHolder
import transfers.ui.AccountKind
import transfers.ui.AccountSelectArgs as AccountListArgs
import transfers.ui.AccountSelectDialog as AccountListDialog
import transfers.ui.AccountSelectArgs2 as AccountSelectArgs
import transfers.ui.ReceiptHost as AccountSelectDialog
import transfers.ui.EditorActionListener as AmountEditorActionListener
import transfers.ui.ScrollRunnable as SourceScrollRunnable
import transfers.ui.MessengerFragment as StepObserver
import transfers.ui.ScrollToTargetRunnable as TargetScrollRunnable
import transfers.ui.Label as VectorSelectAction
import transfersteps.VectorSelectCallback
import transfers.ui.ClickListener as VectorSelectClickListener
import transfers.ui.TransferResultListener2 as VectorSelectResultListener
import account5.AccountViewType as AccountType
import errors.ErrorField as CheckoutInfoCallback
import app.model16.FocusTarget as KeyboardState // chosen: the twin dialog's previous/current focus fields are FocusTarget
import app.model16.Recalculated as RecalculatedExchange
import app.model16.Required as RequiredExchange
import uiactions.UiAction
import app.masking.ViewUtils as ViewExtensions

class VectorSelectFragment : BaseFlowFragment() {

    /**
     * Resolved through FlowDelegate and nullable, so every flow call below uses ?. and does
     * nothing when no flow is attached.
     */
    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)


    /**
     * Read from the transfer category on each access, so it is null until onCreate has set
     * transferState.
     */
    override val title: String?
        get() = transferState?.transferData?.category?.title


    /**
     * Fragment-scoped view model whose factory comes from a VectorSelectAction cast to a factory
     * producer; showError writes the current error into its errorLiveData.
     */
    val viewModel by viewModels<TransferProcessViewModel>(factoryProducer = VectorSelectAction(this, 7) as () -> ViewModelProvider.Factory)

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?., so
     * callbacks that arrive after the view is gone change nothing.
     */
    @JvmField var binding: VectorBinding? = null

    /**
     * Set once in onCreate; when it stays null the flow is finished and onCreateView returns no
     * view.
     */
    var transferState: TransferStateHolder? = null

    /**
     * Created on first read, in the news check in onCreate, and cast to PreferenceStore at each
     * use.
     */
    private val preferencesLazy = lazy(VectorSelectAction(this, 8))
    /**
     * Each observer is kept in a field so that onDestroyView can remove the same instance that
     * onCreateView added.
     */
    var sourceAccountObserver: StepObserver? = null
    var targetAccountObserver: StepObserver? = null
    var sourceSwitchState: KeyboardState? = null
    var targetSwitchState: KeyboardState? = null
    var errorObserver: StepObserver? = null
    var feeObserver: StepObserver? = null
    var cardObserver: StepObserver? = null
    var amountObserver: StepObserver? = null


    /**
     * Order matters: the open event is logged first, then transferState is resolved, and only then
     * can the news backdrop read the transfer data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        flow?.logger?.log(CheckoutOpenedEvent(flow?.transferAnalyticsData, null, null)) // the twin dialog's open event; method and view type default to null (its mask-6 form)

        // Present only on recreation; onSaveInstanceState writes it under the same key.
        val transferData = savedInstanceState?.getParcelable<TransferData>(TRANSFER_DATA_KEY)

        // Launch data wins over saved data. A flow that still holds launchTransferData rebuilds
        // the model from it even after recreation, and the saved bundle is used only when the
        // launch data is null.
        transferState = if (flow?.launchTransferData != null) {
            TransferStates.buildTransferModel(actor, flow?.launchTransferData)
        } else if (transferData != null) {
            TransferStateHolder(actor, transferData)
        } else {
            null
        }

        // finish does not end onCreate. The news block below is skipped because transferState is
        // null, and onCreateView checks the same condition again.
        if (transferState == null) {
            flow?.finish()
        }

        transferState?.let { state ->
            state.transferData.newsData?.let {
                val newsId = it.id
                // && binds tighter than ||. News shows when the id is null on a first creation, or
                // whenever the id differs from the stored one. For example, with "A" stored, news
                // "B" is shown and "B" is stored, and the next open with "B" shows nothing.
                if (newsId == null && savedInstanceState == null ||
                    newsId != (preferencesLazy.value as PreferenceStore).getString(SHOW_NEWS_ID)
                ) {

                    (preferencesLazy.value as PreferenceStore).putString(SHOW_NEWS_ID, newsId)

                    // The news model is wrapped as backdrop content; the analytics helper below
                    // falls back to an empty TargetAnalyticData when the flow has none.
                    val content = BackdropContent(it.toModel())
                    // Chosen: the logger takes no null analytics data; a flow without it logs an empty one (as ReceiptToolbarHandler), here and below.
                    val component = ComponentHolder.get()
                    val awsComponent = ComponentHolder.get()
                    val analytics = BackdropAnalytics(
                        component.analyticsWrapper as AnalyticsService,
                        awsComponent.awsManager as AwsAnalytics,
                        flow?.targetAnalyticData ?: TargetAnalyticData()
                    )
                    // No action pattern is passed, only the flow's startedFrom. Showing on
                    // childFragmentManager ties the dialog to this fragment rather than the
                    // activity.
                    val dialog = BackdropDialogs.create(
                        content,
                        null,
                        AnalyticsScreen(analytics, "transfers_checkout"),
                        flow?.targetAnalyticData?.startedFrom,
                        null,
                        158
                    )
                    ViewExtensions.showDialog(dialog, childFragmentManager)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded; this fragment inflates and returns its own binding
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Without a state the flow is finished and no view is returned. Nothing below runs and no
        // observer is added, so the ?. chains in onDestroyView reach nothing.
        transferState ?: run {
            flow?.finish()
            return null
        }

        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, 2131559225, container, false)

        // Read again so that accounts saved before recreation take precedence in the UI over the
        // holder's accounts.
        val transferData = savedInstanceState?.getParcelable<TransferData>(TRANSFER_DATA_KEY)

        // Card or Account number
        binding?.vectorWidget?.cardNumberChangedCallback = VectorSelectCallback(this, 1)

        // CVV number
        binding?.vectorWidget?.cvvNumberChangedCallback = VectorSelectCallback(this, 2)

        // Callback indices 1 to 7 on the vector widget, 0 on the amount field, 8 on the message
        // field, 9 for the lookup and 10 to 12 on the currency widget are all distinct, so each
        // slot gets its own instance.
        binding?.vectorWidget?.sourceAccountChangedCallback = VectorSelectCallback(this, 3)

        binding?.vectorWidget?.sourceAccountDataChangedCallback = VectorSelectCallback(this, 4)

        binding?.vectorWidget?.accountChangedCallback = VectorSelectCallback(this, 5)

        binding?.vectorWidget?.cardScanCallback = VectorSelectAction(this, 1) as () -> Unit

        binding?.let {
            // The explain callback is the only one that also receives the binding.
            it.vectorWidget.explainButtonClickCallback = ExplainCallback(15, this, it) as (View) -> Unit
        }

        binding?.vectorWidget?.pickContactCallback = VectorSelectAction(this, 3) as () -> Unit

        binding?.vectorWidget?.sourceAccountValidateCallback = VectorSelectCallback(this, 6)

        binding?.vectorWidget?.targetAccountValidateCallback = VectorSelectCallback(this, 7)

        binding?.vectorWidget?.transferArrestCallback = VectorArrestListener(this)

        // The widget shows the saved source when there is one, but the state update below always
        // uses the holder's own source, so the two can differ after recreation.
        val sourceAccount = transferData?.sourceAccount ?: transferState?.transferData?.sourceAccount
        setSourceAccountUi(sourceAccount)
        transferState?.let {
            // The state is updated before its observer is attached at the next lines.
            it.sourceAccountState.update(it.transferData.sourceAccount)
        }
        // Observer indices 0 to 5 are distinct, one per state target, and each instance is stored
        // so it can be removed later.
        val sourceObserver = StepObserver(this, actor, 3)
        sourceAccountObserver = sourceObserver
        transferState?.sourceAccountState?.target?.addObserver(sourceObserver)

        val targetAccount = transferData?.targetAccount ?: transferState?.transferData?.targetAccount
        setTargetAccountUi(targetAccount)
        transferState?.let {
            it.targetAccountState.update(it.transferData.targetAccount)
        }

        val targetObserver = StepObserver(this, actor, 5)
        targetAccountObserver = targetObserver
        transferState?.targetAccountState?.target?.addObserver(targetObserver)

        val balanceObserver = StepObserver(this, actor, 1)
        amountObserver = balanceObserver
        transferState?.balanceState?.target?.addObserver(balanceObserver)

        // Sets the initial fee text from the balance state's current value; a null value gives a
        // zero fee in bindBalanceText.
        bindBalanceText(transferState?.balanceState?.target?.synchronizedValue as FeeCalculation?)

        val feeStateObserver = StepObserver(this, actor, 4)
        feeObserver = feeStateObserver
        transferState?.feeState?.target?.addObserver(feeStateObserver)

        val cardStateObserver = StepObserver(this, actor, 0)
        cardObserver = cardStateObserver
        transferState?.cardState?.target?.addObserver(cardStateObserver)

        val amountErrorObserver = StepObserver(this, actor, 2)
        errorObserver = amountErrorObserver
        transferState?.transferAmountState?.target?.addObserver(amountErrorObserver)

        // With either exchange kind and a non-zero source amount, the plain container is hidden
        // and the currency widget shown. A zero amount leaves both at their layout defaults. The
        // != check uses equals, so a zero with another scale, such as 0.00, counts as non-zero
        // here.
        when (val exchange = transferState?.transferData?.exchange) {
            is RequiredExchange -> {
                if (exchange.sourceCurrency.amount != BigDecimal.ZERO) {
                    binding?.container?.isGone = true
                    binding?.currencyWidget?.isVisible = true
                }
            }
            is RecalculatedExchange -> {
                if (exchange.source.amount != BigDecimal.ZERO) {
                    binding?.container?.isGone = true
                    binding?.currencyWidget?.isVisible = true
                }
            }
            else -> {
                binding?.container?.isVisible = true
                binding?.currencyWidget?.isGone = true
            }
        }

        // The hint goes through ViewExtensions rather than the view's own hint setter.
        binding?.amountInput?.let { ViewExtensions.setHintText(it, getString(2131953085)) }

        binding?.amountInput?.setOnValueChangedCallback(VectorSelectCallback(this, 0))

        // The message field is offered only for the Garroro Gold target kinds listed here. Its
        // presence also picks which editor-action listener the amount field gets.
        if (getTargetAccount() is ExtBase &&
            getTargetAccount()?.accountNumber == "ext-garroro-gold" ||
            getTargetAccount() is ExtBase &&
            getTargetAccount()?.accountNumber == "saved-ext-garroro-gold" ||
            getTargetAccount() is GarroroGoldByCard ||
            getTargetAccount() is GarroroGoldByPhone
        ) {
            // The message is capped at 50 characters; only this branch wires the message
            // callbacks.
            binding?.messageWidget?.isVisible = true
            binding?.messageWidget?.setMaxLength(50)
            binding?.messageWidget?.onEditorActionCallback = VectorSelectAction(this, 2) as () -> Boolean
            binding?.messageWidget?.textChangeCallback = VectorSelectCallback(this, 8)
            binding?.messageWidget?.scrollToBottom = VectorSelectAction(this, 6) as () -> Unit
            // The amount field's editor-action listener takes index 0 when the message field is
            // shown and 1 otherwise.
            binding?.amountInput?.setOnEditorActionListener(AmountEditorActionListener(this, 0))
        } else {
            binding?.messageWidget?.isGone = true
            binding?.amountInput?.setOnEditorActionListener(AmountEditorActionListener(this, 1))
        }


        // Runs after the branch above so that hasMessageField false hides the field even for
        // Garroro Gold targets; moving it earlier would let the branch show it again.
        if (transferState != null && transferState?.transferData?.hasMessageField == false) {
            binding?.messageWidget?.isGone = true
        }

        // A non-editable amount also stops updateFeeView from moving focus to this field.
        if (transferState != null && transferState?.transferData?.isAmountFieldEditable == false) {
            binding?.amountInput?.isEnabled = false
        }


        // Chosen: setMaskedText stands on no ViewUtils; masking is the text a screen reader gets (app.masking.ViewUtils), which setDescription sets.
        binding?.cancelButton?.let { ViewExtensions.setDescription(it, it.text) }
        // Cancel and submit take listener indices 0 and 1 of the same listener class.
        binding?.cancelButton?.setOnClickListener(VectorSelectClickListener(this, 0))

        binding?.submitButton?.setOnClickListener(VectorSelectClickListener(this, 1))

        // A validation error carried in the transfer data is shown as soon as the view opens, and
        // the holder's selection is then cleared.
        transferState?.transferData?.accountValidationError?.let {
            showError(it)
            transferState?.clearSelection()
        }

        // Both listeners use this fragment as lifecycle owner, so results arrive only while it is
        // at least started and the listeners are dropped when it is destroyed.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            this,
            VectorSelectResultListener(this, 0)
        )

        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#requestKey",
            this,
            VectorSelectResultListener(this, 1)
        )


        // Runs last, after the whole view is wired.
        showActionBarAndHeader()

        return binding?.root
    }

    /**
     * Each removal mirrors an add in onCreateView. Binding is cleared only afterwards, and
     * transferState is kept, so a new view attaches fresh observers to the same holder.
     */
    override fun onDestroyView() {
        transferState?.balanceState?.target?.removeObserver(amountObserver)
        transferState?.cardState?.target?.removeObserver(cardObserver)
        transferState?.feeState?.target?.removeObserver(feeObserver)
        transferState?.transferAmountState?.target?.removeObserver(errorObserver)
        transferState?.sourceAccountState?.target?.removeObserver(sourceAccountObserver)
        transferState?.targetAccountState?.target?.removeObserver(targetAccountObserver)
        binding = null
        super.onDestroyView()
    }


    /**
     * Stores the holder's current transfer data, which onCreate reads back under the same key;
     * with no holder, null is stored.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        state.putParcelable(
            TRANSFER_DATA_KEY,
            transferState?.transferData
        )
    }

    /**
     * The previous target is read before chooseDestination replaces it. The state is updated even
     * for a null target, but only a non-null one can go on to a lookup.
     */
    fun onTargetAccountChanged(targetAccount: TargetAccount?, fromInput: Boolean) {
        val previousAccount = getTargetAccount()
        transferState?.chooseDestination(targetAccount, fromInput)
        if (targetAccount == null) return

        // The same client was already looked up for the previous account
        // Chosen: the lookup key is requisiteInputMethod, the field the first commit's TransferProcessDialog tests here.
        if (targetAccount is GarroroGoldByPhone) {
            // The lookup is skipped when the new phone kind has a non-null requisiteInputMethod
            // and either the number or that method matches the previous one. For example, the same
            // phone typed again returns here, and so does a new number that has the same non-null
            // method.
            if (previousAccount is GarroroGoldByPhone) {
                val lookupKey = targetAccount.requisiteInputMethod
                if (lookupKey != null &&
                    (previousAccount.phoneNumber == targetAccount.phoneNumber || lookupKey == previousAccount.requisiteInputMethod)
                ) {
                    return
                }
            }
        } else if (targetAccount is GarroroGoldByCard && previousAccount is GarroroGoldByCard) {
            // The card kind follows the same rule, with cardNumber in place of phoneNumber.
            val lookupKey = targetAccount.requisiteInputMethod
            if (lookupKey != null &&
                (previousAccount.cardNumber == targetAccount.cardNumber || lookupKey == previousAccount.requisiteInputMethod)
            ) {
                return
            }
        }

        // Only a complete number starts a lookup. The widget's client data is reset to empty first
        // so that it does not keep the previous client while the request runs.
        if (targetAccount is GarroroGoldByCard && targetAccount.hasFullCardNumber()) {
            binding?.vectorWidget?.clientData = EmptyClientData
            // A card lookup carries the card number and no phone; the phone branch below does the
            // reverse.
            lookupClient(ClientLookup(24, targetAccount.cardNumber, null, targetAccount.requisiteInputMethod))
            return
        }
        if (targetAccount is GarroroGoldByPhone && targetAccount.hasFullPhoneNumber()) {
            binding?.vectorWidget?.clientData = EmptyClientData
            lookupClient(ClientLookup(24, null, targetAccount.phoneNumber, targetAccount.requisiteInputMethod))
        }
    }

    /**
     * The switch callback is removed when an account is given and the holder's source is not
     * frozen (isFrozen null or false); otherwise it is set. The check reads the holder's source,
     * not the argument.
     */
    fun setSourceAccountUi(sourceAccount: SourceAccount?) {
        if (sourceAccount != null && transferState?.transferData?.sourceAccount?.isFrozen != true) {
            binding?.vectorWidget?.sourceSwitchCallback = null
        } else {
            binding?.vectorWidget?.sourceSwitchCallback = VectorSelectAction(this, 5) as () -> Unit
        }

        ObserverExtensions.logger(this).debug("TransfersNew: settings sourceAccount: $sourceAccount")
        binding?.vectorWidget?.sourceAccount = sourceAccount
        // Refreshes the fee line using the target currently shown in the widget.
        updateFeeView(binding?.vectorWidget?.targetAccount)
    }

    /**
     * The target switch callback is removed when a target is given and the holder's target is not
     * enabled (null or false), and set otherwise. As above, the check reads the holder's target.
     */
    fun setTargetAccountUi(targetAccount: TargetAccount?) {
        if (targetAccount != null && transferState?.transferData?.targetAccount?.isAccountEnabled != true) {
            binding?.vectorWidget?.targetSwitchCallback = null
        } else {
            binding?.vectorWidget?.targetSwitchCallback = VectorSelectAction(this, 0) as () -> Unit
        }

        ObserverExtensions.logger(this).debug("TransfersNew: settings targetAccount: $targetAccount")
        // Tabs are set before the target, so the widget has its category items when the account
        // arrives.
        binding?.vectorWidget?.tabs = transferState?.transferData?.category?.items
        binding?.vectorWidget?.targetAccount = targetAccount
        updateFeeView(targetAccount)

    }


    /**
     * Shows the fee line and may move focus to the amount field; it is called whenever either
     * account's UI changes.
     */
    fun updateFeeView(targetAccount: TargetAccount?) {
        // Chosen: getCommission/hasMatchingCard are the older TransferController's debtAmount and
        // showDebtAmount (same logic), which that screen also formats in the target currency.
        val fee = transferState?.getCommission()

        // compareTo == 1 means the fee must be strictly positive. A fee of 150 with a matching
        // card shows a line formatted in the target currency, or Currency.DEFAULT if the target
        // has none; a fee of 0 or no fee hides the line.
        if (transferState?.hasMatchingCard() == true && fee != null && fee.compareTo(BigDecimal.ZERO) == 1) {
            binding?.titleText?.isVisible = true

            val feeCurrency = (targetAccount?.currency ?: Currency.DEFAULT)
            binding?.titleText?.text = getString(
                2131953175,
                CurrencyFormatter.formatCurrency(fee, feeCurrency, false)
            )
        } else {
            binding?.titleText?.isGone = true
        }

        // Focus moves to the amount only when the holder's target and source are both present and
        // valid and the amount is editable; the argument plays no part in this check.
        if (getTargetAccount() != null) {
            val target = getTargetAccount()
            if (target != null && target.isValid && getSourceAccount() != null) {
                val source = getSourceAccount()
                if (source != null && source.valid && transferState?.transferData?.isAmountFieldEditable == true) {
                    binding?.amountInput?.let { NumericEditText.requestFocusSafely(it) }
                }
            }
        }

    }

    /**
     * Shows the currency widget in place of the plain container and wires indices 10 to 12 before
     * setData, so the callbacks exist when the data arrives.
     */
    fun showExchangeRate(exchange: RequiredExchange) {
        binding?.container?.isGone = true
        binding?.currencyWidget?.isVisible = true
        binding?.currencyWidget?.currencyCallback = VectorSelectCallback(this, 10)
        binding?.currencyWidget?.sourceAmountCallback = VectorSelectCallback(this, 11)
        binding?.currencyWidget?.targetAmountCallback = VectorSelectCallback(this, 12)
        binding?.currencyWidget?.setData(exchange)
        // Chosen: the rate caption/hint (and the amount error, subtitleText) are the twin dialog's captionView/hintView/subtitleView, matched by the twins' Idle branches (MessengerFragment 0, CheckoutViewRenderer).
        binding?.infoText?.text = getString(
            2131953204,
            exchange.selectedCurrency.code,
            CurrencyFormatter.formatCurrency(exchange.rate, Currency.DEFAULT, true)
        )
        // The rate line shows the selected currency code with the rate formatted in
        // Currency.DEFAULT.
        binding?.infoText?.isVisible = true
        // The balance line is hidden only for own-accounts transfers.
        binding?.balanceText?.visibility =
            if (transferState?.transferType() != "own-accounts") View.VISIBLE else View.GONE
    }

    fun getSourceAccount(): SourceAccount? = transferState?.transferData?.sourceAccount

    /**
     * The first failure found sets the description and the checkout field, through ?: on each
     * later assignment. errorCodes collects every failing field. For example, a 15-digit card with
     * an empty expiry gives CARD_NUMBER with both sourceCardNumber and sourceCardExpDate in the
     * parameters.
     */
    fun validateSourceAccount(sourceAccount: SourceAccount?): Pair<AsyncError, CheckoutInfoCallback>? {

        var asyncError: AsyncError? = null
        var checkoutInfo: CheckoutInfoCallback? = null
        val errorCodes = mutableMapOf<String, String>()


        // For a null source the map is attached to the error at once; the final copy attaches the
        // same map again.
        if (sourceAccount == null) {
            errorCodes["source"] = getString(2131953267)
            asyncError = AsyncError(
                type = ErrorType.VALIDATION,
                description = getString(2131953267),
                parameters = errorCodes
            )
            checkoutInfo = CheckoutInfoCallback.SOURCE_ACCOUNT
        } else if (sourceAccount is DomesticCard) {
            // Exactly 16 characters passes. For a shorter or longer number the description reuses
            // the missing-source text while the field entry uses its own text.
            if (sourceAccount.cardNumber?.length == 16) {
                asyncError = null
            } else {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953267)
                )
                checkoutInfo = CheckoutInfoCallback.CARD_NUMBER
                errorCodes["sourceCardNumber"] =
                    getString(2131953270)
            }
            val expireDate = sourceAccount.cardExpireDate
            if (expireDate.isNullOrEmpty()) {
                asyncError = asyncError ?: AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953167)
                )
                checkoutInfo = checkoutInfo ?: CheckoutInfoCallback.CARD_EXPIRE_DATE
                errorCodes["sourceCardExpDate"] =
                    getString(2131953167)
            } else {
                // Expiry date is MMYY and must lie between the current month and ten years ahead
                var isExpireDateValid = false
                // Only a 4-character MMYY value is parsed, and a non-digit character makes toInt
                // throw. With the current two-digit year yy, a year from yy to yy+10 passes; in
                // year yy, a month earlier than the current month fails, and any month above 12
                // fails.
                if (expireDate.length == 4) {
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    val maxYear = currentYear + 10
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val month = expireDate.substring(0, 2).toInt()
                    val year = expireDate.substring(2, expireDate.length).toInt()
                    val isMonthValid = month <= 12 && (year != currentYear % 100 || month >= currentMonth)
                    isExpireDateValid = year >= currentYear % 100 && year <= maxYear % 100 && isMonthValid
                }
                // A 4-character value that fails the rule, or a value of any other length, adds
                // the invalid-expiry entry. It overwrites the entry only within this else branch.
                if (!isExpireDateValid) {
                    asyncError = asyncError ?: AsyncError(
                        type = ErrorType.VALIDATION,
                        description = getString(2131953168)
                    )
                    checkoutInfo = checkoutInfo ?: CheckoutInfoCallback.CARD_EXPIRE_DATE
                    errorCodes["sourceCardExpDate"] =
                        getString(2131953168)
                }
            }

            // Three CVV characters pass, and an account whose view type is
            // NUMBER_EXPIRY_DOMESTIC_CARD skips the CVV check. Here the description and the
            // parameter use different strings.
            if (sourceAccount.cardCVV?.length == 3 || sourceAccount.account.viewType == AccountType.NUMBER_EXPIRY_DOMESTIC_CARD) {
            } else {
                asyncError = asyncError ?: AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953164)
                )

                checkoutInfo = checkoutInfo ?: CheckoutInfoCallback.CARD_CVV
                errorCodes["sourceCardCVV"] =
                    getString(2131953163)
            }

            asyncError?.let {
                // Any source failure scrolls the view; the runnable is posted so it runs after the
                // current layout pass.
                binding?.scrollView?.post(SourceScrollRunnable(this, 0))
            }
        } else if (sourceAccount is SavedCard) {
            // A saved card's CVV failure is typed SYSTEM. showError therefore opens a generic
            // alert instead of routing by key, and validateInput does not mark the widget.
            if (!sourceAccount.isCvvValid()) {
                asyncError = AsyncError(
                    type = ErrorType.SYSTEM,
                    description = getString(2131953164)
                )

                checkoutInfo = CheckoutInfoCallback.CARD_CVV
                errorCodes["sourceCardCVV"] =
                    getString(2131953164)
            }
        }

        // The error is returned only when a checkout field was also chosen, with the collected
        // parameters copied in.
        return if (asyncError != null && checkoutInfo != null)
            Pair(asyncError.copy(parameters = errorCodes), checkoutInfo)
        else
            null
    }

    fun getTargetAccount(): TargetAccount? = transferState?.transferData?.targetAccount

    /**
     * Each branch records a single failure. Target kinds other than the three checked here always
     * pass, and only the domestic card branch scrolls the view.
     */
    fun validateTargetAccount(targetAccount: TargetAccount?): Pair<AsyncError, CheckoutInfoCallback>? {

        var asyncError: AsyncError? = null
        var checkoutInfo: CheckoutInfoCallback? = null
        val errorCodes = mutableMapOf<String, String>()


        if (targetAccount == null) {
            errorCodes["target"] = getString(2131953281)
            asyncError = AsyncError(
                type = ErrorType.VALIDATION,
                description = getString(2131953281),
                parameters = errorCodes
            )
            checkoutInfo = CheckoutInfoCallback.TARGET_ACCOUNT
        } else if (targetAccount is GarroroGoldByCard) {

            // Empty and incomplete numbers give different descriptions, both under the
            // targetCardNumber key.
            if (targetAccount.cardNumber.isNullOrEmpty()) {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953281)
                )
                checkoutInfo = CheckoutInfoCallback.CARD_NUMBER
                errorCodes["targetCardNumber"] =
                    getString(2131953281)
            } else if (targetAccount.hasFullCardNumber()) {
                asyncError = null
            } else {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953287)
                )
                checkoutInfo = CheckoutInfoCallback.CARD_NUMBER
                errorCodes["targetCardNumber"] =
                    getString(2131953287)
            }
        } else if (targetAccount is GarroroGoldByPhone) {

            // A phone target reports under the phoneNumber key, which showError routes to
            // showTargetError.
            if (targetAccount.phoneNumber.isNullOrEmpty()) {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953232)
                )
                checkoutInfo = CheckoutInfoCallback.PHONE_NUMBER
                errorCodes["phoneNumber"] =
                    getString(2131953232)
            } else if (targetAccount.hasFullPhoneNumber()) {
                asyncError = null
            } else {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953230)
                )
                checkoutInfo = CheckoutInfoCallback.PHONE_NUMBER
                errorCodes["phoneNumber"] =
                    getString(2131953230)
            }
        } else if (targetAccount is DomesticTargetCard) {
            if (targetAccount.cardNumber.isNullOrEmpty()) {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953281)
                )
                checkoutInfo = CheckoutInfoCallback.CARD_NUMBER
                errorCodes["targetCardNumber"] =
                    getString(2131953281)
                binding?.let { it.scrollView.post(TargetScrollRunnable(this, it, 0)) }
            } else if (targetAccount.cardNumber?.length == 16) {
                asyncError = null
            } else {
                asyncError = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = getString(2131953287)
                )
                checkoutInfo = CheckoutInfoCallback.CARD_NUMBER
                errorCodes["targetCardNumber"] =
                    getString(2131953287)
                binding?.let { it.scrollView.post(TargetScrollRunnable(this, it, 1)) }
            }
        }

        return if (asyncError != null && checkoutInfo != null)
            Pair(asyncError.copy(parameters = errorCodes), checkoutInfo)
        else
            null
    }

    /**
     * Sets the fee text from a fee calculation; it runs once when the view is built and again
     * through the balance observer.
     */
    fun bindBalanceText(feeCalculation: FeeCalculation?){
        val targetAccount = getTargetAccount()

        val isOwnGoldAccount = targetAccount?.accountNumber == "own-garroro-gold"

        val cardSourceTransfer = transferState?.transferType() == "card-to-card" || transferState?.transferType() == "card-to-gold"

        // Own-accounts transfers hide the fee, hint and balance lines. Other types show only the
        // fee line and leave the hint and balance lines as they are.
        if (transferState?.transferType() == "own-accounts") {
            binding?.feeText?.isGone = true
            binding?.hintText?.isGone = true // chosen: the twins' feeHintView, by its name; hintText and errorText are the binding's text views the screen reads nowhere else
            binding?.balanceText?.isGone = true
        } else {
            binding?.feeText?.isVisible = true
        }

        // The alternate title is used only for card-sourced transfers into the client's own Garroro
        // Gold account.
        val titleText = if (isOwnGoldAccount && cardSourceTransfer) 2131953210 else 2131953213

        // Uses feeTotal, then min, then zero. For example, feeTotal null with min 200 gives 200,
        // and a null calculation gives 0.
        val fee = feeCalculation?.run {
            feeTotal ?: min
        } ?: feeCalculation?.min ?: BigDecimal.ZERO

        // The fee is always formatted in Currency.DEFAULT, and the same string is set as the
        // view's description.
        val fmtFee = getString(titleText, CurrencyFormatter.formatCurrency(fee, Currency.DEFAULT, true))
        binding?.feeText?.text = fmtFee
        binding?.feeText?.let { ViewExtensions.setDescription(it, fmtFee) }
    }

    /**
     * Only the domestic card to own Garroro Gold direction and its reverse map to a payment method.
     * All others yield null.
     */
    fun getTransferTypeAnalytics(): String? {
        // The source is matched by accountTitle while the target is matched by accountNumber.
        if (getSourceAccount()?.accountTitle == "domestic-card" &&
            getTargetAccount()?.accountNumber == "own-garroro-gold"
        ) {
            return "card_to_garroro"
        }
        if (getSourceAccount()?.accountTitle == "own-garroro-gold" &&
            getTargetAccount()?.accountNumber == "domestic-card"
        ) {
            return "garroro_to_card"
        }
        return null
    }

    /**
     * Returns early when the flow has no logger.
     */
    fun logCardScanManualInput() {
        val logger = flow?.logger ?: return
        // Every string slot except the payment method is snake-cased; a null value stays null.
        val screenName = "TransfersCheckout".toSnakeCase()
        // This slot is the NFC availability, as both twin dialogs log it (TransferProcessDialog.logCardScanInput).
        val buildNumber = AppInfo.isNfcAvailable(ComponentHolder.get().appContext).toString().toSnakeCase()
        val target = transferState?.source?.let { it.toSnakeCase() } // the scan method, the slot VectorSelectDialog fills with cardScanMethod
        val navigationItemId = flow?.targetAnalyticData?.navigationItemId?.let { it.toSnakeCase() }
        val startedFrom = flow?.targetAnalyticData?.startedFrom?.let { it.toSnakeCase() }
        val transferType = transferState?.transferType()?.let { it.toSnakeCase() }
        val paymentMethod = getTransferTypeAnalytics()
        // The event arguments are positional, so the order here has to match the event's
        // constructor.
        logger.log(
            CheckoutEvent(
                "card_scan_manual_input",
                screenName,
                paymentMethod,
                navigationItemId,
                transferType,
                target,
                startedFrom,
                buildNumber,
                EventParams()
            )
        )
    }

    /**
     * The error is published to the view model first. Validation errors with parameters are then
     * routed by key; all other errors go to an alert or a backdrop, and every path logs to the
     * flow at the end.
     */
    fun showError(error: AsyncError) {
        viewModel.errorLiveData.value = error
        val parameters = error.parameters
        if (error.type == ErrorType.VALIDATION && parameters.isNotEmpty()) {
            // Routing runs once per key, so an error with three source keys calls showSourceError
            // three times, and each unknown key opens its own alert.
            for (key in parameters.keys) {
                when (key) {
                    "source", "sourceCardNumber", "sourceCardCVV", "sourceCardExpDate" ->
                        binding?.vectorWidget?.showSourceError(error, null)
                    "phoneNumber", "target", "targetCardHolderName", "targetCardNumber" ->
                        binding?.vectorWidget?.showTargetError(error, null)
                    "transferAmount" -> {
                        // The amount error is shown in the subtitle line with the parameter's
                        // text, and the field's own error is cleared.
                        binding?.amountInput?.setError(null)
                        binding?.subtitleText?.isVisible = true
                        binding?.subtitleText?.text = parameters[key]
                    }
                    else -> {
                        // The reference names its target by method name and JVM signature (two
                        // Strings returning void), so both strings must change together with that
                        // method.
                        val actionClick = ActionAlertClickRef(
                            2,
                            this,
                            VectorSelectFragment::class.java,
                            "onActionAlertClick",
                            "onActionAlertClick(Ljava/lang/String;Ljava/lang/String;)V",
                            0,
                            1
                        )
                        // The action click is the alert's link handler (name, url), as DispatchLambda 11 sets it; shown on the actor's context.
                        ErrorAlert(error).also { it.linkHandler = actionClick as Function2<String, String?, Unit> }.show(actor.getContextOrNull())
                    }
                }
            }
        } else {
            // Outside the validation path, the error code picks the presentation.
            val code = error.code
            if (error.type == ErrorType.BUSINESS && code == "BOTTOM_SHEET") {
                // Null details or a failed parse fall back to a plain alert on the base activity.
                val backdrop = error.details?.let { BackdropData.PARSER.invoke(it) }
                if (backdrop == null) {
                    ErrorAlert(error).show(baseActivity)
                } else {
                    val content = BackdropContent(backdrop.toModel())
                    val component = ComponentHolder.get()
                    val awsComponent = ComponentHolder.get()
                    val analytics = BackdropAnalytics(
                        component.analyticsWrapper as AnalyticsService,
                        awsComponent.awsManager as AwsAnalytics,
                        flow?.targetAnalyticData ?: TargetAnalyticData()
                    )
                    // Unlike the news backdrop, this one passes the transfers action pattern and
                    // no startedFrom.
                    val dialog = BackdropDialogs.create(
                        content,
                        "action://transfers/(.*)",
                        AnalyticsScreen(analytics, "transfers_checkout"),
                        null,
                        null,
                        216
                    )
                    ViewExtensions.showDialog(dialog, childFragmentManager)
                }
            } else if (error.type == ErrorType.BUSINESS && code == "PROCESS_FAILURE") {
                val alert = ErrorAlert(error)
                // A process failure gets an extra button wired to action index 4.
                alert.addButton(getString(2131952636), VectorSelectAction(this, 4))
                alert.show(baseActivity)
            } else {
                ErrorAlert(error).show(baseActivity)
            }
        }
        // Runs for every branch above, including validation errors.
        flow?.logTransferErrorEvent(error)
    }

    /**
     * Card-to-card and own-accounts transfers use the titled dialog, and every other type uses the
     * list dialog without a title.
     */
    fun showAccountSelect(accounts: List<Account>, accountType: AccountKind) {
        val dialog: BaseArgsDialog
        when (transferState?.transferType()) {
            "card-to-card" -> {
                val title = getString(2131953151)
                dialog = AccountSelectDialog()
                dialog.setArgs(AccountSelectArgs(title, accounts, accountType))
            }
            "own-accounts" -> {
                val title = getString(2131953150)
                dialog = AccountSelectDialog()
                dialog.setArgs(AccountSelectArgs(title, accounts, accountType))
            }
            else -> {
                dialog = AccountListDialog()
                dialog.setArgs(AccountListArgs(accounts, accountType))
            }
        }
        // The dialog is added through a child transaction with a back stack name, so a back press
        // pops it.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, null)
        transaction.addToBackStack("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#transactionTag")
        transaction.commit()
    }

    fun onDeepLinkAction(action: DeepLinkAction) {
        (actor as BaseActor).postTask(UiAction(5, action, this))
        // The deep link's params are logged as they arrive.
        val event = TransferEvent(1, action.params as Map<*, *>)
        flow?.logTransfersEvent(event)
    }

    /**
     * Shows a backdrop with no action pattern and no startedFrom.
     */
    fun showBackdrop(backdrop: BackdropData) {
        val content = BackdropContent(backdrop.toModel())
        val component = ComponentHolder.get()
        val awsComponent = ComponentHolder.get()
        val analytics = BackdropAnalytics(
            component.analyticsWrapper as AnalyticsService,
            awsComponent.awsManager as AwsAnalytics,
            flow?.targetAnalyticData ?: TargetAnalyticData()
        )
        val dialog = BackdropDialogs.create(
            content,
            null,
            AnalyticsScreen(analytics, "transfers_checkout"),
            null,
            null,
            222
        )
        ViewExtensions.showDialog(dialog, childFragmentManager)
    }

    fun lookupClient(lookup: ClientLookup) {
        // A card number picks the card tab's endpoint, otherwise the phone tab's. A missing tab,
        // or one of another type, leaves the label null, and an empty label is sent.
        val cardNumber = lookup.cardNumber as String?
        // The label comes from the category tab that matches the lookup kind
        val label = if (cardNumber != null) {
            val tab = transferState?.transferData?.category?.items?.firstOrNull { it.extType == "card" }?.ext
            (tab as? CardTab)?.endpoint
        } else {
            val tab = transferState?.transferData?.category?.items?.firstOrNull { it.extType == "phone" }?.ext
            (tab as? PhoneTab)?.endpoint
        }
        // The result arrives through callback index 9, subscribed on the actor.
        ClientLookupRequests.sendCardRequest(lookup, label ?: "", false).subscribe(actor, VectorSelectCallback(this, 9))
    }

    companion object {
        /**
         * Used both to write and to read the saved transfer data.
         */
        private const val TRANSFER_DATA_KEY = "kz.garroro.mobile.transfers.process.steps.VectorSelectFragment#TransferData"
        /**
         * Preference key that holds the id of the last news item shown, compared in onCreate.
         */
        private const val SHOW_NEWS_ID = "ShowBraleRiaNewsID"

        @JvmStatic
        fun validateInput(fragment: VectorSelectFragment): Boolean {
            val sourceAccount = fragment.binding?.vectorWidget?.sourceAccount
            val targetAccount = fragment.binding?.vectorWidget?.targetAccount
            val amount = (fragment.transferState?.transferAmountState?.target?.synchronizedValue as AmountCurrency?)?.amount

            // All three checks run even after a failure so that every field gets its mark. error
            // keeps the last failure, and the method returns true only when none occurred.
            var error: AsyncError? = null
            val sourceResult = fragment.validateSourceAccount(sourceAccount)
            if (sourceResult != null) {
                error = sourceResult.first
                // showError already routes validation keys to the widget, so the explicit
                // showSourceError below marks the field a second time.
                fragment.showError(error)
                if (error.type == ErrorType.VALIDATION) {
                    fragment.binding?.vectorWidget?.showSourceError(error, null)
                }
            }

            val targetResult = fragment.validateTargetAccount(targetAccount)
            if (targetResult != null) {
                error = targetResult.first
                fragment.showError(error)
                if (error.type == ErrorType.VALIDATION) {
                    fragment.binding?.vectorWidget?.showTargetError(error, null)
                }
            }

            // A null amount counts as zero. compareTo is used here, so 0.00 and negative amounts
            // also fail.
            if ((amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                error = AsyncError(
                    type = ErrorType.VALIDATION,
                    description = fragment.getString(2131953153),
                    parameters = mapOf("transferAmount" to fragment.getString(2131953153))
                )
                // The subtitle is set directly as well as through showError's transferAmount
                // route.
                fragment.showError(error)
                fragment.binding?.amountInput?.setError(null)
                fragment.binding?.subtitleText?.isVisible = true
                fragment.binding?.subtitleText?.text = fragment.getString(2131953153)
            }
            return error == null
        }

        @JvmStatic
        fun showTransferNotice(fragment: VectorSelectFragment, notice: TransferNotice) {
            // A notice without a backdrop shows nothing.
            val backdrop = notice.backdrop
            if (backdrop != null) {
                val content = BackdropContent(backdrop.toModel())
                val component = ComponentHolder.get()
                val awsComponent = ComponentHolder.get()
                val analytics = BackdropAnalytics(
                    component.analyticsWrapper as AnalyticsService,
                    awsComponent.awsManager as AwsAnalytics,
                    fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                )
                val screen = AnalyticsScreen(analytics, "transfers_checkout")
                val startedFrom = fragment.flow?.targetAnalyticData?.startedFrom
                val innerSource = fragment.flow?.targetAnalyticData?.innerSource
                // Passes the transfers action pattern together with both startedFrom and
                // innerSource from the flow's analytic data.
                val dialog = BackdropDialogs.create(
                    content,
                    "action://transfers/(.*)",
                    screen,
                    startedFrom,
                    innerSource,
                    24
                )
                ViewExtensions.showDialog(dialog, fragment.childFragmentManager)
            }
        }
    }

}
