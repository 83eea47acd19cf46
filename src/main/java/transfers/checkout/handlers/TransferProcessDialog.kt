/*
 * Runs a transfer checkout form in a bottom sheet: the user picks a source and a target account,
 * enters an amount and an optional message, and submits after validation. In onCreate, a transfer
 * model (ActiveCard) is built from the flow's launch data or, failing that, from TransferData
 * saved in the instance state; if neither exists the flow is finished. onCreateView inflates the
 * binding, wires widget callbacks to handler objects and adds observers to the model's source,
 * target, fee, limit, error and amount holders; onDestroyView removes those same observer
 * instances and drops the binding. validateSource, validateTarget and validateInputs turn bad
 * input into an AsyncError with a field, and showError routes each error either to the widgets or
 * to an alert. Outcomes leave through fragment results: "ProcessResult" on the parent manager,
 * plus the flow's resultKey.
 */
package transfers.checkout.handlers

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Result
import app.dispatch3.ActivityTaskScheduler as ActorImpl
import app.analytics13.AwsAnalytics
import analytics6.FennoDexEvent
import analytics9.AnalyticsEventImpl
import analytics9.Params
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import app.analytics5.AnalyticsEvent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import ui.animation.ActionAnimatorListener as AnimationEndListener
import app.analytics.dialog.DialogAnalyticsEvent
import app.backdrop.BackDropData
import app.backdrop.AlertDialogFactory
import app.backdrop3.ParcelableBackdropLogger
import app.blocks3.AnalyticsEvent as BackdropContent
import permissions.ActionDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.listeners2.ActionClickListener
import app.ui.ClickHandler as ArrestClickHandler
import app.keys2.ParcelHelpers
import app.executors.SoftKeyboard
import app.util.date.toSnakeCase
import app.ui.dialog.ViewUtils
import app.feature.support.ListCallbacks as ContactRequest
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.di4.ComponentHolder
import app.dispatch6.DispatchLambda
import app.kid.AlertDialogBuilder
import app.flow.action.ActionBase as ResultEvent
import app.dispatch5.LambdaDispatcher
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import app.messages.DisabledMessage
import app.garleto.JsObjectMapper
import app.flow.base.FlowDelegate
import cardscan.NfcHelper
import app.payments2.PaymentHelpers
import app.callbacks4.CallbackAdapter
import transfers.ui.AccountKind
import transfers.ui.AccountSelectArgs
import transfers.ui.AccountSelectDialog
import transfers.ui.AccountSelectArgs2 as AccountSelectWithTitleArgs
import transfers.ui.ReceiptHost
import errors.ErrorField as CheckoutInfoCallbacks
import app.model16.FocusTarget
import app.model16.Recalculated
import app.model16.Required
import app.loaded.ClientDataEmpty as NoClientData
import app.binding2.TransferDetailsBinding
import app.ecomm.parcel.FailedResult
import app.net.CurrencyHelper as TransferModelFactory
import app.transfer.model3.AmountCurrency as AmountValue
import app.transfer.model3.CardTab
import app.transfer.model3.DomesticCard
import app.transfer.model3.DomesticCard2 as DomesticTargetCard
import app.transfer.model3.FeeCalculation as ExchangeRate
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.OwnProduct2 as OwnProduct
import app.transfer.model3.PhoneTab
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferData
import app.transfer.model.ConfirmationType as VerificationType
import app.scanner.ActiveCard
import dialog.BaseDialog
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import app.model16.BankAccount

class TransferProcessDialog :
    BaseDialog() {
    /**
     * Set only between onCreateView and onDestroyView. Every access uses a safe call, so callbacks
     * that arrive while no view exists do nothing.
     */
    @JvmField var binding: TransferDetailsBinding? = null
    /**
     * Each observer field keeps the exact instance that onCreateView registers, so that
     * onDestroyView can remove that same instance from its holder.
     */
    var amountObserver: EventRepository? = null
    var limitObserver: EventRepository? = null
    var errorObserver: EventRepository? = null
    var feeObserver: EventRepository? = null
    var sourceAccountObserver: EventRepository? = null
    var targetAccountObserver: EventRepository? = null
    var sourceAccountState: FocusTarget? = null
    var targetAccountState: FocusTarget? = null
    /**
     * The transfer model this dialog edits. It is assigned once in onCreate; when it is null,
     * onCreateView finishes the flow and returns no view.
     */
    var transferState: ActiveCard? = null
    /**
     * Cancelled and cleared in onDestroyView, and cancelled in cancelFlow before the flow
     * transaction runs.
     */
    var pendingJob: Job? = null

    /**
     * The flow comes from FlowDelegate and can be null, so every call on it here is a safe call.
     */
    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    /**
     * The factory producer is CheckoutClickHandler of kind 0, cast to the producer type. showError
     * writes into this view model's errorState.
     */
    val viewModel: TransferProcessViewModel by viewModels(factoryProducer = CheckoutClickHandler(this, 0) as () -> androidx.lifecycle.ViewModelProvider.Factory)

    override fun getTheme(): Int {
        return R.style.Theme_GarroroTransfers_BottomSheetDialog
    }

    /**
     * The window is set to full width and content height, and the sheet opens expanded, so the
     * whole form shows at once instead of at a collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.Theme_GarroroTransfers_BottomSheet).apply {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    /**
     * Runs in the view lifecycle scope, so the launched block is cancelled if the view is
     * destroyed before it runs. Reading viewLifecycleOwner throws when there is no view, so this
     * may only be called while the view exists. The result is posted under "ProcessResult" with
     * key "result".
     */
    fun launchInLifecycle(event: ResultEvent) {
        val owner = viewLifecycleOwner
        // whenStateAtLeast holds the setFragmentResult call until the view is at least STARTED, so
        // a result raised while the dialog is paused is delivered later instead of right away.
        owner.lifecycleScope.launch {
            // The source form of the first-commit ProcessResultSuspend (its block; nothing else builds it).
            owner.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) { parentFragmentManager.setFragmentResult("ProcessResult", bundleOf("result" to event)) }
        }
    }

    /**
     * Sends s to the flow's resultKey (only when the flow has one), then turns the form into its
     * success look.
     */
    fun finishWithResult(s: String) {
        binding?.root?.let { SoftKeyboard.hideKeyboard(it) }
        // showProcessing is followed at once by explicit visibility changes. The end state is
        // submit button and progress bar gone and status icon shown.
        this.showProcessing()
        this.flow?.resultKey?.let { resultKey: String ->
            ViewUtils.setResult(bundleOf("result" to s), this, resultKey)
        }
        binding?.submitButton?.visibility = View.GONE
        binding?.progressBar?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.VISIBLE
        // The icon starts invisible and at zero scale, then fades and grows to full size over 600
        // ms; AnimationEndListener kind 6 receives the animation's end.
        binding?.statusIcon?.let {
            it.alpha = 0f
            it.scaleX = 0f
            it.scaleY = 0f
            it.animate().alpha(1f)
                .scaleX(1f).scaleY(1f)
                .setDuration(600L).setListener(AnimationEndListener(this, 6))
        }
    }

    /**
     * The cast to ActorImpl throws ClassCastException if the actor is of another type. The same
     * holds in sendAction and handleVerification.
     */
    fun logTransferEvent(event: DisabledMessage) {
        (actor as ActorImpl).postTask(DispatchLambda(11, event, this))
        val analyticsEvent = AnalyticsEvent(1, event.analyticsData) // "alert_view" of the message DispatchLambda 11 shows
        flow?.logTransfersEvent(analyticsEvent)
    }

    fun sendAction(backDrop: BackDropData) {
        (actor as ActorImpl).postTask(DispatchLambda(12, backDrop, this))
    }

    /**
     * Submit button, progress bar and status icon are shown one at a time. This state shows only
     * the submit button.
     */
    fun showForm() {
        binding?.progressBar?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.GONE
        binding?.submitButton?.visibility = View.VISIBLE
    }

    /**
     * Shows only the progress bar.
     */
    fun showProcessing() {
        binding?.submitButton?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * The endpoint is taken from the category tab that matches the request. When the request has a
     * card number, the first item with extType "card" whose ext is a CardTab is used; otherwise
     * the first "phone" item whose ext is a PhoneTab. If no such tab exists, an empty string is
     * sent as the endpoint.
     */
    fun lookupContactInfo(request: ContactRequest) {
        var value: String? = null
        val cardNumber = request.cardNumber as String?
        if (cardNumber != null) {
            val tab = transferState?.data?.category?.items?.find { it.extType == "card" }?.ext
            if (tab is CardTab) {
                value = tab.endpoint
            }
        } else {
            val tab = transferState?.data?.category?.items?.find { it.extType == "phone" }?.ext
            if (tab is PhoneTab) {
                value = tab.endpoint
            }
        }
        val cardRequest = PaymentHelpers.sendCardRequest(request, value ?: "", false)
        // The result is handled by CheckoutInputHandler kind 11, subscribed on the actor.
        cardRequest.subscribe(actor, CheckoutInputHandler(this, 11) as (Result<Any?>) -> Unit)
    }

    /**
     * The previous target is read before the model is updated, so the comparison below sees the
     * old value. The model is updated even when the method then returns without a lookup.
     */
    fun applyTargetAccount(targetAccount: TargetAccount?, notifyChange: Boolean) {
        val previousTarget = getTargetAccount()

        transferState?.setTargetAccount(targetAccount, notifyChange)

        if (targetAccount != null) {
            // Nothing to look up when the same recipient was entered again
            if (targetAccount is GarroroGoldByPhone) {
                // Returns early when the new phone target's input method is non-null and either
                // the phone numbers match or the input methods match. Example: the same number
                // entered again by any method returns; a different number entered by the same
                // non-null method also returns.
                if (previousTarget is GarroroGoldByPhone) {
                    val targetAccountInputMethod = targetAccount.requisiteInputMethod
                    if (targetAccountInputMethod != null) {
                        val isSameAccount = previousTarget.phoneNumber == targetAccount.phoneNumber
                        val isSameInputMethod = targetAccountInputMethod == previousTarget.requisiteInputMethod
                        if (isSameAccount || isSameInputMethod) return
                    }
                }
            } else if (targetAccount is DomesticTargetCard && previousTarget is DomesticTargetCard) {
                val targetAccountInputMethod = targetAccount.requisiteInputMethod
                if (targetAccountInputMethod != null) {
                    val isSameAccount = previousTarget.account == targetAccount.account
                    val isSameInputMethod = targetAccountInputMethod == previousTarget.requisiteInputMethod
                    if (isSameAccount || isSameInputMethod) return
                }
            }

            // A lookup runs only for a complete card or phone number. A partial number leaves the
            // widget's client data as it is.
            if (targetAccount is DomesticTargetCard && targetAccount.hasFullCardNumber()) {
                // Old recipient data is cleared before the lookup, so the widget never shows the
                // previous recipient next to the new number.
                binding?.vectorWidget?.clientData = NoClientData
                // Chosen: the body's last field is sent as requisiteInputMethod (PaymentHelpers.sendCardRequest), which every target carries; the first commit's scannedEmbossedName stands on no phone target.
                lookupContactInfo(ContactRequest(24, targetAccount.cardNumber, null, targetAccount.requisiteInputMethod))
                return
            }

            if (targetAccount is GarroroGoldByPhone && targetAccount.hasFullPhoneNumber()) {
                binding?.vectorWidget?.clientData = NoClientData
                lookupContactInfo(ContactRequest(24, null, targetAccount.phoneNumber, targetAccount.requisiteInputMethod))
            }
        }
    }

    fun getSourceAccount(): SourceAccount? {
        return this.transferState?.data?.sourceAccount
    }

    /**
     * Returns null when the source passes. On failure, the first failing check sets the error
     * title and the field to focus, while paramsMap gathers a message for every failing part; the
     * map is attached at the end. Source types other than DomesticCard and SavedCard always pass.
     */
    fun validateSource(sourceAccount: SourceAccount?): Pair<AsyncError, CheckoutInfoCallbacks>? {
        val paramsMap = LinkedHashMap<String, String>()
        var error: AsyncError?
        var field: CheckoutInfoCallbacks?

        if (sourceAccount == null) {
            paramsMap["source"] = getString(R.string.Checkout_Error_EmptySource)
            error = AsyncError(
                type = ErrorType.VALIDATION,
                title = getString(R.string.Checkout_Error_EmptySource),
                parameters = paramsMap,
            )
            field = CheckoutInfoCallbacks.SOURCE_ACCOUNT
        } else if (sourceAccount is DomesticCard) {
            val cardNum = sourceAccount.cardNumber
            // A domestic card number must be exactly 16 characters; null or any other length
            // fails.
            if (cardNum != null && cardNum.length == 16) {
                error = null
                field = null
            } else {
                error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_EmptySource))
                field = CheckoutInfoCallbacks.CARD_NUMBER
                paramsMap["sourceCardNumber"] = getString(R.string.Checkout_Error_WrongCardNumber)
            }

            val expireDate = sourceAccount.cardExpireDate
            if (expireDate != null && expireDate.isNotEmpty()) {
                // Expiry is MMYY: a real month, not yet past, at most ten years ahead
                var isValidDate = false
                // Only four-character values are parsed, as two-digit month and two-digit year;
                // any other length is invalid. Example with current year ending 30 and month 6:
                // 0530 fails (month already past), 0630 passes, 1240 passes, 0141 fails (more than
                // ten years ahead).
                if (expireDate.length == 4) {
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    val maxYear = currentYear + 10
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val month = expireDate.substring(0, 2).toInt()
                    val year = expireDate.substring(2, expireDate.length).toInt()
                    isValidDate = month <= 12 && (year != currentYear % 100 || month >= currentMonth) &&
                        year >= currentYear % 100 && year <= maxYear % 100
                }
                if (!isValidDate) {
                    // Later checks keep any error and field already chosen and only add their own
                    // parameter entry. As a result, the title and focus belong to the first
                    // failing check.
                    if (error == null) {
                        error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_WrongExpiryDate))
                    }
                    if (field == null) {
                        field = CheckoutInfoCallbacks.CARD_EXPIRE_DATE
                    }
                    paramsMap["sourceCardExpDate"] = getString(R.string.Checkout_Error_WrongExpiryDate)
                }
            } else {
                if (error == null) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_EmptyExpiryDate))
                }
                if (field == null) {
                    field = CheckoutInfoCallbacks.CARD_EXPIRE_DATE
                }
                paramsMap["sourceCardExpDate"] = getString(R.string.Checkout_Error_EmptyExpiryDate)
            }

            val cvv = sourceAccount.cardCVV
            // The CVV must be exactly three characters; null fails too.
            val cvvError = cvv == null || cvv.length != 3
            if (cvvError) {
                if (error == null) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_WrongCardCVV))
                }
                if (field == null) {
                    field = CheckoutInfoCallbacks.CARD_CVV
                }
                paramsMap["sourceCardCVV"] = getString(R.string.Checkout_Error_EmptyCardCVV)
            }
            if (error != null) {
                // Posted so that the scroll runs after the current layout pass. It happens
                // whenever any domestic-card check failed.
                binding?.scrollView?.post(ScrollToTopTask(this, 1))
            }
        } else if (sourceAccount is SavedCard && !sourceAccount.isCvvValid()) {
            error = AsyncError(type = ErrorType.SYSTEM, title = getString(R.string.Checkout_Error_WrongCardCVV))
            field = CheckoutInfoCallbacks.CARD_CVV
            paramsMap["sourceCardCVV"] = getString(R.string.Checkout_Error_WrongCardCVV)
        } else {
            error = null
            field = null
        }

        // The error built above may carry no parameters, so the collected map is copied in here;
        // callers route on these keys.
        return if (error != null && field != null) {
            Pair(error.copy(parameters = paramsMap), field)
        } else {
            null
        }
    }

    fun getTargetAccount(): TargetAccount? {
        return this.transferState?.data?.targetAccount
    }

    /**
     * Returns null when the target passes. Any target type not listed in the when, such as an own
     * product, always passes.
     */
    fun validateTarget(targetAccount: TargetAccount?): Pair<AsyncError, CheckoutInfoCallbacks>? {
        val paramsMap = LinkedHashMap<String, String>()
        var error: AsyncError? = null
        var field: CheckoutInfoCallbacks? = null

        when (targetAccount) {
            null -> {
                paramsMap["target"] = getString(R.string.Checkout_Error_EmptyTarget)
                error = AsyncError(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.Checkout_Error_EmptyTarget),
                    parameters = paramsMap,
                )
                field = CheckoutInfoCallbacks.TARGET_ACCOUNT
            }

            is DomesticTargetCard -> {
                // An empty card number reports EmptyTarget; a non-empty but incomplete one, judged
                // by hasFullCardNumber, reports WrongTarget.
                val account = targetAccount.cardNumber
                if (account == null || account.isEmpty()) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_EmptyTarget))
                    field = CheckoutInfoCallbacks.CARD_NUMBER
                    paramsMap["targetCardNumber"] = getString(R.string.Checkout_Error_EmptyTarget)
                } else if (!targetAccount.hasFullCardNumber()) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_WrongTarget))
                    field = CheckoutInfoCallbacks.CARD_NUMBER
                    paramsMap["targetCardNumber"] = getString(R.string.Checkout_Error_WrongTarget)
                }
            }

            is GarroroGoldByPhone -> {
                val phone = targetAccount.phoneNumber
                if (phone == null || phone.isEmpty()) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_EmptyPhone))
                    field = CheckoutInfoCallbacks.PHONE_NUMBER
                    paramsMap["phoneNumber"] = getString(R.string.Checkout_Error_EmptyPhone)
                } else if (!targetAccount.hasFullPhoneNumber()) {
                    error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_WrongPhone))
                    field = CheckoutInfoCallbacks.PHONE_NUMBER
                    paramsMap["phoneNumber"] = getString(R.string.Checkout_Error_WrongPhone)
                }
            }

            is GarroroGoldByCard -> {
                val number = targetAccount.cardNumber
                // Unlike the domestic card branch, the length here is checked directly against 16,
                // and each failure also posts a scroll to the target field (ScrollToTargetTask
                // kinds 0 and 1).
                when {
                    number == null || number.isEmpty() -> {
                        error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_EmptyTarget))
                        field = CheckoutInfoCallbacks.CARD_NUMBER
                        paramsMap["targetCardNumber"] = getString(R.string.Checkout_Error_EmptyTarget)
                        binding?.let { it.scrollView.post(ScrollToTargetTask(this, it, 0)) }
                    }

                    number.length != 16 -> {
                        error = AsyncError(type = ErrorType.VALIDATION, title = getString(R.string.Checkout_Error_WrongTarget))
                        field = CheckoutInfoCallbacks.CARD_NUMBER
                        paramsMap["targetCardNumber"] = getString(R.string.Checkout_Error_WrongTarget)
                        binding?.let { it.scrollView.post(ScrollToTargetTask(this, it, 1)) }
                    }
                }
            }

            else -> {}
        }

        return if (error != null && field != null) {
            error.copy(parameters = paramsMap) to field
        } else {
            null
        }
    }

    /**
     * Flow state is restored first because launchTransferData, read next, belongs to the flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flow?.restoreState(savedInstanceState)

        showForm()
        val savedData: TransferData? =
            savedInstanceState?.getParcelable("kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData")
        // Launch data takes precedence over the saved bundle, so a fresh launch ignores any saved
        // TransferData. The bundle key must match the one written in onSaveInstanceState and read
        // in setTargetAccount.
        val tmpModel: ActiveCard? =
            if (flow?.launchTransferData != null) {
                TransferModelFactory.buildTransferModel(actor, flow?.launchTransferData)
            } else if (savedData != null) {
                ActiveCard(actor, savedData)
            } else {
                null
            }
        transferState = tmpModel
        // onCreate carries on after finish() with a null model. Every later use is a safe call,
        // and onCreateView returns no view in this case.
        if (tmpModel == null) {
            flow?.finish()
        }
        // When the transfer data carries a backdrop, an alert view is built with a logger tagged
        // "transfers_checkout" and handed to the flow manager through CheckoutFlowStarter.
        transferState?.data?.backDrop?.let { backDrop ->
            val dialogView =
                AlertDialogFactory.create(
                    BackdropContent(backDrop.toModel()),
                    null,
                    DialogAnalyticsEvent(
                        ParcelableBackdropLogger(
                            ComponentHolder.getComponent().analyticsWrapper as AnalyticsTracker,
                            ComponentHolder.getComponent().awsManager as AwsAnalytics,
                            this.flow?.targetAnalyticData ?: TargetAnalyticData(), // as VectorSelectFragment: none is an empty one
                        ),
                        "transfers_checkout",
                    ),
                )
            this.flow?.flowManager?.executeTransaction(CheckoutFlowStarter(dialogView, 0)::invoke)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The model check comes after super, so a dialog without a model finishes the flow and
        // returns null before anything is inflated or any observer is added.
        super.onCreateView(inflater, container, savedInstanceState)
        val presentMode: String? = this.flow?.presentMode
        if (this.transferState == null) {
            this.flow?.finish()
            return null
        }
        // A view event is logged on every view creation, including recreation after a
        // configuration change.
        this.flow?.logger?.let { logger ->
            val event = FennoDexEvent(flow?.transferAnalyticsData, null, flow?.transferViewType)
            logger.onResult(event)
        }
        binding = DataBindingUtil.inflate<TransferDetailsBinding>(
            inflater,
            R.layout.transfer_details,
            container,
            false,
        )
        binding?.headerTitle?.text = transferState?.data?.category?.title

        // Zero padding on the widget's root and a 1 dp top margin on its right frame are applied
        // in code, overriding whatever the widget layout sets.
        binding?.vectorWidget?.let { widget ->
            widget.binding.rootLayout.setPadding(
                ViewUtils.dpToPx(0),
                ViewUtils.dpToPx(0),
                ViewUtils.dpToPx(0),
                ViewUtils.dpToPx(0),
            )
        }
        binding?.vectorWidget?.let { widget ->
            (widget.binding.rightFrame.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(ViewUtils.dpToPx(0), ViewUtils.dpToPx(1), ViewUtils.dpToPx(0), ViewUtils.dpToPx(0))
        }

        binding?.currencyWidget?.setWidthSpaceMultiCurrency(1)
        // Each widget callback goes to a handler object whose integer picks the behaviour. The
        // handlers keep a reference to this dialog and call back into it.
        binding?.vectorWidget?.cardNumberChangedCallback = CheckoutInputHandler(this, 0)::invoke
        binding?.vectorWidget?.cvvNumberChangedCallback = CheckoutInputHandler(this, 1)::invoke
        binding?.vectorWidget?.sourceAccountChangedCallback = CheckoutInputHandler(this, 2)::invoke
        binding?.vectorWidget?.accountChangedCallback = CheckoutInputHandler(this, 3)::invoke
        binding?.vectorWidget?.cardScanCallback = CheckoutClickHandler(this, 2)::invoke
        binding?.let {
            it.vectorWidget.explainButtonClickCallback = LambdaDispatcher(13, it, this, presentMode)::invoke
        }
        binding?.vectorWidget?.pickContactCallback = CheckoutClickHandler(this, 3)::invoke
        binding?.vectorWidget?.sourceAccountValidateCallback = CheckoutInputHandler(this, 4)::invoke
        binding?.vectorWidget?.targetAccountValidateCallback = CheckoutInputHandler(this, 6)::invoke
        binding?.vectorWidget?.transferArrestCallback = ArrestClickHandler(this, 12)

        // The widget gets the source first, then the holder is updated, and only then is the
        // observer added. The observer therefore sees later changes but not this initial value.
        this.setSourceAccount(this.transferState?.data?.sourceAccount)
        transferState?.let { state ->
            state.sourceAccountHolder.update(state.data.sourceAccount)
        }

        val sourceObserver = EventRepository(this, actor, 3)
        this.sourceAccountObserver = sourceObserver
        transferState?.sourceAccountHolder?.target?.addObserver(sourceObserver)

        // When the bundle holds saved data with this same target, setTargetAccount skips assigning
        // it to the widget.
        this.setTargetAccount(this.transferState?.data?.targetAccount, savedInstanceState)
        transferState?.let { state ->
            state.targetAccountHolder.update(state.data.targetAccount)
        }

        val targetObserver = EventRepository(this, actor, 5)
        this.targetAccountObserver = targetObserver
        transferState?.targetAccountHolder?.target?.addObserver(targetObserver)

        val feeChangeObserver = EventRepository(this, actor, 1)
        this.feeObserver = feeChangeObserver
        transferState?.feeHolder?.target?.addObserver(feeChangeObserver)

        // The fee observer only reports later changes, so the current fee is read once here to
        // fill in the fee text.
        val fee = transferState?.feeHolder?.target?.synchronizedValue as ExchangeRate?
        this.updateAmountText(fee)

        val limitChangeObserver = EventRepository(this, actor, 4)
        this.limitObserver = limitChangeObserver
        transferState?.limitHolder?.target?.addObserver(limitChangeObserver)

        val errorChangeObserver = EventRepository(this, actor, 0)
        this.errorObserver = errorChangeObserver
        transferState?.errorHolder?.target?.addObserver(errorChangeObserver)

        val amountChangeObserver = EventRepository(this, actor, 2)
        this.amountObserver = amountChangeObserver
        transferState?.amountHolder?.target?.addObserver(amountChangeObserver)

        // Required and Recalculated exchanges show the currency widget only when their source
        // amount is not zero. With a zero amount, neither view's visibility is changed here. Any
        // other exchange value shows the single amount field.
        val amount = transferState?.data?.exchange
        if (amount is Required) {
            if (amount.sourceCurrency.amount != BigDecimal.ZERO) {
                binding?.amountContainer?.visibility = View.GONE
                binding?.currencyWidget?.visibility = View.VISIBLE
            }
        } else if (amount is Recalculated) {
            if (amount.source.amount != BigDecimal.ZERO) {
                binding?.amountContainer?.visibility = View.GONE
                binding?.currencyWidget?.visibility = View.VISIBLE
            }
        } else {
            binding?.amountContainer?.visibility = View.VISIBLE
            binding?.currencyWidget?.visibility = View.GONE
        }

        binding?.amountInput?.numberChangeCallback = CheckoutInputHandler(this, 5)::invoke

        // A message can be attached for Garroro Gold products, cards and phone numbers only
        val isGarroroGoldProduct = getTargetAccount() is OwnProduct &&
            (getTargetAccount()?.accountNumber == "ext-garroro-gold" ||
                getTargetAccount()?.accountNumber == "saved-ext-garroro-gold")
        // The two editor-action handlers differ by kind: 0 is used when the message field is
        // shown, 1 when it is not.
        if (isGarroroGoldProduct || getTargetAccount() is DomesticTargetCard || getTargetAccount() is GarroroGoldByPhone) {
            binding?.messageWidget?.visibility = View.VISIBLE
            binding?.messageWidget?.onEditorActionCallback = CheckoutClickHandler(this, 6) as () -> Boolean
            binding?.messageWidget?.textChangeCallback = CheckoutInputHandler(this, 8)::invoke
            binding?.messageWidget?.scrollToBottom = CheckoutClickHandler(this, 7)::invoke
            binding?.amountInput?.setOnEditorActionListener(EditorActionHandler(this, 0))
        } else {
            binding?.messageWidget?.visibility = View.GONE
            binding?.amountInput?.setOnEditorActionListener(EditorActionHandler(this, 1))
        }

        // This runs after the target check, so hasMessageField false hides the message field even
        // for targets that allow one. A null value leaves it as chosen above.
        if (transferState?.data?.hasMessageField == false) {
            binding?.messageWidget?.visibility = View.GONE
        }

        if (transferState?.data?.isAmountFieldEditable == false) {
            binding?.amountInput?.isEnabled = false
        }

        binding?.actionButton?.setOnClickListener(ClickHandler(this, 0))

        binding?.submitButton?.setOnClickListener(ActionClickListener(21, this, presentMode))

        binding?.footnoteView?.setOnClickListener(ClickHandler(this, 1))

        // A validation error carried in with the transfer data is shown once as the view opens,
        // and then the model's selection is cleared.
        transferState?.data?.accountValidationError?.let {
            showError(it)
            transferState?.clearSelection()
        }

        // The backdrop dialog's result is passed to ActionDispatcher kind 4 along with
        // presentMode.
        ViewUtils.setResultListener(
            this,
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            { result: Any? -> ActionDispatcher(4, this, presentMode).invoke(null, result) }, // kind 4 reads the result as its second value
        )

        // Registered on childFragmentManager because showAccountPicker adds the picker there.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#requestKey",
            this,
            CallbackAdapter(this, 7),
        )

        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.CvvExplainPopupMenuDialog#CancelResult",
            this,
            CheckoutResultHandler(this, 1),
        )
        // These listeners use the parent fragment manager; the SMS and e-commerce check results
        // are handled by the same CheckoutResultHandler kind.
        setFragmentResultListener(
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
            CheckoutResultHandler(this, 0),
        )
        setFragmentResultListener(
            "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
            CheckoutResultHandler(this, 0),
        )
        setCancelCallback(CheckoutClickHandler(this, 1)::invoke)
        return binding?.root
    }

    /**
     * Each removal mirrors a registration in onCreateView. Skipping any would leave the model
     * holding an observer that points at this dialog's dead view.
     */
    override fun onDestroyView() {
        transferState?.feeHolder?.target?.removeObserver(feeObserver)
        transferState?.errorHolder?.target?.removeObserver(errorObserver)
        transferState?.limitHolder?.target?.removeObserver(limitObserver)
        transferState?.amountHolder?.target?.removeObserver(amountObserver)
        transferState?.sourceAccountHolder?.target?.removeObserver(sourceAccountObserver)
        transferState?.targetAccountHolder?.target?.removeObserver(targetAccountObserver)
        binding = null
        // Cancelled here so that a job started for this view cannot run after the binding is gone.
        pendingJob?.cancel(null)
        pendingJob = null
        super.onDestroyView()
    }

    /**
     * The model data is saved under the key that onCreate and setTargetAccount read back. A null
     * model writes null.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        this.flow?.onSaveState(state)
        state.putParcelable(
            "kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData",
            this.transferState?.data,
        )
    }

    /**
     * The commission line shows only when the model reports a matching card and the commission is
     * above zero. It is formatted in the target's currency, or KZT when the target or its currency
     * is null.
     */
    fun updateAmountLabel(targetAccount: TargetAccount?) {
        val amount = this.transferState?.getCommission()
        // BigDecimal.compareTo returns -1, 0 or 1, so comparing to 1 means strictly positive.
        if (this.transferState?.hasMatchingCard() == true && amount != null && amount.compareTo(BigDecimal.ZERO) == 1) {
            binding?.titleView?.visibility = View.VISIBLE
            binding?.titleView?.text = getString(
                R.string.TransfersAmountHintWithAvailableBalanceFormat,
                CurrencyFormatter.formatCurrency(
                    amount,
                    targetAccount?.currency ?: Currency.KZT,
                    false,
                ),
            )
        } else {
            binding?.titleView?.visibility = View.GONE
        }
        // Focus moves to the amount only when both accounts are present and valid and the amount
        // is editable, so the keyboard is not pulled up too early.
        if (this.getTargetAccount() != null && this.getTargetAccount()?.isValid == true &&
            this.getSourceAccount() != null && this.getSourceAccount()?.valid == true &&
            this.transferState?.data?.isAmountFieldEditable == true
        ) {
            binding?.amountInput?.let { NumericEditText.requestFocusSafely(it) }
        }
    }

    /**
     * Switches from the single amount field to the currency widget and wires its three callbacks
     * before setData, so the data set here goes to a widget whose callbacks are already in place.
     */
    fun showMultiCurrency(required: Required) {
        binding?.amountContainer?.visibility = View.GONE
        binding?.currencyWidget?.visibility = View.VISIBLE
        binding?.currencyWidget?.currencyCallback = CheckoutInputHandler(this, 7)::invoke
        binding?.currencyWidget?.sourceAmountCallback = CheckoutInputHandler(this, 9)::invoke
        binding?.currencyWidget?.targetAmountCallback = CheckoutInputHandler(this, 10)::invoke
        binding?.currencyWidget?.setData(required)
        // The caption shows the selected currency code and the rate, which is formatted as KZT.
        binding?.captionView?.text = getString(
            R.string.TransfersMultiCurrencyConversionCaptionFormat,
            required.selectedCurrency.code,
            CurrencyFormatter.formatCurrency(required.rate, Currency.KZT, true),
        )
        binding?.captionView?.visibility = View.VISIBLE
        binding?.hintView?.visibility =
            if (transferState?.transferType() != "own-accounts") View.VISIBLE else View.GONE
    }

    /**
     * For own-accounts transfers the fee, fee hint and hint views are hidden, but the fee text is
     * still set below.
     */
    fun updateAmountText(fee: ExchangeRate?) {
        val isCardToCard = this.transferState?.transferType() == "card-to-card"

        val isOwnGarroroGold = this.getTargetAccount()?.accountNumber == "own-garroro-gold"

        if (transferState?.transferType() == "own-accounts") {
            binding?.feeView?.visibility = View.GONE
            binding?.feeHintView?.visibility = View.GONE
            binding?.hintView?.visibility = View.GONE
        } else {
            binding?.feeView?.visibility = View.VISIBLE
        }

        val textRes = if (isCardToCard && isOwnGarroroGold) {
            R.string.TransferSuccessWithUserIdentificationUnavailableFallbackTitle
        } else {
            R.string.TransferErrorRequestDeadlineExceededTitle
        }

        // The amount shown is feeTotal, then amount, then zero. A null fee therefore shows zero in
        // KZT.
        binding?.feeView?.text = getString(
            textRes,
            CurrencyFormatter.formatCurrency(
                fee?.feeTotal ?: (fee?.amount ?: BigDecimal.ZERO),
                Currency.KZT,
                true,
            ),
        )
    }

    /**
     * The switch callback is set when the argument is null or the model's current source is
     * frozen. The second test reads the model, not the argument.
     */
    fun setSourceAccount(sourceAccount: SourceAccount?) {
        if (sourceAccount == null || transferState?.data?.sourceAccount?.isFrozen == true) {
            binding?.vectorWidget?.sourceSwitchCallback = CheckoutClickHandler(this, 4)::invoke
        } else {
            binding?.vectorWidget?.sourceSwitchCallback = null
        }
        ParcelHelpers.wrapClassOf(this).debug("TransfersNew: settings sourceAccount: $sourceAccount")
        binding?.vectorWidget?.sourceAccount = sourceAccount
        val targetAccount = binding?.vectorWidget?.targetAccount
        // The label is refreshed with the target the widget already holds, which may still be null
        // at the first call from onCreateView.
        updateAmountLabel(targetAccount)
    }

    fun setTargetAccount(targetAccount: TargetAccount?, bundle: Bundle?) {
        // The switch callback is set when the argument is null or the model's current target is
        // enabled.
        if (targetAccount == null || transferState?.data?.targetAccount?.isAccountEnabled == true) {
            binding?.vectorWidget?.targetSwitchCallback = CheckoutClickHandler(this, 5)::invoke
        } else {
            binding?.vectorWidget?.targetSwitchCallback = null
        }
        ParcelHelpers.wrapClassOf(this).debug("TransfersNew: settings targetAccount: $targetAccount")
        binding?.vectorWidget?.tabs = transferState?.data?.category?.items
        // When the saved data's target equals the given one, the widget keeps its present target
        // and only the label is refreshed.
        if (targetAccount != null && bundle != null) {
            val parcelable: TransferData? =
                bundle.getParcelable("kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData")
            if (parcelable?.targetAccount == targetAccount) {
                updateAmountLabel(targetAccount)
                return
            }
        }
        binding?.vectorWidget?.targetAccount = targetAccount
        updateAmountLabel(targetAccount)
    }

    /**
     * SMS confirmation opens the flow's SMS dialog. Any other type, or none, starts a
     * VerificationTask on the actor with the transaction and s.
     */
    fun handleVerification(
        transaction: TransactionData,
        s: String,
    ) {
        when (transaction.confirmActionData?.type) {
            VerificationType.SMS -> {
                this.flow?.showSmsCodeDialog(transaction, s)
            }

            else ->
                (actor as ActorImpl).launchTask(
                    VerificationTask(
                        transaction,
                        this,
                        s,
                    ),
                )
        }
    }

    fun resolveTransferType(): String? {
        // Only the card to own Garroro Gold pair and its reverse have an analytics label. All other
        // pairs give null.
        if (getSourceAccount()?.accountTitle == "domestic-card" && getTargetAccount()?.accountNumber == "own-garroro-gold") {
            return "card_to_garroro"
        }
        // The reverse pair checks the target's accountNumber against "domestic-card", just as the
        // first pair reads accountNumber for the target.
        if (getSourceAccount()?.accountTitle == "own-garroro-gold" && getTargetAccount()?.accountNumber == "domestic-card") {
            return "garroro_to_card"
        } else {
            return null
        }
    }

    /**
     * Logs nothing when the flow has no logger. All string values are snake-cased, NFC
     * availability is sent as its Boolean text, any null value is passed as null, and the Params
     * are empty.
     */
    fun logCardScanInput() {
        flow?.logger?.let {
            val s = "TransfersCheckout".toSnakeCase()
            val s2 =
                NfcHelper.isNfcAvailable(ComponentHolder.getComponent().appContext).toString().toSnakeCase()
            val s4 = this.transferState?.source?.let { id -> id.toSnakeCase() } // the scan method (VectorSelectDialog: cardScanMethod)
            val s5 =
                this.flow?.targetAnalyticData?.navigationItemId?.let { name -> name.toSnakeCase() }
            val s6 =
                this.flow?.targetAnalyticData?.startedFrom?.let { type -> type.toSnakeCase() }
            val s7 =
                this.transferState?.transferType()?.let { transferType -> transferType.toSnakeCase() }
            val s8 = resolveTransferType()

            val params = Params()

            it.onResult(
                AnalyticsEventImpl(
                    "card_scan_manual_input",
                    s,
                    s8,
                    s5,
                    s7,
                    s4,
                    s6,
                    s2,
                    params,
                ),
            )
        }
    }

    /** Marked by the close button (CheckoutClickHandler kind 1) before the flow is cancelled. */
    private var checkoutState: checkoutstate.CheckoutState? = null
    fun setCheckoutState(state: checkoutstate.CheckoutState) { checkoutState = state }

    /**
     * The pending job is cancelled before the flow transaction, so it cannot act on a flow that is
     * being closed.
     */
    fun cancelFlow() {
        pendingJob?.cancel(null)
        this.flow?.flowManager?.executeTransaction(JsObjectMapper(13)::invoke)
    }

    /**
     * errorState is updated for every error before routing. Every branch sends FailedResult
     * through launchInLifecycle, except a BOTTOM_SHEET error whose ext parses into backdrop data,
     * and every error is logged at the end.
     */
    fun showError(error: AsyncError) {
        viewModel.errorState.value = error
        if (error.type == ErrorType.VALIDATION && error.parameters.isNotEmpty()) {
            launchInLifecycle(FailedResult)
            val keys = error.parameters.keys
            // Each parameter key is handled on its own. Each key outside the three known groups
            // opens its own alert, so two unknown keys open two dialogs.
            for (key in keys) {
                when (key) {
                    "transferAmount" -> {
                        binding?.amountInput?.setBackground(R.drawable.Backdrop_ErrorTextViewBackground)
                        binding?.subtitleView?.visibility = View.VISIBLE
                        binding?.subtitleView?.text = error.parameters[key] as CharSequence?
                    }

                    "source", "sourceCardNumber", "sourceCardCVV", "sourceCardExpDate" -> {
                        binding?.vectorWidget?.showSourceError(error, null)
                    }

                    "target", "targetCardNumber", "targetCardHolderName", "phoneNumber" -> {
                        binding?.vectorWidget?.showTargetError(error, null)
                    }

                    else -> {
                        // This alert is shown with the actor's context, which can be null, while
                        // the other branches use baseActivity.
                        AlertDialogBuilder(error).show(actor.getContextOrNull())
                    }
                }
            }
        } else if (error.type == ErrorType.BUSINESS && error.code == "BOTTOM_SHEET") {
            // A BOTTOM_SHEET error whose ext parses into backdrop data shows nothing here and is
            // only logged. An alert appears only when ext is null or fails to parse.
            if (error.ext?.let { app.blocks3.BackDropData.PARSER.invoke(it) } == null) {
                launchInLifecycle(FailedResult)
                AlertDialogBuilder(error).show(this.baseActivity)
            }
        } else if (error.type == ErrorType.BUSINESS && error.code == "PROCESS_FAILURE") {
            launchInLifecycle(FailedResult)
            val dialogBuilder = AlertDialogBuilder(error, getString(R.string.TransfersErrorTitle))
            dialogBuilder.show(this.baseActivity)
        } else {
            launchInLifecycle(FailedResult)
            AlertDialogBuilder(error).show(this.baseActivity)
        }
        this.flow?.logTransferErrorEvent(error, this.flow?.transferViewType)
    }

    /**
     * Card-to-card and own-accounts transfers use ReceiptHost with a title; all other transfer
     * types, including a null type, use AccountSelectDialog without one.
     */
    fun showAccountPicker(list: List<BankAccount>, accountType: AccountKind) {
        val transferType = transferState?.transferType()
        val baseDialog: BaseDialog
        if (transferType == "card-to-card") {
            val title = getString(R.string.TransfersAccountSelectFromCardToCardTitle)
            baseDialog =
                ReceiptHost().apply {
                    setArgs(AccountSelectWithTitleArgs(title, list, accountType))
                }
        } else if (transferType == "own-accounts") {
            val title = getString(R.string.TransfersAccountSelectFromWalletsToWalletsTitle)
            baseDialog =
                ReceiptHost().apply {
                    setArgs(AccountSelectWithTitleArgs(title, list, accountType))
                }
        } else {
            baseDialog = AccountSelectDialog().apply { setArgs(AccountSelectArgs(list, accountType)) }
        }

        // The picker is added to the child manager with no tag, on a named back stack entry, so it
        // reports to the listener registered in onCreateView.
        childFragmentManager.commit {
            add(baseDialog, null)
            addToBackStack("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#transactionTag")
        }
    }

    companion object {
        @JvmStatic
        fun validateInputs(dialog: TransferProcessDialog, s: String?): Boolean {
            val sourceAcc = dialog.binding?.vectorWidget?.sourceAccount
            val targetAcc = dialog.binding?.vectorWidget?.targetAccount
            val amount = (dialog.transferState?.amountHolder?.target?.synchronizedValue as AmountValue?)?.amount

            var hasError = false

            val sourceResult = dialog.validateSource(sourceAcc)
            if (sourceResult != null) {
                hasError = true
                dialog.showError(sourceResult.first)
                // Only VALIDATION errors get the field-level widget error along with s. A saved
                // card's SYSTEM error appears only through showError.
                if (sourceResult.first.type == ErrorType.VALIDATION) {
                    dialog.binding?.vectorWidget?.showSourceError(sourceResult.first, s)
                }
            }

            val targetResult = dialog.validateTarget(targetAcc)
            if (targetResult != null) {
                hasError = true
                dialog.showError(targetResult.first)
                if (targetResult.first.type == ErrorType.VALIDATION) {
                    dialog.binding?.vectorWidget?.showTargetError(targetResult.first, s)
                }
            }

            // A missing amount counts as zero, so a null amount fails the same way as 0 or a
            // negative value.
            val parsedAmount = amount ?: BigDecimal.ZERO
            if (parsedAmount <= BigDecimal.ZERO) {
                hasError = true
                dialog.showError(
                    AsyncError(
                        type = ErrorType.VALIDATION,
                        title = dialog.getString(R.string.TransfersErrorEmptyAmountDescription),
                        parameters = mapOf(
                            "transferAmount" to dialog.getString(R.string.TransfersErrorEmptyAmountDescription),
                        ),
                    ),
                )
                dialog.binding?.amountInput?.setBackground(R.drawable.Backdrop_ErrorTextViewBackground)
                dialog.binding?.subtitleView?.visibility = View.VISIBLE
                dialog.binding?.subtitleView?.text =
                    dialog.getString(R.string.TransfersErrorEmptyAmountDescription)
            }

            return !hasError
        }
    }
}
