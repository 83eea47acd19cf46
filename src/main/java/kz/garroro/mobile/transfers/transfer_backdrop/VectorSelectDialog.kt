/*
 * Runs the transfer details screen as a bottom sheet where the user picks a source and a target,
 * enters an amount and submits. onCreate builds the transferData holder from the flow's launch
 * data or from the saved bundle, and finishes the flow when neither exists. onCreateView binds the
 * holder's accounts, fee and amount to the widgets and registers one observer per holder field;
 * onDestroyView removes those same instances. Widget callbacks, card scans and contact picks write
 * changes back through setTargetAccount and setSourceAccount. Before submitting, validateInput
 * runs validateSource and validateTarget plus an amount check and hands each failure to showError,
 * which routes it to a field or a dialog.
 */
package kz.garroro.mobile.transfers.transfer_backdrop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import accountresults.AccountSelectResultListener

import app.model16.BankAccount as Account
import accounts.AccountSelectDialogs
import app.transfer.model3.DomesticCard as CardSource
import app.transfer.model3.CardTab as CardTabConfig
import app.transfer.model3.DomesticCard2 as CardTarget
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.transfer.model3.FeeCalculation as Fee
import app.transfer.model3.GoldByCard as NewCardTarget
import app.transfer.model3.OwnProduct2 as OwnAccountTarget
import app.transfer.model3.PhoneTab as PhoneTabConfig
import app.transfer.model3.GoldByPhone as PhoneTarget
import app.transfer.model3.SavedCard as SavedCardSource
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransactionData as TransferConfirmation
import app.transfer.model3.TransferData

import app.util.date.toSnakeCase

import animations.AnimationEndListener

import app.ui.fields.ArrestCallback

import app.feature.support.ListCallbacks as ClientAvatarRequest

import app.transfers.ui3.AmountEditorActionListener
import backdrop.BackdropResultListener
import backdrop.ConfirmTransferBlock
import backdrop.DialogAction
import backdrop.DialogCallback
import backdrop.DialogClickListener
import backdrop.DialogObserver
import backdrop.FinishFlowCommand
import backdrop.FocusSourceRunnable
import backdrop.FocusTargetRunnable
import backdrop.ResultListener
import backdrop.ShowBackdropCommand
import backdrop.TransferResultBlock
import backdrop.ViewModelFactoryProducer

import app.binding2.TransferDetailsBinding

import cardscan.CardScanCancelled
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailure
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanNotSupported
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanSuccess
import kz.garroro.mobile.common.cardscan.model.CardScanType as ScanMethod

import cardscananalytics.CardScanEvent

import clicks.PresentModeClickListener

import app.loaded.ClientDataEmpty

import keyboard.hideKeyboard
import logging.Loggers.loggerFor

import contactanalytics.ContactPickedEvent

import contactpick.ContactPickLogger

import contacts.ContactPickResult
import contacts.ContactPicked

import deeplinks.Deeplink

import di.coreComponent

import util.dpToPx

import errordialogs.ErrorDialogBuilder

import explain.ExplainButtonCallback

import app.flow.base.FlowDelegate

import go.AnalyticData
import go.AnalyticsParameters

import io.AppError
import io.ErrorType

import java.math.BigDecimal
import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.cardscan.dialog_scan_request.AbstractCardScanDialogRequest
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

import app.currency2.CurrencyFormatter as AmountFormatter
import app.currency2.Currency as CurrencyCode

import kz.garroro.mobile.common.cardscan.NfcCardScanner as NfcSupport

import app.transfer.model3.AmountCurrency

import owners.OwnerProducer

import permissions.PermissionSource

import screen.listenForResult

import actors.Actor
import dialog.BaseDialog
import screens.DialogActor

import supportanalytics.SupportAnalytics

import supportchat.SupportBackdropDialog
import supportchat.SupportChatLogger

import supportparams.supportParamsOf

import supportstore.SupportStore

import tasks.ActorTask

import transfercompletion.TransferCompletion

import app.transfers.analytics.TransferAnalyticsEvent

import app.scanner.ActiveCard as TransferDataHolder
import app.net.CurrencyHelper

import app.model16.Recalculated as CurrencyConversionData
import errors.ErrorField
import app.model16.Required as MultiCurrencyData
import app.model16.FocusTarget as TransferParams

import transferresult.TransferFailure
import transferresult.TransferResult

import transfersanalytics.TransfersOpenEvent

import transfers.ui.AccountSelectArgs as AccountListArgs
import transfers.ui.AccountSelectDialog as AccountListDialog
import transfers.ui.AccountKind as AccountType
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel as TransferErrorViewModel

/**
 * The nested scan and contact request classes find this dialog again through their actor's dialog
 * property, so they only act while that actor still holds a VectorSelectDialog.
 */
class VectorSelectDialog : BaseDialog() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every UI write goes through safe calls, so
     * methods called outside that window leave the screen untouched.
     */
    var binding: TransferDetailsBinding? = null

    /**
     * Resolved through FlowDelegate and possibly null, so every flow call is null-safe, including
     * finish() when no transfer data exists.
     */
    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    /**
     * errorState receives every error passed to showError, before any dialog or field highlight is
     * shown.
     */
    private val viewModel: TransferErrorViewModel by viewModels(
        ownerProducer = OwnerProducer(this, 2),
        factoryProducer = ViewModelFactoryProducer(this),
    )

    /**
     * Each observer is kept so onDestroyView can remove the exact instance registered on the
     * matching holder field. onCreateView creates a new instance every time it runs.
     */
    var amountObserver: DialogObserver? = null
    var conversionObserver: DialogObserver? = null
    var statusObserver: DialogObserver? = null
    var feeObserver: DialogObserver? = null
    var sourceAccountObserver: DialogObserver? = null
    var targetAccountObserver: DialogObserver? = null
    var sourceParams: TransferParams? = null
    var targetParams: TransferParams? = null

    /**
     * The transfer being edited, built once in onCreate and read by every other method. Its data
     * is what onSaveInstanceState writes to the bundle.
     */
    var transferData: TransferDataHolder? = null
    /**
     * Cancelled and cleared in onDestroyView, and cancelled again by cancelAndFinish before the
     * flow ends.
     */
    var job: Job? = null

    /**
     * The progress bar, status icon and submit button share one slot. This shows only the button,
     * while showProgress and finishWithResult pick the other two.
     */
    fun showTransferButton() {
        binding?.progressBar?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.GONE
        binding?.submitButton?.visibility = View.VISIBLE
    }

    /**
     * finishWithResult calls this first, so the submit button cannot be pressed again while the
     * result is published.
     */
    fun showProgress() {
        binding?.submitButton?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    fun loadClientAvatar(request: ClientAvatarRequest) {
        // A card-number request is sent to the "card" tab's lookup endpoint, anything else to the
        // "phone" tab's. When neither is found, an empty string is passed on.
        val imageUrl: String? = if (request.cardNumber != null) {
            // The tab is matched by extType, and its ext must be the matching config type. A
            // missing tab or a config of another type yields null, which then becomes the
            // empty-string fallback.
            val tabConfig = transferData?.data?.category?.items?.firstOrNull { it.extType == "card" }?.ext
            (tabConfig as? CardTabConfig)?.endpoint
        } else {
            val tabConfig = transferData?.data?.category?.items?.firstOrNull { it.extType == "phone" }?.ext
            (tabConfig as? PhoneTabConfig)?.endpoint
        }
        // The endpoint goes to sendCardRequest as its second argument. The response is subscribed
        // on the dialog's actor with a DialogCallback.
        app.payments2.PaymentHelpers.sendCardRequest(request, imageUrl ?: "", false).subscribe(actor, DialogCallback(this, 11))
    }

    /**
     * The holder is updated first, so the new target is stored even when the client-data lookup
     * below returns early. clearSource is passed straight to setTargetAccount. A null target stops
     * after storing.
     */
    fun applyTargetAccount(target: TargetAccount?, clearSource: Boolean) {
        // Read before the update, so the duplicate check below compares against the previous
        // target and not the new one.
        val old = currentTargetAccount()
        transferData?.setTargetAccount(target, clearSource)
        if (target == null) return

        val isPhoneTarget = target is PhoneTarget
        if (isPhoneTarget) {
            if (old is PhoneTarget) {
                val clientId = (target as PhoneTarget).requisiteInputMethod
                // Skips a new lookup when the new phone target has an input method and keeps
                // either the old phone number or the old input method. Example: old and new
                // targets with the same number and a non-null method send no request. A null input
                // method on the new target always falls through to a fresh lookup.
                if (clientId != null && (old.phoneNumber == target.phoneNumber || clientId == old.requisiteInputMethod)) {
                    return
                }
            }
        } else if (target is CardTarget && old is CardTarget) {
            val clientId = target.requisiteInputMethod
            // The card version of the phone check above: the same card number, or the same input
            // method with a non-null method, skips the lookup.
            if (clientId != null && (old.cardNumber == target.cardNumber || clientId == old.requisiteInputMethod)) {
                return
            }
        }

        // Only a valid card target clears the shown client data before the lookup, so no stale
        // owner data stays visible while the request runs. An invalid card target changes nothing
        // on the widget.
        if (target is CardTarget && target.isValid) {
            binding?.vectorWidget?.clientData = ClientDataEmpty
            // Chosen: the body's last field is sent as requisiteInputMethod (PaymentHelpers.sendCardRequest), which every target carries; avatarUrl() stood on no target.
            val imageUrl = target.requisiteInputMethod
            loadClientAvatar(ClientAvatarRequest(24, target.cardNumber, null, imageUrl))
            return
        }
        // Phone targets load client data only when isValid holds. An invalid phone leaves the
        // previous client data on the widget.
        if (isPhoneTarget) {
            val phoneTarget = target as PhoneTarget
            if (phoneTarget.isValid) {
                binding?.vectorWidget?.clientData = ClientDataEmpty
                val imageUrl = target.requisiteInputMethod
                loadClientAvatar(ClientAvatarRequest(24, null, phoneTarget.phoneNumber, imageUrl))
            }
        }
    }

    /**
     * Reads the holder, not the widget. validateInput validates the widget's accounts instead.
     */
    fun currentSourceAccount(): SourceAccount? = transferData?.data?.sourceAccount

    /**
     * Returns the first failing error and field, with every failing field message merged in, or
     * null when the account passes. For a card source, number, expiry and CVV are checked in that
     * order. error and field keep their first value, so later failures only add fieldErrors
     * entries. Example: a 15-character number with no CVV gives the source-account message, field
     * CARD_NUMBER, and entries for the number, the expiry check result and the CVV.
     */
    fun validateSource(account: SourceAccount?): Pair<AppError, ErrorField>? {
        val fieldErrors = LinkedHashMap<String, String>()
        var error: AppError?
        var field: ErrorField?
        if (account == null) {
            // A missing source uses the key source, which showError routes to the source widget's
            // error display.
            fieldErrors["source"] = getString(R.string.transfers_source_account_error_dialog)
            error = AppError(
                type = ErrorType.VALIDATION,
                message = getString(R.string.transfers_source_account_error_dialog),
                fieldErrors = fieldErrors,
            )
            field = ErrorField.SOURCE_ACCOUNT
        } else if (account is CardSource) {
            val cardNumber = account.cardNumber
            // Any value of exactly 16 characters passes here. No digit or checksum test is made.
            if (cardNumber != null && cardNumber.length == 16) {
                field = null
                error = null
            } else {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_source_account_error_dialog),
                )
                field = ErrorField.CARD_NUMBER
                fieldErrors["sourceCardNumber"] = getString(R.string.transfers_source_card_number_error)
            }

            val expiryDate = account.cardExpireDate
            if (expiryDate != null && expiryDate.isNotEmpty()) {
                var isValidExpiry = false
                // Expiry is read as MMYY. Example with the current date in March 2025: currentYear
                // % 100 is 25 and the upper bound is 35. 0325 passes because month 3 is not before
                // 3, 0225 fails, 1235 passes, 1335 fails on month, and 0136 fails on year. Any
                // length other than 4 fails.
                if (expiryDate.length == 4) {
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    val maxYear = currentYear + 10
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val month = Integer.parseInt(expiryDate.substring(0, 2))
                    val year = Integer.parseInt(expiryDate.substring(2, expiryDate.length))
                    val isValidMonth = month <= 12 && (year != currentYear % 100 || month >= currentMonth)
                    isValidExpiry = year >= currentYear % 100 && year <= maxYear % 100 && isValidMonth
                }
                if (!isValidExpiry) {
                    if (error == null) {
                        error = AppError(
                            type = ErrorType.VALIDATION,
                            message = getString(R.string.transfers_card_exp_date_invalid_error),
                        )
                    }
                    if (field == null) {
                        field = ErrorField.CARD_EXPIRE_DATE
                    }
                    fieldErrors["sourceCardExpDate"] = getString(R.string.transfers_card_exp_date_invalid_error)
                }
            } else {
                // A null or empty expiry gets its own "enter a date" message, separate from the
                // invalid-date message used above.
                if (error == null) {
                    error = AppError(
                        type = ErrorType.VALIDATION,
                        message = getString(R.string.transfers_card_exp_date_error),
                    )
                }
                if (field == null) {
                    field = ErrorField.CARD_EXPIRE_DATE
                }
                fieldErrors["sourceCardExpDate"] = getString(R.string.transfers_card_exp_date_error)
            }

            val cvv = account.cardCVV
            // Any CVV that is not exactly 3 characters fails. The field entry uses the enter-CVV
            // text, while a new headline error uses the general CVV text.
            if (cvv == null || cvv.length != 3) {
                if (error == null) {
                    error = AppError(
                        type = ErrorType.VALIDATION,
                        message = getString(R.string.transfers_card_cvv_error),
                    )
                }
                if (field == null) {
                    field = ErrorField.CARD_CVV
                }
                fieldErrors["sourceCardCVV"] = getString(R.string.transfers_card_cvv_enter_error)
            }

            // Only a failing card source scrolls to the source block. The null, saved-card and
            // pass cases post no focus runnable.
            if (error != null) {
                binding?.scrollView?.post(FocusSourceRunnable(this, 0))
            }
        } else if (account is SavedCardSource && !account.isCvvValid()) {
            error = AppError(
                type = ErrorType.SYSTEM,
                message = getString(R.string.transfers_card_cvv_error),
            )
            field = ErrorField.CARD_CVV
            fieldErrors["sourceCardCVV"] = getString(R.string.transfers_card_cvv_error)
        } else {
            field = null
            error = null
        }
        // copy attaches the collected fieldErrors to the returned error; showError uses those keys
        // for routing. If error is set but field is not, or the reverse, the result is null.
        return if (error != null && field != null) Pair(error.copy(fieldErrors = fieldErrors), field) else null
    }

    fun currentTargetAccount(): TargetAccount? = transferData?.data?.targetAccount

    /**
     * Same contract as validateSource, but every branch sets error and field at most once and adds
     * at most one fieldErrors entry.
     */
    fun validateTarget(target: TargetAccount?): Pair<AppError, ErrorField>? {
        val fieldErrors = LinkedHashMap<String, String>()
        val error: AppError?
        val field: ErrorField?
        if (target == null) {
            fieldErrors["target"] = getString(R.string.transfers_target_account_error)
            error = AppError(
                type = ErrorType.VALIDATION,
                message = getString(R.string.transfers_target_account_error),
                fieldErrors = fieldErrors,
            )
            field = ErrorField.TARGET_ACCOUNT
        } else if (target is CardTarget) {
            val cardNumber = target.cardNumber
            if (cardNumber == null || cardNumber.isEmpty()) {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_target_account_error),
                )
                field = ErrorField.CARD_NUMBER
                fieldErrors["targetCardNumber"] = getString(R.string.transfers_target_account_error)
            } else if (target.isValid) {
                field = null
                error = null
            } else {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_target_card_number_error),
                )
                field = ErrorField.CARD_NUMBER
                fieldErrors["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
            }
        } else if (target is PhoneTarget) {
            val phoneNumber = target.phoneNumber
            // An empty phone gets the client-phone message. A non-empty phone that fails isValid
            // gets the invalid-data message. Both use the phoneNumber key, which showError routes
            // to the target widget.
            if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                if (target.isValid) {
                    field = null
                    error = null
                } else {
                    error = AppError(
                        type = ErrorType.VALIDATION,
                        message = getString(R.string.transfers_invalid_data_error),
                    )
                    field = ErrorField.PHONE_NUMBER
                    fieldErrors["phoneNumber"] = getString(R.string.transfers_invalid_data_error)
                }
            } else {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_garroro_client_phone_number_error),
                )
                field = ErrorField.PHONE_NUMBER
                fieldErrors["phoneNumber"] = getString(R.string.transfers_garroro_client_phone_number_error)
            }
        } else if (target !is NewCardTarget) {
            field = null
            error = null
        } else {
            // A new-card target is checked only for an exact length of 16. Unlike the other target
            // branches, it also posts a scroll to the target block, with a different final
            // runnable argument for the empty and wrong-length cases.
            val cardNumber = target.cardNumber
            if (cardNumber == null || cardNumber.isEmpty()) {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_target_account_error),
                )
                field = ErrorField.CARD_NUMBER
                fieldErrors["targetCardNumber"] = getString(R.string.transfers_target_account_error)
                binding?.let { it.scrollView.post(FocusTargetRunnable(this, it, 0)) }
            } else if (cardNumber.length == 16) {
                field = null
                error = null
            } else {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = getString(R.string.transfers_target_card_number_error),
                )
                field = ErrorField.CARD_NUMBER
                fieldErrors["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
                binding?.let { it.scrollView.post(FocusTargetRunnable(this, it, 1)) }
            }
        }
        return if (error != null && field != null) Pair(error.copy(fieldErrors = fieldErrors), field) else null
    }

    /**
     * The parameter only picks the currency of the debt text. The focus step below reads the
     * holder's accounts, not this argument.
     */
    fun updateDebt(target: TargetAccount?) {
        val debtAmount = transferData?.getCommission()
        // Example: a matching card with commission 500 shows the debt line with 500 formatted in
        // the target's currency, or in CurrencyCode.DEFAULT when there is no target. A commission
        // of zero, a null commission or no matching card hides the line.
        if (transferData?.hasMatchingCard() == true && debtAmount != null && debtAmount > BigDecimal.ZERO) {
            binding?.titleView?.visibility = View.VISIBLE
            binding?.titleView?.text = getString(
                R.string.transfers_debt_amount_error,
                AmountFormatter.formatCurrency(
                    debtAmount,
                    target?.currency ?: CurrencyCode.DEFAULT,
                    false,
                ),
            )
        } else {
            binding?.titleView?.visibility = View.GONE
        }
        // Focus moves into the amount input only when both accounts exist and are valid and the
        // amount is editable. Filling the second account therefore takes the user straight to the
        // amount.
        if (currentTargetAccount() != null) {
            val targetAccount = currentTargetAccount()
            if (targetAccount != null && targetAccount.isValid && currentSourceAccount() != null) {
                val sourceAccount = currentSourceAccount()
                if (sourceAccount != null && sourceAccount.valid) {
                    if (transferData?.data?.isAmountFieldEditable == true) {
                        binding?.amountInput?.let { kz.garroro.mobile.core_common.view.widgets.NumericEditText.requestFocusSafely(it) }
                    }
                }
            }
        }
    }

    /**
     * Replaces the single amount input with the currency widget. The three callbacks are set
     * before setData hands the widget its data.
     */
    fun bindMultiCurrency(data: MultiCurrencyData) {
        binding?.amountContainer?.visibility = View.GONE
        binding?.currencyWidget?.visibility = View.VISIBLE
        binding?.currencyWidget?.currencyCallback = DialogCallback(this, 0)
        binding?.currencyWidget?.sourceAmountCallback = DialogCallback(this, 1)
        binding?.currencyWidget?.targetAmountCallback = DialogCallback(this, 2)
        binding?.currencyWidget?.setData(data)
        // The caption shows the selected currency's code and the rate, formatted in
        // CurrencyCode.DEFAULT.
        binding?.captionView?.text = getString(
            R.string.transfers_exchange_rate,
            data.selectedCurrency.code,
            AmountFormatter.formatCurrency(data.rate, CurrencyCode.DEFAULT, true),
        )
        binding?.captionView?.visibility = View.VISIBLE
        // The hint is hidden only for own-accounts transfers, matching bindFee, which also hides
        // hintView for that type.
        binding?.hintView?.visibility =
            if (transferData?.transferType() != "own-accounts") View.VISIBLE else View.GONE
    }

    /**
     * The flow state must be restored first, because launchTransferData and the other flow values
     * are read right after.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flow?.restoreState(savedInstanceState)
        showTransferButton()
        val savedTransferData = savedInstanceState?.getParcelable<TransferData>(
            "kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData",
        )

        // Launch data from the flow takes precedence. The saved TransferData is wrapped only when
        // the flow has no launch data.
        transferData = if (flow?.launchTransferData != null) {
            CurrencyHelper.buildTransferModel(actor, flow?.launchTransferData)
        } else if (savedTransferData != null) {
            TransferDataHolder(actor, savedTransferData)
        } else {
            null
        }

        // Without transfer data the flow is finished. onCreateView checks the same condition and
        // then returns no view.
        if (transferData == null) {
            flow?.finish()
        }

        // A support deeplink in the data opens a support backdrop straight away through the flow
        // manager. Its chat analytics are labelled transfers_checkout.
        transferData?.data?.supportDeeplink?.let { deeplink ->
            val store = SupportStore(supportParamsOf(deeplink))
            val component = coreComponent()
            val secondComponent = coreComponent()
            val supportLogger = SupportChatLogger(
                flow?.targetAnalyticData,
                component.analyticsTracker,
                secondComponent.eventsTracker,
            )
            val backdropDialog = SupportBackdropDialog.newInstance(
                store = store,
                analytics = SupportAnalytics(supportLogger, "transfers_checkout"),
            )
            flow?.flowManager?.perform(ShowBackdropCommand(backdropDialog, 0))
        }
    }

    /**
     * The sheet spans the full width, sizes its height to its content and opens fully expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(),
            R.style.Theme_Garroro_Dialog_BottomSheet_Custom,
        )
        bottomSheetDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val presentMode = flow?.presentMode
        // Repeats the onCreate guard. Returning null here skips all the binding and listener setup
        // below.
        if (transferData == null) {
            flow?.finish()
            return null
        }

        // The open event is logged once per view creation, so a recreated view logs it again.
        flow?.logger?.log(
            TransfersOpenEvent(
                analyticsData = flow?.transferAnalyticsData,
                viewType = flow?.transferViewType,
            ),
        )

        binding = DataBindingUtil.inflate(inflater, R.layout.transfer_details, container, false)

        binding?.headerTitle?.text = transferData?.data?.category?.title

        // Clears the widget's inner padding and gives its right frame a 1 dp top margin.
        binding?.vectorWidget?.let { widget ->
            widget.binding.rootLayout.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
        }
        binding?.vectorWidget?.let { widget ->
            val layoutParams = widget.binding.rightFrame.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(dpToPx(0), dpToPx(1), dpToPx(0), dpToPx(0))
        }

        binding?.currencyWidget?.setWidthSpaceMultiCurrency(1)

        // Widget callbacks are attached before any account is bound, so the bind calls below run
        // with them already in place.
        binding?.vectorWidget?.cardNumberChangedCallback = DialogCallback(this, 3)
        binding?.vectorWidget?.cvvNumberChangedCallback = DialogCallback(this, 4)
        binding?.vectorWidget?.sourceAccountChangedCallback = DialogCallback(this, 5)
        binding?.vectorWidget?.accountChangedCallback = DialogCallback(this, 6)
        binding?.vectorWidget?.cardScanCallback = CardScanCallback(this)
        binding?.let {
            it.vectorWidget.explainButtonClickCallback = ExplainButtonCallback(15, it, this, presentMode)
        }
        binding?.vectorWidget?.pickContactCallback = PickContactCallback(this)
        binding?.vectorWidget?.sourceAccountValidateCallback = DialogCallback(this, 7)
        binding?.vectorWidget?.targetAccountValidateCallback = DialogCallback(this, 8)
        binding?.vectorWidget?.transferArrestCallback = ArrestCallback(this, 3)

        // The source is shown on the widget, pushed into the holder's field, and only then
        // observed. The target, fee, conversion, status and amount fields follow the same pattern
        // of registering after the initial bind.
        bindSourceAccount(transferData?.data?.sourceAccount)
        transferData?.let { it.sourceAccountField.update(it.data.sourceAccount) }

        val sourceObserver = DialogObserver(this, actor, 3)
        sourceAccountObserver = sourceObserver
        transferData?.sourceAccountField?.target?.addObserver(sourceObserver)

        // Passing savedInstanceState lets bindTargetAccount skip re-setting a target that was
        // saved unchanged.
        bindTargetAccount(transferData?.data?.targetAccount, savedInstanceState)
        transferData?.let { it.targetAccountField.update(it.data.targetAccount) }

        val targetObserver = DialogObserver(this, actor, 5)
        targetAccountObserver = targetObserver
        transferData?.targetAccountField?.target?.addObserver(targetObserver)

        val newFeeObserver = DialogObserver(this, actor, 1)
        feeObserver = newFeeObserver
        transferData?.feeField?.target?.addObserver(newFeeObserver)

        // The current fee is rendered once here. Later fee changes arrive through the observer
        // registered just above.
        bindFee(transferData?.feeField?.synchronizedValue as Fee?)

        val newConversionObserver = DialogObserver(this, actor, 4)
        conversionObserver = newConversionObserver
        transferData?.conversionField?.target?.addObserver(newConversionObserver)

        val newStatusObserver = DialogObserver(this, actor, 0)
        statusObserver = newStatusObserver
        transferData?.statusField?.target?.addObserver(newStatusObserver)

        val newAmountObserver = DialogObserver(this, actor, 2)
        amountObserver = newAmountObserver
        transferData?.amountField?.target?.addObserver(newAmountObserver)

        // The exchange type picks the amount view. Plain data shows the amount input.
        // Multi-currency or conversion data switch to the currency widget only when their source
        // amount is not BigDecimal.ZERO; otherwise the layout's own visibility stays.
        val currencyData = transferData?.data?.exchange
        if (currencyData is MultiCurrencyData) {
            if (currencyData.sourceCurrency.amount != BigDecimal.ZERO) {
                binding?.amountContainer?.visibility = View.GONE
                binding?.currencyWidget?.visibility = View.VISIBLE
            }
        } else if (currencyData is CurrencyConversionData) {
            if (currencyData.source.amount != BigDecimal.ZERO) {
                binding?.amountContainer?.visibility = View.GONE
                binding?.currencyWidget?.visibility = View.VISIBLE
            }
        } else {
            binding?.amountContainer?.visibility = View.VISIBLE
            binding?.currencyWidget?.visibility = View.GONE
        }

        binding?.amountInput?.numberChangeCallback = DialogCallback(this, 9)

        // The message field is shown for Garroro Gold targets and for card or phone transfers
        val showMessage = currentTargetAccount() is OwnAccountTarget &&
            (
                currentTargetAccount()?.accountNumber == "ext-garroro-gold" ||
                    currentTargetAccount()?.accountNumber == "saved-ext-garroro-gold"
                ) ||
            currentTargetAccount() is CardTarget ||
            currentTargetAccount() is PhoneTarget
        // The editor-action listener variant on the amount input depends on whether the message
        // widget is shown.
        if (showMessage) {
            binding?.messageWidget?.visibility = View.VISIBLE
            binding?.messageWidget?.onEditorActionCallback = DialogAction(this, 3) as () -> Boolean
            binding?.messageWidget?.textChangeCallback = DialogCallback(this, 10)
            binding?.messageWidget?.scrollToBottom = DialogAction(this, 4)::invoke
            binding?.amountInput?.setOnEditorActionListener(AmountEditorActionListener(this, 0))
        } else {
            binding?.messageWidget?.visibility = View.GONE
            binding?.amountInput?.setOnEditorActionListener(AmountEditorActionListener(this, 1))
        }

        // hasMessageField false hides the message widget even when the target type above would
        // show it. The editor-action listener chosen above is left as it is.
        if (transferData != null && transferData?.data?.hasMessageField == false) {
            binding?.messageWidget?.visibility = View.GONE
        }

        // Editing can only be disabled here, never re-enabled, since the default state is kept
        // when the flag is true or missing.
        if (transferData != null && transferData?.data?.isAmountFieldEditable == false) {
            binding?.amountInput?.isEnabled = false
        }

        binding?.actionButton?.setOnClickListener(DialogClickListener(this, 0))
        binding?.submitButton?.setOnClickListener(PresentModeClickListener(27, this, presentMode))
        binding?.footnoteView?.setOnClickListener(DialogClickListener(this, 1))

        // An account error carried in by the launch data is shown at once, and the current
        // selection is cleared.
        transferData?.data?.accountValidationError?.let { error ->
            showError(error)
            transferData?.clearSelection()
        }

        // Each result is matched by its request key. The account-select key is registered on
        // childFragmentManager because showAccountSelect adds its dialog there. The SMS-code and
        // e-commerce check results share the same ResultListener variant.
        listenForResult(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            BackdropResultListener(this, presentMode),
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#requestKey",
            this,
            AccountSelectResultListener(this, 3),
        )
        listenForResult("kz.garroro.mobile.CvvExplainPopupMenuDialog#CancelResult", ResultListener(this, 1))
        setFragmentResultListener(
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
            ResultListener(this, 0),
        )
        setFragmentResultListener(
            "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
            ResultListener(this, 0),
        )

        // The cancel callback is set last, after all listeners exist.
        setCancelCallback(DialogAction(this, 2)::invoke)

        return binding?.root
    }

    /**
     * Removes each observer registered in onCreateView before the binding is dropped, so later
     * field changes no longer reach this dialog. After that, the job is cancelled.
     */
    override fun onDestroyView() {
        transferData?.feeField?.target?.removeObserver(feeObserver)
        transferData?.statusField?.target?.removeObserver(statusObserver)
        transferData?.conversionField?.target?.removeObserver(conversionObserver)
        transferData?.amountField?.target?.removeObserver(amountObserver)
        transferData?.sourceAccountField?.target?.removeObserver(sourceAccountObserver)
        transferData?.targetAccountField?.target?.removeObserver(targetAccountObserver)
        binding = null
        job?.cancel(null)
        job = null
        super.onDestroyView()
    }

    /**
     * Stores the holder's data under the key that onCreate and bindTargetAccount read back. A null
     * holder stores null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flow?.onSaveState(outState)
        outState.putParcelable(
            "kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData",
            transferData?.data,
        )
    }

    fun bindFee(fee: Fee?) {
        // The card-to-gold fee text is used only when a card-to-card transfer targets
        // own-garroro-gold.
        val isCardToCardTransfer = transferData?.transferType() == "card-to-card"
        val isCardToGoldTransfer = currentTargetAccount()?.accountNumber == "own-garroro-gold"
        // Own-accounts transfers hide the fee, the fee hint and the general hint. Every other type
        // shows the fee view but leaves the other two views as they are.
        if (transferData?.transferType() == "own-accounts") {
            binding?.feeView?.visibility = View.GONE
            binding?.feeHintView?.visibility = View.GONE
            binding?.hintView?.visibility = View.GONE
        } else {
            binding?.feeView?.visibility = View.VISIBLE
        }

        val stringId = if (isCardToCardTransfer && isCardToGoldTransfer) {
            R.string.transfers_fee_card_to_gold
        } else {
            R.string.transfers_fee_with_amount
        }
        // The amount shown is feeTotal, else fee.amount, else zero. Example: feeTotal null and
        // amount 150 shows 150 in CurrencyCode.DEFAULT; a null fee shows 0.
        binding?.feeView?.text = getString(
            stringId,
            AmountFormatter.formatCurrency(
                fee?.feeTotal ?: if (fee != null) fee.amount else BigDecimal.ZERO,
                CurrencyCode.DEFAULT,
                true,
            ),
        )
    }

    /**
     * Source switching is enabled only when there is no source or the holder's source is frozen.
     * In every other case the callback is removed.
     */
    fun bindSourceAccount(account: SourceAccount?) {
        if (account == null || transferData?.data?.sourceAccount?.isFrozen == true) {
            binding?.vectorWidget?.sourceSwitchCallback = DialogAction(this, 0)::invoke
        } else {
            binding?.vectorWidget?.sourceSwitchCallback = null
        }
        loggerFor(this).debug("TransfersNew: settings sourceAccount: $account")
        binding?.vectorWidget?.sourceAccount = account
        // updateDebt receives the widget's target, not the holder's.
        updateDebt(binding?.vectorWidget?.targetAccount)
    }

    fun bindTargetAccount(account: TargetAccount?, savedInstanceState: Bundle?) {
        // Target switching is enabled when there is no target or the holder's target has
        // isAccountEnabled set. Otherwise the callback is removed.
        if (account == null || transferData?.data?.targetAccount?.isAccountEnabled == true) {
            binding?.vectorWidget?.targetSwitchCallback = DialogAction(this, 1)::invoke
        } else {
            binding?.vectorWidget?.targetSwitchCallback = null
        }
        loggerFor(this).debug("TransfersNew: settings targetAccount: $account")
        // Tabs are refreshed on every call, even when the target assignment below is skipped.
        binding?.vectorWidget?.tabs = transferData?.data?.category?.items

        if (account != null && savedInstanceState != null) {
            val savedValue = savedInstanceState.getParcelable<TransferData>(
                "kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog#TransferData",
            )
            // On restore, a target equal to the saved one is not assigned to the widget again;
            // only the debt line is refreshed.
            if (savedValue?.targetAccount == account) {
                updateDebt(account)
                return
            }
        }
        binding?.vectorWidget?.targetAccount = account
        updateDebt(account)
    }

    fun confirmTransfer(confirmation: TransferConfirmation, code: String?) {
        // Only SMS confirmation goes through the flow's SMS dialog. Every other type, including a
        // missing confirmActionData, launches ConfirmTransferBlock on the actor with the same
        // code.
        when (confirmation.confirmActionData?.type) {
            ConfirmationType.SMS -> flow?.showSmsCodeDialog(confirmation, code)
            else -> (actor as DialogActor).launchTask(ConfirmTransferBlock(confirmation, this, code, null))
        }
    }

    /**
     * Only the domestic-card and own-garroro-gold pair has an analytics label, in either direction;
     * every other pair gives null.
     */
    fun resolveAnalyticsType(): String? {
        // The source is matched by its accountTitle and the target by its accountNumber.
        return if (currentSourceAccount()?.accountTitle == "domestic-card" &&
            currentTargetAccount()?.accountNumber == "own-garroro-gold"
        ) {
            "card_to_garroro"
        } else if (currentSourceAccount()?.accountTitle == "own-garroro-gold" &&
            currentTargetAccount()?.accountNumber == "domestic-card"
        ) {
            "garroro_to_card"
        } else {
            null
        }
    }

    /**
     * The job is cancelled before the finish command, so its work does not continue once the flow
     * ends.
     */
    fun cancelAndFinish() {
        job?.cancel(null)
        flow?.flowManager?.perform(FinishFlowCommand)
    }

    fun showError(error: AppError) {
        // Every error is stored here first and logged through the flow at the end, whichever
        // branch displays it.
        viewModel.errorState.value = error
        // Only validation errors that carry field entries are routed per field. A validation error
        // with an empty map falls through to the generic dialog branch below.
        if (error.type == ErrorType.VALIDATION && error.fieldErrors.isNotEmpty()) {
            showTransferResult(TransferFailure)
            // Each key is handled separately. An error with two unknown keys shows two dialogs,
            // and several source keys call showSourceError once per key.
            for (key in error.fieldErrors.keys) {
                when (key) {
                    "phoneNumber", "target", "targetCardHolderName", "targetCardNumber" -> {
                        binding?.vectorWidget?.showTargetError(error, null)
                    }

                    "source", "sourceCardNumber", "sourceCardCVV", "sourceCardExpDate" -> {
                        binding?.vectorWidget?.showSourceError(error, null)
                    }

                    "transferAmount" -> {
                        // The amount error is shown inline: the input gets the error background,
                        // and the subtitle shows that key's own message.
                        binding?.amountInput?.setBackground(R.drawable.transfers_account_error_background_line)
                        binding?.subtitleView?.visibility = View.VISIBLE
                        binding?.subtitleView?.text = error.fieldErrors[key]
                    }

                    else -> {
                        ErrorDialogBuilder(error).showIn(actor)
                    }
                }
            }
        } else {
            val code = error.code
            // A BOTTOM_SHEET business error shows nothing here when its payload parses as a
            // deeplink. Only a missing or unparsable payload shows the failure state and a dialog.
            if (error.type == ErrorType.BUSINESS && code == "BOTTOM_SHEET") {
                val payload = error.payload
                if ((if (payload != null) Deeplink.parser().invoke(payload) else null) == null) {
                    showTransferResult(TransferFailure)
                    ErrorDialogBuilder(error).show(baseActivity)
                }
            } else if (error.type == ErrorType.BUSINESS && code == "PROCESS_FAILURE") {
                // PROCESS_FAILURE gets a dialog whose OK button has no action of its own.
                showTransferResult(TransferFailure)
                val builder = ErrorDialogBuilder(error)
                builder.setPositiveButton(getString(R.string.ok_caps), null)
                builder.show(baseActivity)
            } else {
                showTransferResult(TransferFailure)
                ErrorDialogBuilder(error).show(baseActivity)
            }
        }
        flow?.logTransferErrorEvent(error, flow?.transferViewType)
    }

    fun showTransferResult(result: TransferResult) {
        // Must run while the view exists, because viewLifecycleOwner throws IllegalStateException
        // outside the view's lifetime. The block is cancelled with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(block = TransferResultBlock(this, result, null))
    }

    /**
     * The keyboard is hidden and progress shown first. Then the result is published under
     * flow.resultKey as result, and the status icon replaces both footer views. Without a
     * resultKey nothing is published, but the icon animation still runs.
     */
    fun finishWithResult(result: String?) {
        binding?.root?.let { hideKeyboard(it) }
        showProgress()

        flow?.resultKey?.let {
            setFragmentResult(it, bundleOf("result" to result))
        }

        binding?.submitButton?.visibility = View.GONE
        binding?.progressBar?.visibility = View.GONE
        binding?.statusIcon?.visibility = View.VISIBLE

        // The icon starts invisible at zero scale and grows and fades in to full size over 600 ms.
        binding?.statusIcon?.let { view ->
            view.alpha = 0f
            view.scaleX = 0f
            view.scaleY = 0f
            view.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600L)
                .setListener(AnimationEndListener(this, 10))
        }
    }

    /**
     * Completion handling is posted as a task on the actor, while the analytics event is logged
     * right away.
     */
    fun onTransferCompleted(completion: TransferCompletion) {
        (actor as DialogActor).postTask(ActorTask(14, completion, this))
        val event = TransferAnalyticsEvent(3, completion.eventName)
        flow?.logTransfersEvent(event)
    }

    /**
     * Opening the deeplink is posted as a task on the actor rather than run inline.
     */
    fun openDeeplink(deeplink: Deeplink) {
        (actor as DialogActor).postTask(ActorTask(15, deeplink, this))
    }

    override fun getTheme(): Int = R.style.Theme_Garroro_Base

    companion object {
        @JvmStatic
        fun logManualCardInput(dialog: VectorSelectDialog) {
            val logger = dialog.flow?.logger ?: return
            val screen = "TransfersCheckout".toSnakeCase()
            // NFC support is sent as the snake-cased text of the boolean, checked against the core
            // component's context.
            val nfcSupported = NfcSupport.isSupported(coreComponent().context).toString().toSnakeCase()
            val scanMethod = dialog.transferData?.cardScanMethod?.let { it.toSnakeCase() }
            val targetEventName = dialog.flow?.targetAnalyticData?.eventName?.let { it.toSnakeCase() }
            val targetCategory = dialog.flow?.targetAnalyticData?.category?.let { it.toSnakeCase() }
            val transferType = dialog.transferData?.transferType()?.let { it.toSnakeCase() }
            val checkoutMethod = dialog.resolveAnalyticsType()
            logger.log(
                CardScanEvent(
                    "card_scan_manual_input",
                    screen,
                    checkoutMethod,
                    targetEventName,
                    transferType,
                    scanMethod,
                    targetCategory,
                    nfcSupported,
                    AnalyticsParameters(),
                ),
            )
        }

        @JvmStatic
        fun validateInput(dialog: VectorSelectDialog, input: String?): Boolean {
            // Accounts are read from the widget, not from the holder that currentSourceAccount and
            // currentTargetAccount use.
            val sourceAccount = dialog.binding?.vectorWidget?.sourceAccount
            val targetAccount = dialog.binding?.vectorWidget?.targetAccount
            val amount = (dialog.transferData?.amountField?.synchronizedValue as AmountCurrency?)?.amount

            var error: AppError? = null
            val sourceError = dialog.validateSource(sourceAccount)
            if (sourceError != null) {
                error = sourceError.first
                dialog.showError(error)
                // Non-validation errors, such as a saved card's SYSTEM CVV error, skip the widget
                // highlight and appear only through showError.
                if (error.type == ErrorType.VALIDATION) {
                    dialog.binding?.vectorWidget?.showSourceError(error, input)
                }
            }
            val targetError = dialog.validateTarget(targetAccount)
            if (targetError != null) {
                error = targetError.first
                dialog.showError(error)
                if (error.type == ErrorType.VALIDATION) {
                    dialog.binding?.vectorWidget?.showTargetError(error, input)
                }
            }
            // A null amount counts as zero. Zero or any negative amount fails with an inline error
            // on the amount input.
            if ((amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                error = AppError(
                    type = ErrorType.VALIDATION,
                    message = dialog.getString(R.string.transfers_amount_error_dialog),
                    fieldErrors = mapOf("transferAmount" to dialog.getString(R.string.transfers_amount_error_dialog)),
                )
                dialog.showError(error)
                dialog.binding?.amountInput?.setBackground(R.drawable.transfers_account_error_background_line)
                dialog.binding?.subtitleView?.visibility = View.VISIBLE
                dialog.binding?.subtitleView?.text = dialog.getString(R.string.transfers_amount_error_dialog)
            }
            return error == null
        }

        @JvmStatic
        fun showAccountSelect(dialog: VectorSelectDialog, accounts: List<Account>, accountType: AccountType) {
            val transferType = dialog.transferData?.transferType()
            val selectDialog: BaseDialog = if (transferType == "card-to-card") {
                AccountSelectDialogs.create(
                    dialog.getString(R.string.transfers_account_select_card),
                    accounts,
                    accountType,
                )
            } else if (transferType == "own-accounts") {
                AccountSelectDialogs.create(
                    dialog.getString(R.string.transfers_account_select_account),
                    accounts,
                    accountType,
                )
            } else {
                AccountListDialog().also { it.setArgs(AccountListArgs(accounts, accountType)) }
            }
            // The selector is added without a container and placed on the back stack under a fixed
            // tag, so Back pops it again.
            dialog.childFragmentManager.commit {
                add(selectDialog, null)
                addToBackStack("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#transactionTag")
            }
        }
    }

    /**
     * The result of a card scan request. Base-class parameters default to no actor, no analytics
     * and scanning enabled.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsParameters? = null,
        cardScanEnabled: Boolean? = true,
    ) : AbstractCardScanDialogRequest(actor, analytics, cardScanEnabled) {

        override fun onComplete(result: Any?) {
            val dialog = (actor as DialogActor?)?.dialog as? VectorSelectDialog ?: return
            when (result) {
                is CardScanSuccess -> {
                    // These flags are set on any successful scan, even when neither account is a
                    // card.
                    dialog.transferData?.isCardScanned = true
                    dialog.transferData?.isManualInput = false
                    val target = dialog.currentTargetAccount()
                    if (target != null) {
                        val card = result.card
                        val cardNumber = card.number
                        val source: String
                        // Any method other than CAMERA is recorded as NFC, both in cardScanMethod
                        // and in the input-method label.
                        if (card.method == ScanMethod.CAMERA) {
                            dialog.transferData?.cardScanMethod = "camera"
                            source = "scan-card-camera"
                        } else {
                            dialog.transferData?.cardScanMethod = "nfc"
                            source = "scan-card-nfc"
                        }
                        // A new-card target goes through applyTargetAccount, which may also load
                        // client data; a plain card target is written to the holder directly. Both
                        // pass true as clearSource. Other target types ignore the scanned number.
                        if (target is NewCardTarget) {
                            dialog.applyTargetAccount(target.copy(requisiteInputMethod = source, cardNumber = cardNumber), true)
                        } else if (target is CardTarget) {
                            dialog.transferData?.setTargetAccount(
                                target.copy(cardNumber = cardNumber, requisiteInputMethod = source),
                                true,
                            )
                        }
                    }
                    // The same scanned number is also written into a card source, so one scan can
                    // fill both sides.
                    val sourceAccount = dialog.currentSourceAccount()
                    if (sourceAccount != null && sourceAccount is CardSource) {
                        // The when has no else branch, so the compiler ensures it covers every
                        // ScanMethod.
                        val source = when (result.card.method) {
                            ScanMethod.NFC -> "scan-card-nfc"
                            ScanMethod.CAMERA -> "scan-card-camera"
                        }
                        dialog.transferData?.setSourceAccount(
                            sourceAccount.copy(requisiteInputMethod = source, cardNumber = result.card.number),
                            true,
                        )
                    }
                }

                is CardScanFailure -> {
                    // Failure and unsupported-camera results post their handler as a task on the
                    // actor. Cancelled and any other results are ignored.
                    actor?.let { (it as DialogActor).postTask(CardScanFailureAction(dialog, this)) }
                }

                is CardScanNotSupported -> {
                    actor?.let { (it as DialogActor).postTask(CardScanUnsupportedAction(dialog, this)) }
                }

                is CardScanCancelled -> Unit

                else -> Unit
            }
        }
    }

    /**
     * Both permission texts are read from context and are null when no context is given.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        context: Context? = null,
    ) : AbstractPhoneNumberPickRequest(
        actor,
        context?.getString(R.string.read_contact_permission_alert_title_for_transfers),
        context?.getString(R.string.open_settings_for_granted_permission),
        PermissionSource.TRANSFERS,
    ) {
        init {
            // platformKey is set to this class's qualified name.
            platformKey = PhoneNumberPickRequest::class.qualifiedName
        }

        /**
         * Only a picked contact is handled. The pick event is logged for any current target, but
         * the number is written only into a phone target, marked pick-contact with clearSource
         * true.
         */
        override fun onComplete(result: ContactPickResult) {
            if (result is ContactPicked) {
                val dialog = (actor as DialogActor?)?.dialog as? VectorSelectDialog ?: return
                // Without a current target, nothing is logged or stored.
                val target = dialog.currentTargetAccount() ?: return
                val transferAnalyticsData = dialog.flow?.transferAnalyticsData
                val targetAnalyticData = dialog.flow?.targetAnalyticData
                val component = coreComponent()
                val secondComponent = coreComponent()
                val logger = ContactPickLogger(
                    AnalyticData(navigationItemId = targetAnalyticData?.navigationItemId),
                    component.analyticsTracker,
                    secondComponent.eventsTracker,
                )
                logger.log(
                    ContactPickedEvent(
                        transferAnalyticsData?.transferType,
                        transferAnalyticsData?.fromTemplate,
                    ),
                )
                if (target is PhoneTarget) {
                    dialog.transferData?.setTargetAccount(
                        target.copy(phoneNumber = result.phoneNumber, requisiteInputMethod = "pick-contact"),
                        true,
                    )
                }
            }
        }
    }
}
