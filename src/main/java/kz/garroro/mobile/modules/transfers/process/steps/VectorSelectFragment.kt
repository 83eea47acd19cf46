/*
 * Drives the account-selection step of a transfer. It shows the source and target accounts in a
 * vector widget and takes the amount, either as a single field with a currency switcher or, for
 * card-to-international, as a two-sided multi-currency widget. It then validates everything before
 * handing a result to the flow. The transfer data lives in the flow's transfer controller:
 * onCreateView subscribes ScalarObservers to its account, exchange, fee, amount and currency
 * values, and onDestroyView removes them again. User edits travel the other way, from widget
 * callbacks into the controller's fire* calls, and target changes pass through
 * fireTargetAccountChanged so card-currency and client-data lookups can run. Local checks, server
 * validation and lookup failures all end in processError, which logs the error and then either
 * marks fields or passes it to the flow.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.util.Calendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.common.getScreenPosition
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersVectorSelectFragmentBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersContactsOpenEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersContactsSelectEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFeeViewEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersValidationErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.analytics.event.checkout.TransfersCheckoutSelectAccountEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.GarroroClientTransferMethod
import kz.garroro.mobile.modules.transfers.model.FennoDexStep
import kz.garroro.mobile.modules.transfers.model.TransferValidationErrorField
import kz.garroro.mobile.modules.transfers.process.actions.DefineCardCurrencyAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidateGoldCardAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidationAction
import kz.garroro.mobile.modules.transfers.process.model.AccountSelectResult
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.ConversionDetails
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferSelectResult
import kz.garroro.mobile.modules.transfers.process.model.ValidationErrorParameters
import kz.garroro.mobile.modules.transfers.process.model.ValidationResult
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Keeps no transfer data of its own apart from the transfer-method pair and the observer handles;
 * everything else is read from, and written back to, the flow's transfer controller.
 */
class VectorSelectFragment : BaseFragment() {

    /**
     * Resolved through the flow delegate and nullable, so every use below goes through a safe call
     * and does nothing when no TransferProcessFlow is attached.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Assigned in onCreateView only after the controller check passes; widget callbacks and
     * observers all write to it, so none of them may be registered before inflation or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TransfersVectorSelectFragmentBinding

    /**
     * The method last accepted by setTransferMethod; null until a card or phone target is chosen.
     */
    private var transferMethod: GarroroClientTransferMethod? = null

    /**
     * The method held before the latest change, used only to suppress a repeated analytics event.
     */
    private var prevTransferMethod: GarroroClientTransferMethod? = null

    /**
     * Ignores null and the current value. It logs the select-account event only when the new
     * method differs from the one before the current one, then shifts current into previous.
     * Starting from null/null: BY_CARD logs, BY_PHONE logs because previous is still null, BY_CARD
     * then does not log because previous is now BY_CARD, and a further BY_PHONE does not log
     * either. Toggling back and forth therefore logs only the first two switches.
     */
    private fun setTransferMethod(value: GarroroClientTransferMethod?) {
        value?.let {
            if (value != transferMethod) {
                if (prevTransferMethod != value) {
                    TransfersLogger.log(TransfersCheckoutSelectAccountEvent(flow?.analyticData, value.alias))
                }
                prevTransferMethod = transferMethod
                transferMethod = value
            }
        }
    }

    /**
     * Each observer is stored so onDestroyView can remove the same instance from the controller; a
     * fresh one is created on every onCreateView.
     */
    private var sourceAccountObserver: ScalarObserver<SourceAccount?>? = null

    private var targetAccountObserver: ScalarObserver<TargetAccount?>? = null

    private var feeObserver: ScalarObserver<FeeCalcDetails?>? = null

    private var exchangeObserver: ScalarObserver<Exchange?>? = null

    /**
     * Serves only the card-to-international layout, alongside multiCurrencyObserver;
     * exchangeObserver serves the other layout, and both listen to the same exchange value.
     */
    private var multiExchangeObserver: ScalarObserver<Exchange?>? = null

    private var multiCurrencyObserver: ScalarObserver<Currency?>? = null

    private var selectedAmountObserver: ScalarObserver<AmountCurrency>? = null

    private var sourceAmountObserver: ScalarObserver<AmountCurrency>? = null

    /**
     * These getters read the controller on every access instead of caching, so they reflect its
     * current data and turn null once the flow or controller is gone.
     */
    val transferController get() = flow?.transferController

    /**
     * This is the controller's account, not binding.vector.sourceAccount; isParamsValid checks the
     * widget's copy instead.
     */
    val sourceAccount get() = transferController?.data?.sourceAccount

    val targetAccount get() = transferController?.data?.targetAccount

    /**
     * The screen title is the controller's category name, or null without a controller.
     */
    override val title: String? get() {
        return transferController?.getCategoryName()
    }

    /**
     * Result handler for the source picker. Only a Selected result changes anything; other
     * results, or a fragment that is gone, leave the source untouched. The chosen account is sent
     * straight to the controller with its own requisite input method.
     */
    class SelectSourceAccountCallback(actor: Actor? = null) :
        FragmentResultCallback<VectorSelectFragment, AccountSelectResult>(actor) {
        override fun onComplete(fragment: VectorSelectFragment?, result: AccountSelectResult) {
            if (result is AccountSelectResult.Selected) {
                fragment?.transferController?.fireSourceAccountChanged(
                    SourceAccount.forAccount(result.account, result.account.requisiteInputMethod)
                )
            }
        }
    }

    /**
     * Unlike the source handler, the chosen target goes through the fragment's
     * fireTargetAccountChanged, so card-currency detection and client-data loading also run for
     * it.
     */
    class SelectTargetAccountCallback(actor: Actor? = null) :
        FragmentResultCallback<VectorSelectFragment, AccountSelectResult>(actor) {
        override fun onComplete(fragment: VectorSelectFragment?, result: AccountSelectResult) {
            if (result is AccountSelectResult.Selected) {
                fragment?.fireTargetAccountChanged(TargetAccount.forAccount(result.account, result.account.requisiteInputMethod))
            }
        }
    }

    /**
     * Builds the screen in a fixed order. It logs the entry event, inflates, wires the vector
     * widget, renders the current accounts and starts observing them. It then sets up fee, amount
     * and the category-specific amount layout, and finally replays any pending account validation
     * error.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // Without a controller there is nothing to show: the flow is finished and no view is
        // returned, leaving binding unassigned.
        if (transferController == null) {
            flow?.finish()
            return null
        }

        // The initial select-account event depends on the category. For "garroro-client" it uses the
        // method already in the flow's analytic data, and logs nothing if that is null.
        // International transfers always log BY_CARD. Every other category logs a null method.
        transferController?.getCategoryId().let { categoryId ->
            if (categoryId == "garroro-client") {
                flow?.analyticData?.method?.let { TransfersLogger.log(TransfersCheckoutSelectAccountEvent(flow?.analyticData, it)) }
            } else if (categoryId == "card-to-international") {
                TransfersLogger.log(TransfersCheckoutSelectAccountEvent(flow?.analyticData, GarroroClientTransferMethod.BY_CARD.alias))
            } else TransfersLogger.log(TransfersCheckoutSelectAccountEvent(flow?.analyticData, null))
        }

        // Inflated after the controller check and before any init call, since every one of them
        // writes to binding.
        binding = TransfersVectorSelectFragmentBinding.inflate(inflater, container, false)

        initVectorWidget()

        // let passes the value through even when it is null, so a missing source still reaches
        // initSourceAccount, which then enables the switch callback so the user can pick one.
        sourceAccount.let { initSourceAccount(it) }
        // Observers are registered after the initial render; initSourceAccountObserver also asks
        // the controller to refresh the source first.
        initSourceAccountObserver()

        targetAccount.let { initTargetAccount(it) }
        initTargetAccountObserver()

        initFeeObserver()

        initSourceAmountObserver()

        // Card-to-international swaps the single amount field for the multi-currency widget and
        // uses the multi-exchange handlers; every other category uses the amount field, the
        // currency switcher and selectedAmountObserver.
        if (transferController?.getCategoryId() == "card-to-international") {
            binding.amountWrap.visibility = View.GONE
            binding.multiCurrencyExchange.visibility = View.VISIBLE
            initMultiExchangeController()
            // The currencies offered are every Currency value except KZT and BONUS.
            binding.multiCurrencyExchange.init(Currency.values().filter { it != Currency.KZT && it != Currency.BONUS })
            // USD is the fallback whenever the controller has no target currency yet;
            // multiCurrencyObserver uses the same default.
            binding.multiCurrencyExchange.setSelectedCurrency(transferController?.targetCurrency?.data ?: Currency.USD)
        } else {
            binding.amountWrap.visibility = View.VISIBLE
            binding.multiCurrencyExchange.visibility = View.GONE
            initExchangeController()
            initSelectedAmountObserver()
        }

        // Each edit clears the field's error state and both helper texts before pushing the value,
        // so a stale message never survives a new entry.
        binding.amount.onValueChanged { event ->
            binding.amount.clearError()
            binding.amountDescText.visibility = View.GONE
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireAmountChanged(event.value)

            // With debt display on, the amount is checked against the debt. For a debt of 5000,
            // entering 6000 marks the field and shows the error text, while 4000 shows the same
            // string as a description instead. Both are formatted in the target account's
            // currency, defaulting to KZT.
            if (transferController?.showDebtAmount == true) {
                transferController?.debtAmount?.let {
                    if (event.value > it) {
                        binding.amount.setError()
                        binding.amountErrorText.visibility = View.VISIBLE
                        binding.amountErrorText.text = getString(
                            R.string.transfers_debt_amount_error,
                            it.formatAmount(targetAccount?.currency ?: Currency.KZT)
                        )
                    } else {
                        binding.amountDescText.visibility = View.VISIBLE
                        binding.amountDescText.text = getString(
                            R.string.transfers_debt_amount_error,
                            it.formatAmount(targetAccount?.currency ?: Currency.KZT)
                        )
                    }
                }
            }
        }

        // The message field exists only for transfers to a Garroro Gold target: an own product of
        // type "ext-garroro-gold" or "saved-ext-garroro-gold", or by card, or by phone. When it is
        // shown, the editor action on the message submits. When it is hidden, the editor action on
        // the amount submits.
        if (targetAccount is TargetAccount.OwnProduct &&
            (targetAccount?.accountType == "ext-garroro-gold" || targetAccount?.accountType == "saved-ext-garroro-gold") ||
            targetAccount is TargetAccount.GarroroGoldByCard || targetAccount is TargetAccount.GarroroGoldByPhone
        ) {
            binding.message.visibility = View.VISIBLE

            binding.message.onEditorActionCallback = { binding.submit.performClick() }
            // Every text change is mirrored into the controller; validateTransfer itself reads the
            // text from the field.
            binding.message.textChangeCallback = { transferController?.setMessage(it) }
            binding.message.scrollToBottom = VectorSelectFragmentOnCreateView6(this@VectorSelectFragment)
        } else {
            binding.message.visibility = View.GONE

            binding.amount.setOnEditorActionListener { _, _, _ -> binding.submit.performClick() }
        }

        // The fee line opens its details only once the controller holds fee data. A null fee, or
        // fee data not yet loaded, makes the tap do nothing, and the view event is logged only
        // after the details are opened.
        binding.feeCalculation.setOnClickListener {
            transferController?.fee?.let {
                if (it.data == null) return@let
                flow?.openFeeCalcDetailsFragment()
                TransfersLogger.log(TransfersFeeViewEvent(transferController?.getCategoryId()))
            }
        }

        binding.submit.setOnClickListener(VectorSelectFragmentOnCreateView9(this))

        // An account validation error left in the controller is shown once on entry and then
        // cleared, so recreating the view does not show it again.
        transferController?.getAccountValidationError()?.let {
            processError(it)
            transferController?.setAccountValidationError(null)
        }

        return binding.root
    }

    /**
     * All observers are removed so that none keeps writing into this view's binding after it is
     * destroyed. Removal is attempted for both amount layouts, though only one layout's observers
     * were registered.
     */
    override fun onDestroyView() {
        transferController?.fee?.removeObserver(feeObserver)
        transferController?.exchange?.removeObserver(exchangeObserver)

        transferController?.targetCurrency?.removeObserver(multiCurrencyObserver)
        transferController?.exchange?.removeObserver(multiExchangeObserver)

        transferController?.sourceAmountCurrency?.removeObserver(sourceAmountObserver)
        transferController?.selectedAmountCurrency?.removeObserver(selectedAmountObserver)

        transferController?.sourceAccount?.removeObserver(sourceAccountObserver)
        transferController?.targetAccount?.removeObserver(targetAccountObserver)

        super.onDestroyView()
    }

    /**
     * Sends the new target to the controller, then runs two follow-ups that depend on the previous
     * target: detecting an international card's currency, and loading client data for gold card or
     * phone targets. fireChange is passed through unchanged.
     */
    internal fun fireTargetAccountChanged(targetAccount: TargetAccount?, fireChange: Boolean = true) {
        // Captured before the controller call, since that call may replace the value the
        // targetAccount getter returns.
        val oldTargetAccount = this@VectorSelectFragment.targetAccount

        transferController?.fireTargetAccountChanged(targetAccount, fireChange)

        // The currency lookup runs only for a complete international card number that differs from
        // the previous target's number. A previous target of any other type yields null here, so
        // switching to an international card from another type triggers it.
        if ((targetAccount is TargetAccount.InternationalCard && targetAccount.isCardNumberComplete) &&
            (oldTargetAccount as? TargetAccount.InternationalCard)?.cardNumber != targetAccount.cardNumber
        ) {
            targetAccount.cardNumber?.let {
                DefineCardCurrencyAction
                    .call(
                        DefineCardCurrencyAction.Request(
                            it,
                            sourceAccount?.accountId,
                            targetAccount.requisiteInputMethod
                        )
                    )
                    .onComplete(actor) { result ->
                        if (result is AsyncResult.Success) {
                            // A successful lookup that returns no currency leaves the target
                            // currency as it was.
                            result.data.currency?.let { currency ->
                                transferController?.fireTargetCurrencySelected(
                                    currency
                                )
                            }
                        } else if (result is AsyncResult.Failure) {
                            processError(
                                result.error.let {
                                    // Failures without a title get the generic error text as their
                                    // description; titled errors pass through unchanged.
                                    when (it.title) {
                                        null -> it.copy(description = getString(R.string.common_error_default))
                                        else -> it
                                    }
                                }
                            )
                        }
                    }
            }
        }

        // Client data is reloaded unless the new target is the same gold kind as before, already
        // has a holder name, and either kept its number or phone or kept the old holder name. For
        // a phone target: previous target not by phone means reload, a null name means reload, and
        // a changed phone with a different name means reload. Non-gold targets go down the second
        // branch to loadGarroroClientData, which ignores them.
        targetAccount?.let {
            if (it is TargetAccount.GarroroGoldByPhone) {
                if (oldTargetAccount !is TargetAccount.GarroroGoldByPhone ||
                    it.cardHolderName == null ||
                    (oldTargetAccount.phoneNumber != it.phoneNumber && it.cardHolderName != oldTargetAccount.cardHolderName)
                ) {
                    loadGarroroClientData(it)
                }
            } else if (it !is TargetAccount.GarroroGoldByCard ||
                oldTargetAccount !is TargetAccount.GarroroGoldByCard ||
                it.cardHolderName == null ||
                (oldTargetAccount.cardNumber != it.cardNumber && it.cardHolderName != oldTargetAccount.cardHolderName)
            ) {
                loadGarroroClientData(it)
            }
        }
    }

    /**
     * Wires the source side of the vector widget. Switching is allowed when there is no source yet
     * or the controller's own source is marked changeable, checked on the controller's account
     * rather than the argument; otherwise the switch callback is cleared. An empty or missing list
     * shows the default error popup instead of a dialog.
     */
    private fun initSourceAccount(sourceAccount: SourceAccount?) {
        if (sourceAccount == null || transferController?.data?.sourceAccount?.isChangeable == true) {
            binding.vector.sourceSwitchCallback = {
                val list = transferController?.data?.sourceAccountsList
                if (list?.isNotEmpty() == true) {
                    pushAccountSelectDialog(list, SelectSourceAccountCallback(actor))
                } else {
                    AlertPopup(R.string.common_error_default)
                        .showAlert(actor)
                }
            }
        } else {
            binding.vector.sourceSwitchCallback = null
        }
        Log(this@VectorSelectFragment).info("TransfersNew: settings sourceAccount: ${sourceAccount?.javaClass?.simpleName}")
        binding.vector.sourceAccount = sourceAccount

        // The debt text is refreshed with whatever target the widget currently holds, so its
        // currency follows that target.
        handleDebtAmount(binding.vector.targetAccount)
    }

    /**
     * Target counterpart of initSourceAccount; here the debt text uses the target passed in, which
     * has just been put into the widget.
     */
    private fun initTargetAccount(targetAccount: TargetAccount?) {
        if (targetAccount == null || transferController?.data?.targetAccount?.isChangeable == true) {
            binding.vector.targetSwitchCallback = {
                val list = transferController?.data?.targetAccountsList
                if (list?.isNotEmpty() == true) {
                    pushAccountSelectDialog(list, SelectTargetAccountCallback(actor))
                } else {
                    AlertPopup(R.string.common_error_default)
                        .showAlert(actor)
                }
            }
        } else {
            binding.vector.targetSwitchCallback = null
        }
        Log(this@VectorSelectFragment).info("TransfersNew: settings targetAccount: ${targetAccount?.javaClass?.simpleName}")
        binding.vector.targetAccount = targetAccount

        handleDebtAmount(targetAccount)
    }

    /**
     * Card-to-card flows get the swipe dialog and all others the list dialog, judged by the
     * analytic data's category rather than the controller's category id. The callback receives the
     * pick through pushDialogForResult.
     */
    private fun pushAccountSelectDialog(accounts: List<BankAccount>, callback: FragmentResultCallback<VectorSelectFragment, AccountSelectResult>) {
        pushDialogForResult(
            if (flow?.analyticData?.transferCategory == "card-to-card")
                AccountSelectSwipeDialog.create(accounts)
            else
                AccountSelectDialog.create(accounts),
            callback
        )
    }

    /**
     * The refresh is requested before the observer is attached; later values are rendered through
     * initSourceAccount.
     */
    private fun initSourceAccountObserver() {
        transferController?.refreshSourceAccount()
        sourceAccountObserver = object : ScalarObserver<SourceAccount?>(actor) {
            override fun onChanged(data: SourceAccount?) {
                initSourceAccount(data)
            }

            // Errors on the observed value are ignored, so the widget keeps its last account; the
            // other observers below do the same.
            override fun onError(error: AsyncError) {}
        }
        transferController?.sourceAccount?.addObserver(sourceAccountObserver)
    }

    private fun initTargetAccountObserver() {
        transferController?.refreshTargetAccount()
        targetAccountObserver = object : ScalarObserver<TargetAccount?>(actor) {
            override fun onChanged(data: TargetAccount?) {
                initTargetAccount(data)
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.targetAccount?.addObserver(targetAccountObserver)
    }

    /**
     * Connects the vector widget's callbacks: edits inside the widget, card scanning, the CVV
     * explanation popup, contact picking and per-field validation.
     */
    private fun initVectorWidget() {
        // Source edits go to the controller with fireChange = false and clear the source's error
        // mark at once.
        binding.vector.sourceAccountChangedCallback = {
            transferController?.fireSourceAccountChanged(it, fireChange = false)
            binding.vector.setSourceValid()
        }
        // Target edits take the fragment's path with fireChange = false, so currency and
        // client-data lookups still run, then clear the target error mark and update the tracked
        // transfer method.
        binding.vector.accountChangedCallback = {
            Log(this@VectorSelectFragment).info(VectorSelectFragmentInitVectorWidget21(it))
            fireTargetAccountChanged(it, fireChange = false)
            binding.vector.setTargetValid()

            // Both domestic Garroro Gold card targets and international cards count as BY_CARD. Any
            // other target gives null, which setTransferMethod ignores.
            val transferMethod = when (it) {
                is TargetAccount.GarroroGoldByCard -> GarroroClientTransferMethod.BY_CARD
                is TargetAccount.GarroroGoldByPhone -> GarroroClientTransferMethod.BY_PHONE
                is TargetAccount.InternationalCard -> GarroroClientTransferMethod.BY_CARD
                else -> null
            }
            setTransferMethod(transferMethod)
        }
        // Scanning is gated per category by remote config; categories not listed are always
        // allowed. The flag goes into the request with analytics on the step, the device's NFC
        // support, the category and where the flow started.
        binding.vector.cardScanCallback = {
            val cardScanEnabled = when (transferController?.getCategoryId()) {
                "card-to-card" -> RemoteConfig.getTransfersDomesticCardToGoldScanEnabled()
                "garroro-client" -> RemoteConfig.getTransfersToGarroroClientScanEnabled()
                "card-to-international" -> RemoteConfig.getTransfersToInternationalCardScanEnabled()
                else -> true
            }
            runPlatformRequest(
                CardScanRequest(
                    actor,
                    analytics = AnalyticsData(
                        mapOf(
                            "process" to CardScanProcess.TRANSFERS_CHECK_OUT.alias,
                            "checkoutStep" to "SelectAccount",
                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
                            "transferCategory" to transferController?.getCategoryId(),
                            "startedFrom" to flow?.analyticData?.startedFrom
                        )
                    ),
                    cardScanEnabled = cardScanEnabled,
                    useLocalized = flow?.useLocalized
                )
            )
        }
        // The popup is given the tapped view's position computed against binding.scrollView and
        // the activity.
        binding.vector.explainButtonClickCallback = {
            pushDialogForResult(
                CvvExplainPopupMenuDialog.create(
                    it.getScreenPosition(binding.scrollView, baseActivity)
                )
            )
        }
        // Opening contacts is logged before the pick request starts; the matching select event is
        // logged in PhoneNumberPickRequest only when a number comes back.
        binding.vector.pickContactCallback = {
            TransfersLogger.log(
                TransfersContactsOpenEvent(
                    flow?.analyticData?.transferCategory,
                    flow?.analyticData?.innerSource,
                    flow?.analyticData?.cardDetailsPrefilled
                )
            )
            runPlatformRequest(PhoneNumberPickRequest(actor, requireContext()))
        }
        // The argument is a parameter key or null. A null key reports any source problem; a key
        // reports only when the computed error contains it. For example, key sourceCardCVV with a
        // complete CVV but a missing expiry reports nothing, because the parameters hold only
        // sourceCardExpDate. Computing the error also scrolls to the source for a faulty domestic
        // card.
        binding.vector.sourceAccountValidateCallback = {
            getSourceParamError(sourceAccount)?.let { error ->
                if (it == null || error.first.parameters.containsKey(it)) {
                    processError(error.first)
                }
            }
        }
        // Same key filter for the target. It prefers the widget's target and falls back to the
        // controller's when the widget has none.
        binding.vector.targetAccountValidateCallback = {
            getTargetParamError(binding.vector.targetAccount ?: targetAccount)?.let { error ->
                if (it == null || error.first.parameters.containsKey(it)) {
                    processError(error.first)
                }
            }
        }
    }

    private fun initExchangeController() {
        exchangeObserver = object : ScalarObserver<Exchange?>(actor) {
            override fun onChanged(data: Exchange?) {
                // Recalculated reuses the Required rendering and adds the difference line;
                // NotSupported shows a generic popup; Pending and null leave the screen unchanged.
                when (data) {
                    is Exchange.Required -> initExchangeRequired(data)
                    is Exchange.Recalculated -> initExchangeRecalculated(data)
                    is Exchange.NotRequired -> initExchangeNotRequired()
                    is Exchange.NotSupported -> AlertPopup(R.string.common_error_default).showAlert(context)
                    is Exchange.Pending, null -> {}
                }
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.exchange?.addObserver(exchangeObserver)
    }

    /**
     * Shows the switcher with the source and target currencies and shows the rate line. The
     * selection keeps the controller's current amount currency if there is one; otherwise it
     * starts on the source currency.
     */
    private fun initExchangeRequired(data: Exchange.Required) {
        binding.amountSeparator.visibility = View.VISIBLE
        binding.currencySwitcher.visibility = View.VISIBLE
        binding.currencySwitcher.setCurrencies(listOf(data.sourceCurrency, data.targetCurrency))
        binding.currencySwitcher.setSelectedCurrency(transferController?.selectedAmountCurrency?.data?.currency ?: data.sourceCurrency)
        binding.exchangeRate.text = getString(
            R.string.transfers_exchange_rate,
            data.foreignCurrency.value,
            data.rate.formatNumber()
        )
        binding.exchangeRate.visibility = View.VISIBLE
        binding.exchangeRateSeparator.visibility = View.VISIBLE
    }

    /**
     * Rebuilds a Required from the recalculated currencies and rate, so the switcher and rate line
     * are refreshed before the difference line is decided.
     */
    private fun initExchangeRecalculated(data: Exchange.Recalculated) {
        initExchangeRequired(Exchange.Required(data.source.currency, data.target.currency, data.rate))
        // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not equal
        // ZERO; any non-zero difference, positive or negative, shows the totals line.
        if (data.difference.compareTo(BigDecimal.ZERO) != 0) {
            binding.exchangeDifference.text = getString(
                R.string.transfers_exchange_difference,
                data.sourceTotalAmount.formatNumber(), data.source.currency.value,
                data.targetTotalAmount.formatNumber(), data.target.currency.value,
                data.rate.formatNumber()
            )
            binding.exchangeDifference.visibility = View.VISIBLE
        } else {
            binding.exchangeDifference.visibility = View.GONE
        }
    }

    /**
     * Hides every exchange element of the single-field layout, the difference line included.
     */
    private fun initExchangeNotRequired() {
        binding.amountSeparator.visibility = View.GONE
        binding.currencySwitcher.visibility = View.GONE
        binding.exchangeRate.visibility = View.GONE
        binding.exchangeRateSeparator.visibility = View.GONE
        binding.exchangeDifference.visibility = View.GONE
    }

    /**
     * Sets up the card-to-international widget. The exchange the controller already holds is
     * rendered first. Then edits on either side, currency choice and the editor action are wired,
     * and observers for the exchange and the target currency are added.
     */
    private fun initMultiExchangeController() {
        transferController?.exchange?.data?.let {
            when (it) {
                is Exchange.Required -> initMultiExchangeRequired(it)
                is Exchange.Recalculated -> {
                    // On this first pass a Recalculated value first resets both amounts to zero
                    // through the Required path, then the recalculated amounts overwrite them; the
                    // observer below skips the reset.
                    initMultiExchangeRequired(Exchange.Required(it.source.currency, it.target.currency, it.rate))
                    initMultiExchangeRecalculated(it)
                }
                is Exchange.NotRequired -> initMultiExchangeNotRequired()
                is Exchange.NotSupported -> {}
                is Exchange.Pending -> {}
            }
        }

        // Typing on the source side clears the amount error and sends a source amount; the target
        // side does the same but sends a target amount.
        binding.multiCurrencyExchange.sourceAmountCallback = {
            binding.multiCurrencyExchange.setAmountValid()
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireSourceAmountChanged(it)
        }
        binding.multiCurrencyExchange.targetAmountCallback = {
            binding.multiCurrencyExchange.setAmountValid()
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireTargetAmountChanged(it)
        }
        // A currency chosen in the widget is sent straight to the controller.
        binding.multiCurrencyExchange.currencyCallback = { transferController?.fireTargetCurrencySelected(it) }
        binding.multiCurrencyExchange.setOnEditorActionListener { _, _, _ -> binding.submit.performClick() }

        multiExchangeObserver = object : ScalarObserver<Exchange?>(actor) {
            override fun onChanged(data: Exchange?) {
                when (data) {
                    is Exchange.Required -> initMultiExchangeRequired(data)
                    is Exchange.Recalculated -> initMultiExchangeRecalculated(data)
                    is Exchange.NotRequired -> initMultiExchangeNotRequired()
                    is Exchange.NotSupported -> AlertPopup(R.string.common_error_default).showAlert(context)
                    is Exchange.Pending, null -> {}
                }
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.exchange?.addObserver(multiExchangeObserver)

        // Any target-currency change, including one from card-currency detection in
        // fireTargetAccountChanged, reselects the widget's currency, with USD when the value is
        // null.
        multiCurrencyObserver = object : ScalarObserver<Currency?>(actor) {
            override fun onChanged(data: Currency?) {
                binding.multiCurrencyExchange.setSelectedCurrency(data ?: Currency.USD)
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.targetCurrency?.addObserver(multiCurrencyObserver)
    }

    /**
     * Resets both sides of the widget to zero in the new currencies and shows the rate; a
     * difference line left from an earlier recalculation is hidden.
     */
    private fun initMultiExchangeRequired(data: Exchange.Required) {
        binding.currencySwitcher.setSelectedCurrency(transferController?.targetCurrency?.data ?: Currency.USD)
        binding.multiCurrencyExchange.setAmount(
            AmountCurrency(BigDecimal.ZERO, data.sourceCurrency),
            AmountCurrency(BigDecimal.ZERO, data.targetCurrency)
        )
        binding.selectedRate.text = getString(
            R.string.transfers_exchange_rate,
            data.foreignCurrency.value,
            data.rate.formatNumber()
        )
        binding.selectedRate.visibility = View.VISIBLE
        binding.exchangeDifference.visibility = View.GONE
    }

    /**
     * Writes the recalculated amounts into both sides and refreshes the rate; the difference line
     * follows the same non-zero rule as initExchangeRecalculated.
     */
    private fun initMultiExchangeRecalculated(data: Exchange.Recalculated) {
        binding.multiCurrencyExchange.setAmount(data.source, data.target)
        binding.selectedRate.text = getString(
            R.string.transfers_exchange_rate,
            data.foreignCurrency.value,
            data.rate.formatNumber()
        )
        binding.selectedRate.visibility = View.VISIBLE
        if (data.difference.compareTo(BigDecimal.ZERO) != 0) {
            binding.exchangeDifference.text = getString(
                R.string.transfers_exchange_difference,
                data.sourceTotalAmount.formatNumber(), data.source.currency.value,
                data.targetTotalAmount.formatNumber(), data.target.currency.value,
                data.rate.formatNumber()
            )
            binding.exchangeDifference.visibility = View.VISIBLE
        } else {
            binding.exchangeDifference.visibility = View.GONE
        }
    }

    /**
     * Only the rate line is hidden; the amounts already in the widget stay.
     */
    private fun initMultiExchangeNotRequired() {
        binding.selectedRate.visibility = View.GONE
    }

    /**
     * Wires the currency switcher and keeps the amount field in step with the controller's
     * selected amount.
     */
    private fun initSelectedAmountObserver() {
        // Currencies are compared by serverValue. Choosing the source account's currency selects
        // the source side; any other currency, including when there is no source account, selects
        // the target side.
        binding.currencySwitcher.currencySwitchCallback = {
            if (sourceAccount?.currency?.serverValue == it.serverValue) {
                transferController?.fireSourceCurrencySelected()
            } else {
                transferController?.fireTargetCurrencySelected()
            }
        }
        // Every change rewrites both the suffix and the value, so switching currency also replaces
        // the displayed number with the controller's amount in that currency.
        selectedAmountObserver = object : ScalarObserver<AmountCurrency>(actor) {
            override fun onChanged(data: AmountCurrency) {
                binding.amount.setSuffix(data.currency.value)
                binding.amount.setFieldValue(data.amount)
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.selectedAmountCurrency?.addObserver(selectedAmountObserver)
    }

    /**
     * The submit label follows the source amount: the write-off text for card-to-international and
     * the transfer text otherwise, each with the amount formatted in its own currency.
     */
    private fun initSourceAmountObserver() {
        sourceAmountObserver = object : ScalarObserver<AmountCurrency>(actor) {
            override fun onChanged(data: AmountCurrency) {
                val id = when (transferController?.getCategoryId()) {
                    "card-to-international" -> R.string.transfers_write_off
                    else -> R.string.transfers_transfer
                }
                binding.submit.text = getString(id, data.amount.formatAmount(data.currency, true))
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.sourceAmountCurrency?.addObserver(sourceAmountObserver)
    }

    private fun initFeeObserver() {
        feeObserver = object : ScalarObserver<FeeCalcDetails?>(actor) {
            override fun onChanged(data: FeeCalcDetails?) {
                // The fee row and its separator appear only for a positive total; zero, negative
                // or missing fees hide them. The text is still updated, showing zero when there is
                // no fee data, and is always formatted as KZT.
                if (data != null && data.total > BigDecimal.ZERO) {
                    binding.feeCalculation.visibility = View.VISIBLE
                    binding.feeSeparator.visibility = View.VISIBLE
                } else {
                    binding.feeCalculation.visibility = View.GONE
                    binding.feeSeparator.visibility = View.GONE
                }
                binding.fee.text = getString(
                    R.string.transfers_fee_with_amount,
                    (data?.total ?: BigDecimal.ZERO).formatAmount(Currency.KZT, true)
                )
            }

            override fun onError(error: AsyncError) {}
        }
        transferController?.fee?.addObserver(feeObserver)
    }

    /**
     * Builds a server validation request from the given accounts and the controller's amount, fee,
     * exchange and target currency, suspends until it answers, and reports a Valid result to the
     * flow.
     */
    suspend fun validateTransfer(sourceAccount: SourceAccount, targetAccount: TargetAccount) {
        val sourceServerAccount = sourceAccount.asServerAccount()
        // The target is converted using the controller's current target currency, which may be
        // null.
        val targetServerAccount = targetAccount.asServerAccount(transferController?.targetCurrency?.data)
        // A missing amount or fee is sent as zero rather than stopping the request.
        val mainAmount = transferController?.getTotalAmount() ?: BigDecimal.ZERO
        val commission = transferController?.fee?.data?.total ?: BigDecimal.ZERO
        // Conversion details are sent only when the exchange has been recalculated; every other
        // state sends null.
        val conversionDetails = (transferController?.exchange?.data as? Exchange.Recalculated)?.let {
            ConversionDetails(
                rate = it.rate,
                targetAmount = it.targetTotalAmount,
            )
        }
        val message = binding.message.text
        // The source's input method wins; the target's is used only when the source has none.
        val requisiteMethod = sourceAccount.requisiteInputMethod ?: targetAccount.requisiteInputMethod

        val response = ValidationAction
            .call(
                ValidationAction.Request(
                    sourceServerAccount,
                    targetServerAccount,
                    mainAmount,
                    commission,
                    conversionDetails,
                    message,
                    requisiteInputMethod = requisiteMethod
                )
            )
            .awaitAsync()

        val transferMethod = when (targetAccount) {
            is TargetAccount.GarroroGoldByCard -> GarroroClientTransferMethod.BY_CARD
            is TargetAccount.GarroroGoldByPhone -> GarroroClientTransferMethod.BY_PHONE
            is TargetAccount.InternationalCard -> GarroroClientTransferMethod.BY_CARD
            else -> null
        }
        // The result carries the server's confirmation type, transfer id and accounts, plus the
        // CVV taken from the local source account and a flag for whether a message was entered.
        // The analytics method prefers the flow's own method and falls back to the one derived
        // from the target.
        flow?.onVectorSelectResult(
            TransferSelectResult.Valid(
                ValidationResult(
                    response.confirmationType,
                    response.transferId,
                    response.sourceAccount,
                    response.targetAccount,
                    sourceAccount.asServerAccount().cardCVV
                ),
                binding.message.text.isNotEmpty(),
                garroroClientTransferMethod = flow?.analyticData?.method ?: transferMethod?.alias
            )
        )
    }

    /**
     * Shows the debt text only when debt display is on and the debt is known and positive; every
     * other case hides it. The amount is formatted in the given target's currency or in KZT.
     */
    private fun handleDebtAmount(targetAccount: TargetAccount?) {
        val debtAmount: BigDecimal? = transferController?.debtAmount
        if (transferController?.showDebtAmount == true && debtAmount != null && debtAmount > BigDecimal.ZERO) {
            binding.amountDescText.visibility = View.VISIBLE

            val debtCurrency = targetAccount?.currency ?: Currency.KZT

            binding.amountDescText.text =
                getString(R.string.transfers_debt_amount_error, debtAmount.formatAmount(debtCurrency))
        } else
            binding.amountDescText.visibility = View.GONE
    }

    /**
     * Single error sink for local checks, lookups and server failures. It always logs a
     * validation-error event first, then either marks fields on screen or hands the error to the
     * flow.
     */
    fun processError(error: AsyncError) {
        // Title and description are joined with no separator, each taken as empty when null.
        val errorString = "${error.title ?: ""}${error.description ?: ""}"
        // The field logged is the first parameter key that maps to a validation field, in the
        // map's iteration order; unmapped keys are skipped, and with none the field is null.
        val validationErrorField = error.parameters.keys.asSequence().mapNotNull {
            with(ValidationErrorParameters) { it.toValidationErrorField() }
        }.firstOrNull()?.alias

        TransfersLogger.log(
            TransfersValidationErrorOccurredEvent(
                flow?.analyticData,
                validationErrorField,
                errorString,
                FennoDexStep.SELECT_ACCOUNT.alias
            )
        )

        // Only VALIDATION errors with parameters are shown inline. A SYSTEM error, even one that
        // carries parameters such as a missing target card number, goes to the flow as an Error
        // result, and so does a null source account, which yields a SYSTEM error with no
        // parameters.
        if (error.type == AsyncErrorType.VALIDATION && error.parameters.isNotEmpty()) {
            processValidationError(error)
        } else {
            flow?.onVectorSelectResult(TransferSelectResult.Error(error))
        }
    }

    /**
     * Runs all three local checks without stopping at the first, so every problem is reported and
     * marked. SYSTEM errors are also marked on the widget here, since processError sends them to
     * the flow instead. Returns true only when none failed.
     */
    fun isParamsValid(): Boolean {
        val sourceAccount = binding.vector.sourceAccount
        val targetAccount = binding.vector.targetAccount
        val amount = transferController?.selectedAmountCurrency?.data?.amount
        var error: AsyncError? = null

        getSourceParamError(sourceAccount)?.let {
            error = it.first
            processError(it.first)
            if (it.first.type == AsyncErrorType.SYSTEM) {
                binding.vector.setSourceError(it.first)
            }
        }
        getTargetParamError(targetAccount)?.let {
            error = it.first
            processError(it.first)
            if (it.first.type == AsyncErrorType.SYSTEM) {
                binding.vector.setTargetError(it.first)
            }
        }
        // A missing amount counts as zero, so both null and zero fail. The error has a
        // transferAmount parameter so processError marks the amount, and the category's amount
        // widget is then marked again here.
        if ((amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
            val amountError = AsyncError(
                type = AsyncErrorType.VALIDATION,
                description = getString(R.string.transfers_amount_error),
                parameters = mapOf(
                    "transferAmount" to getString(R.string.transfers_amount_error)
                )
            )
            error = amountError
            processError(amountError)

            if (transferController?.getCategoryId() == "card-to-international") {
                binding.multiCurrencyExchange.setAmountError()
            } else {
                binding.amount.setError()
            }
            binding.amountErrorText.visibility = View.VISIBLE
            binding.amountErrorText.text = getString(R.string.transfers_amount_error)
        }

        return error == null
    }

    /**
     * Marks each parameter key on the matching part of the screen and ignores unknown keys. Amount
     * keys take their message from the parameter's value, while source and target marks receive
     * the whole error.
     */
    private fun processValidationError(error: AsyncError) {

        // Several keys for the same side call setTargetError or setSourceError once per key, each
        // time with the same error.
        error.parameters.keys.forEach {
            when (it) {
                "transferAmount" -> {
                    if (transferController?.getCategoryId() == "card-to-international") {
                        binding.multiCurrencyExchange.setAmountError()
                        binding.amountErrorText.visibility = View.VISIBLE
                        binding.amountErrorText.text = error.parameters[it]
                    } else {
                        binding.amount.setError()
                        binding.amountErrorText.visibility = View.VISIBLE
                        binding.amountErrorText.text = error.parameters[it]
                    }
                }
                "target",
                "targetCardHolderName",
                "targetCardNumber",
                "phoneNumber" -> {
                    binding.vector.setTargetError(error)
                }
                "source",
                "sourceCardNumber",
                "sourceCardExpDate",
                "sourceCardCVV" -> {
                    binding.vector.setSourceError(error)
                }
            }
        }
    }

    /**
     * Checks the source locally. All problems found are collected into parameters, but the error's
     * type and description and the returned field come from the first problem. A domestic card
     * with an incomplete number and a missing CVV gives the source-account description, field
     * CARD_NUMBER and parameters for both sourceCardNumber and sourceCardCVV. Returns null when
     * nothing failed.
     */
    private fun getSourceParamError(sourceAccount: SourceAccount?): Pair<AsyncError, TransferValidationErrorField>? {
        var error: AsyncError? = null
        var errorField: TransferValidationErrorField? = null
        val parameters = mutableMapOf<String, String>()

        when (sourceAccount) {
            // A missing source is a SYSTEM error without parameters, so processError passes it to
            // the flow rather than marking a field.
            null -> {
                error = AsyncError(
                    type = AsyncErrorType.SYSTEM,
                    description = getString(R.string.transfers_source_account_error)
                )
                errorField = TransferValidationErrorField.SOURCE_ACCOUNT
            }
            is SourceAccount.DomesticCard -> {
                if (!sourceAccount.isCardNumberComplete()) {
                    error = AsyncError(
                        type = AsyncErrorType.VALIDATION,
                        description = getString(R.string.transfers_source_account_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "sourceCardNumber" to getString(R.string.transfers_source_card_number_error)
                }
                // An empty expiry and an incomplete or out-of-range one give different messages;
                // the else keeps them from both applying.
                if (sourceAccount.cardExpireDate.isNullOrEmpty()) {
                    if (error == null)
                        error = AsyncError(
                            type = AsyncErrorType.VALIDATION,
                            description = getString(R.string.transfers_card_exp_date_error)
                        )
                    if (errorField == null)
                        errorField = TransferValidationErrorField.CARD_EXPIRE_DATE
                    parameters += "sourceCardExpDate" to getString(R.string.transfers_card_exp_date_error)
                } else if (!sourceAccount.isCardExpireDateComplete() || !validateCardExpiredDate(sourceAccount.cardExpireDate.orEmpty())) {
                    if (error == null)
                        error = AsyncError(
                            type = AsyncErrorType.VALIDATION,
                            description = getString(R.string.transfers_card_exp_date_invalid_error)
                        )
                    if (errorField == null)
                        errorField = TransferValidationErrorField.CARD_EXPIRE_DATE
                    parameters += "sourceCardExpDate" to getString(R.string.transfers_card_exp_date_invalid_error)
                }
                if (!sourceAccount.isCardCVVComplete()) {
                    if (error == null)
                        error = AsyncError(
                            type = AsyncErrorType.VALIDATION,
                            description = getString(R.string.transfers_card_cvv_error)
                        )
                    if (errorField == null)
                        errorField = TransferValidationErrorField.CARD_CVV
                    parameters += "sourceCardCVV" to getString(R.string.transfers_card_cvv_enter_error)
                }
                // The scroll to the source is posted to the view's queue so it runs after the
                // current work, and only when some domestic-card problem was found.
                if (error != null)
                    binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.getSourceY()) }
            }
            is SourceAccount.SavedCard -> {
                // A saved card only needs its CVV; the failure is SYSTEM-typed, so processError
                // sends it to the flow instead of marking the field.
                if (!sourceAccount.isCardCVVComplete()) {
                    error = AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        description = getString(R.string.transfers_card_cvv_error)
                    )
                    errorField = TransferValidationErrorField.CARD_CVV
                    parameters += "sourceCardCVV" to getString(R.string.transfers_card_cvv_error)
                }
            }
            else -> {}
        }

        // Other source types pass every check; an error is returned only when both the error and
        // the field are set.
        if (error == null || errorField == null)
            return null

        // The collected parameters replace those of the first error, which was built without any.
        return error.copy(parameters = parameters) to errorField
    }

    /**
     * Target counterpart of getSourceParamError, with the same rule that the first problem decides
     * the description and field. Gold-by-card and gold-by-phone targets produce VALIDATION errors
     * that are marked inline; domestic and international card targets produce SYSTEM errors.
     */
    private fun getTargetParamError(targetAccount: TargetAccount?): Pair<AsyncError, TransferValidationErrorField>? {
        var error: AsyncError? = null
        var errorField: TransferValidationErrorField? = null
        val parameters = mutableMapOf<String, String>()

        when (targetAccount) {
            null -> {
                error = AsyncError(
                    type = AsyncErrorType.SYSTEM,
                    description = getString(R.string.transfers_target_account_error)
                )
                errorField = TransferValidationErrorField.TARGET_ACCOUNT
            }
            is TargetAccount.GarroroGoldByCard -> {
                // An empty number and an incomplete number give different messages, chosen by the
                // else.
                if (targetAccount.cardNumber.isNullOrEmpty()) {
                    error = AsyncError(
                        type = AsyncErrorType.VALIDATION,
                        description = getString(R.string.transfers_target_account_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_account_error)
                } else if (!targetAccount.isCardNumberComplete) {
                    error = AsyncError(
                        type = AsyncErrorType.VALIDATION,
                        description = getString(R.string.transfers_target_card_number_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_card_number_error)
                }
            }
            is TargetAccount.GarroroGoldByPhone -> {
                if (targetAccount.phoneNumber.isNullOrEmpty()) {
                    error = AsyncError(
                        type = AsyncErrorType.VALIDATION,
                        description = getString(R.string.transfers_garroro_client_phone_number_error)
                    )
                    errorField = TransferValidationErrorField.PHONE_NUMBER
                    parameters += "phoneNumber" to getString(R.string.transfers_garroro_client_phone_number_error)
                } else if (!targetAccount.isPhoneNumberComplete) {
                    error = AsyncError(
                        type = AsyncErrorType.VALIDATION,
                        description = getString(R.string.transfers_invalid_data_error)
                    )
                    errorField = TransferValidationErrorField.PHONE_NUMBER
                    parameters += "phoneNumber" to getString(R.string.transfers_invalid_data_error)
                }
            }
            is TargetAccount.DomesticCard -> {
                if (targetAccount.cardNumber.isNullOrEmpty()) {
                    error = AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        description = getString(R.string.transfers_target_account_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_account_error)
                    // Only domestic card targets scroll to the target, and only when the number is
                    // empty or incomplete.
                    binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.getTargetY()) }
                } else if (!targetAccount.isCardNumberComplete) {
                    error = AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        description = getString(R.string.transfers_target_card_number_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_card_number_error)
                    binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.getTargetY()) }
                }
            }
            is TargetAccount.InternationalCard -> {
                if (targetAccount.cardNumber.isNullOrEmpty()) {
                    error = AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        description = getString(R.string.transfers_target_account_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_account_error)
                } else if (!targetAccount.isCardNumberComplete) {
                    error = AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        description = getString(R.string.transfers_target_card_number_error)
                    )
                    errorField = TransferValidationErrorField.CARD_NUMBER
                    parameters += "targetCardNumber" to getString(R.string.transfers_target_card_number_error)
                }
                // The holder name is checked even when the number already failed; it then adds
                // only its parameter and keeps the number's error and field.
                if (!targetAccount.isCardHolderNameValid) {
                    if (error == null)
                        error = AsyncError(
                            type = AsyncErrorType.SYSTEM,
                            description = getString(R.string.transfers_international_card_user_name_error)
                        )
                    if (errorField == null)
                        errorField = TransferValidationErrorField.CARD_HOLDER_NAME
                    parameters += "targetCardHolderName" to getString(R.string.transfers_international_card_user_name_error)
                }
            }
            else -> {}
        }

        if (error == null || errorField == null)
            return null

        return error.copy(parameters = parameters) to errorField
    }

    /**
     * Starts a lookup only for a gold card target with a complete number or a gold phone target
     * with a complete phone, setting the widget to Loading first. Incomplete input and all other
     * targets leave the current client data untouched.
     */
    private fun loadGarroroClientData(targetAccount: TargetAccount) {
        if (targetAccount is TargetAccount.GarroroGoldByCard && targetAccount.isCardNumberComplete) {
            binding.vector.clientData = GarroroClientData.Loading
            validateGoldCard(
                ValidateGoldCardAction.Request(
                    cardNumber = targetAccount.cardNumber,
                    phoneNumber = null,
                    requisiteInputMethod = targetAccount.requisiteInputMethod
                )
            )
        }

        if (targetAccount is TargetAccount.GarroroGoldByPhone && targetAccount.isPhoneNumberComplete) {
            binding.vector.clientData = GarroroClientData.Loading
            validateGoldCard(
                ValidateGoldCardAction.Request(
                    null,
                    phoneNumber = targetAccount.phoneNumber,
                    requisiteInputMethod = targetAccount.requisiteInputMethod
                )
            )
        }
    }

    /**
     * Runs the lookup and writes the outcome into the widget: Loaded with the holder name, card
     * name and icon, or Failed. The completion is bound to the fragment's actor, and the deferred
     * result is returned although loadGarroroClientData ignores it.
     */
    private fun validateGoldCard(request: ValidateGoldCardAction.Request): DeferredResult<ValidateGoldCardAction.Response> {
        return ValidateGoldCardAction.call(request = request)
            .apply {
                onComplete(this@VectorSelectFragment.actor) {
                    when (it) {
                        is AsyncResult.Success -> {
                            val fio = it.data.fio
                            val cardName = it.data.cardName
                            val iconUrl = it.data.iconUrl

                            binding.vector.clientData = GarroroClientData.Loaded(fio, cardName, iconUrl)
                        }
                        is AsyncResult.Failure -> {
                            binding.vector.clientData = GarroroClientData.Failed

                            // The error is localized with the fragment's context before
                            // processError logs and routes it.
                            processError(it.error.toLocalizeError(requireContext()))
                        }
                        else -> {}
                    }
                }
            }
    }

    /**
     * Checks an expiry string, month in the first two characters and a two-digit year in the rest,
     * against the device clock. A month above 12 fails, a past month of the current year fails,
     * and a year before the current one or more than ten ahead fails. In month 6 of a year ending
     * in 30: 0530 fails, 0630 passes, 1229 fails, 0140 passes, 0141 fails.
     */
    private fun validateCardExpiredDate(expDate: String): Boolean {
        var result = true
        val currentDate = Calendar.getInstance()
        val maxYear = currentDate.get(Calendar.YEAR) + 10
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        // Both parts go through toInt, which throws on non-digits; callers reach this only after
        // the completeness check.
        val expMonth = expDate.substring(0, 2).toInt()
        val expYear = expDate.substring(2, expDate.length).toInt()
        // && binds tighter than ||, so this reads: month above 12, or the current year with a
        // month before the current one.
        if (expMonth > 12 || expYear == currentDate.get(Calendar.YEAR) % 100 && expMonth < currentMonth) {
            result = false
        }
        // Years are compared by their last two digits, and maxYear, the current year plus ten, is
        // reduced the same way.
        if (expYear < currentDate.get(Calendar.YEAR) % 100 || expYear > maxYear % 100) {
            result = false
        }
        return result
    }

    /**
     * Platform request for scanning a card by camera or NFC; a null useLocalized becomes false.
     * Results are applied to whichever fragment its actor resolves to.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null,
        cardScanEnabled: Boolean? = true,
        useLocalized: Boolean? = null
    ) : AbstractCardScanRequest(actor, analytics, cardScanEnabled, useLocalized ?: false) {
        override fun onComplete(result: CardScanResult) {
            // Does nothing when the actor no longer resolves to a VectorSelectFragment.
            val fragment = actor?.asFragment() as? VectorSelectFragment ?: return
            if (result is CardScanResult.Succeed) {
                fragment.targetAccount?.let {
                    val newCardNumber = result.cardScanInfo.cardNumber
                    // The scan type is recorded as the requisite input method: camera or NFC.
                    val scanMethod = when (result.cardScanInfo.cardScanType) {
                        CardScanType.CAMERA -> RequisiteInputMethod.SCAN_CARD_CAMERA
                        CardScanType.NFC -> RequisiteInputMethod.SCAN_CARD_NFC
                    }.alias

                    // Domestic and international card targets go through the fragment, which can
                    // trigger currency and client-data lookups. A Garroro Gold card target is sent
                    // straight to the controller with its holder name cleared.
                    when (it) {
                        is TargetAccount.DomesticCard -> {
                            fragment.fireTargetAccountChanged(
                                it.copy(
                                    cardNumber = newCardNumber,
                                    requisiteInputMethod = scanMethod
                                )
                            )
                        }
                        is TargetAccount.InternationalCard -> {
                            fragment.fireTargetAccountChanged(
                                it.copy(
                                    cardNumber = newCardNumber,
                                    requisiteInputMethod = scanMethod
                                )
                            )
                        }
                        is TargetAccount.GarroroGoldByCard -> {
                            fragment.transferController?.fireTargetAccountChanged(
                                it.copy(
                                    cardNumber = result.cardScanInfo.cardNumber,
                                    cardHolderName = null,
                                    requisiteInputMethod = scanMethod
                                )
                            )
                        }
                        else -> {}
                    }
                }
                (fragment.sourceAccount as? SourceAccount.DomesticCard)?.let { sourceAccount ->
                    val scanMethod = when (result.cardScanInfo.cardScanType) {
                        CardScanType.CAMERA -> RequisiteInputMethod.SCAN_CARD_CAMERA
                        CardScanType.NFC -> RequisiteInputMethod.SCAN_CARD_NFC
                    }.alias
                    // Separately from the target, a domestic-card source also receives the scanned
                    // number and method, so one scan can fill both sides when both are card
                    // entries.
                    fragment.transferController?.fireSourceAccountChanged(
                        sourceAccount.copy(cardNumber = result.cardScanInfo.cardNumber, requisiteInputMethod = scanMethod)
                    )
                }
            } else if (result is CardScanResult.Failed) {
                // A failed read shows a popup with two buttons: enter the number manually or scan
                // again.
                AlertPopup(R.string.transfers_failed_to_read_card_number)
                    .addButton(
                        fragment.getString(R.string.transfers_enter_manually),
                        VectorSelectFragmentCardScanRequestOnComplete13(fragment)
                    )
                    .addButton(
                        fragment.getString(R.string.transfers_rescan_card),
                        VectorSelectFragmentCardScanRequestOnCompleteLambda1(fragment, this, result)
                    )
                    .showAlert(fragment.context)
            } else if (result is CardScanResult.CameraNotSupported) {
                // With no camera support the popup offers manual entry, and the NFC button label
                // is filled in only when the device supports NFC; otherwise that label is null.
                AlertPopup(R.string.transfers_card_io_not_supported)
                    .addButton(
                        fragment.getString(R.string.transfers_enter_manually)
                    )
                    .addButton(
                        if (NfcCardScanner.isSupported(App.context))
                            fragment.getString(R.string.transfers_scan_card_with_nfc)
                        else
                            null,
                        VectorSelectFragmentCardScanRequestOnCompleteLambda2(fragment, this, result)
                    )
                    .showAlert(fragment.context)
            }
        }
    }

    /**
     * Contact pick request for this step; the permission alert title and settings prompt come from
     * the given context and are null without one, and a null useLocalized becomes false.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        context: Context? = null,
        useLocalized: Boolean? = null
    ) : AbstractPhoneNumberPickRequest(
        actor,
        context?.getString(R.string.transfers_read_contact_permission_alert_title_for_transfers),
        context?.getString(R.string.transfers_open_settings_for_granted_permission),
        PhoneNumberPickProcess.TRANSFERS,
        useLocalized = useLocalized ?: false
    ) {
        /**
         * Only a picked number is handled; cancellations and other results do nothing.
         */
        override fun onComplete(result: PhoneNumberPickResult) {
            if (result is PhoneNumberPickResult.Picked) {
                val fragment = actor?.asFragment() as? VectorSelectFragment ?: return

                // With any target present the selection is logged, but only a gold-by-phone target
                // is changed: its phone is replaced, the holder name is cleared and a contact pick
                // is recorded as the method, all sent straight to the controller.
                fragment.targetAccount?.let {
                    TransfersLogger.log(
                        TransfersContactsSelectEvent(
                            fragment.flow?.analyticData?.transferCategory,
                            fragment.flow?.analyticData?.innerSource,
                            fragment.flow?.analyticData?.cardDetailsPrefilled
                        )
                    )

                    if (it is TargetAccount.GarroroGoldByPhone) {
                        fragment.transferController?.fireTargetAccountChanged(
                            it.copy(
                                phoneNumber = result.phoneNumber,
                                cardHolderName = null,
                                requisiteInputMethod = RequisiteInputMethod.PICK_CONTACT.alias
                            )
                        )
                    }
                }
            }
        }
    }
}
