/*
 * Drives one transfer form: the sender picker, the recipient typed on phone, card or account tabs
 * or picked from a dropdown, the amount in one or two currencies, an optional purpose and message,
 * and the fee line. onCreate builds a shared TransferState from the flow's launch data or from
 * TransferData saved in the bundle. onCreateView draws that state, attaches one field observer per
 * watched field, and registers the dialog, backdrop and contact result listeners; onDestroyView
 * detaches those observers again. User input reaches the state through notifySelectionChanged and
 * the phone and card view models, while validate and handleError turn problems into field errors
 * or alerts. The nested card-scan and contact-pick requests write their results back into the same
 * state and view models.
 */
package kz.garroro.mobile.transfers.process.steps.ds_vectors.views

import app.alert.AlertBuilder
import alertcontent.TextBlock
import alerts.maskNumber
import app.ui.dialog.ViewUtils.setResultListener as setDialogResultListener
import screen.showAlertDialog
import app.di4.ComponentHolder
import app.analytics2.AnalyticsTracker
import app.analytics13.AwsAnalytics
import analyticsdata.AnalyticsPage
import analytics9.TargetAnalyticData
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import app.services.ui.DispatchLambda
import model.mode.ButtonSize
import cardscan.CardScanCancelled as CardScanClosed // the cancelled-scan result (app.cardscan.ScanOther), the twin VectorSelectDialog's fourth branch
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailed
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanUnavailable
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanned
import kz.garroro.mobile.common.cardscan.model.CardScanType as ScanSource
import app.analytics.dialog.DialogAnalyticsEvent as CheckoutAnalytics
import chip.ChipSuggest as SuggestChip
import clicks.InfoClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.PhoneNumberPickResult.Picked as PhoneNumberPicked
import app.contract4.ResultContract
import app.keys2.ParcelHelpers.logger as fragmentLogger
import core.screenHost
import databinding.DsTransfersVectorSelectFragmentBinding
import app.ui.mapping.DsDropdownState as DropdownState
import actions.model.AsyncError as ErrorModel // the error its view models (error, showError), TransferData.accountValidationError and the flow's logTransferErrorEvent carry
import actions.model.ErrorType
import app.util.TransferEvent
import app.util3.AppHelpers
import click.setClickAction // the debounced click (SafeClickListener: a tap within a second of the last is dropped), taking the (View) -> Unit the handlers are
import flows.collectWithLifecycle as collectOnLifecycle
import app.flow.base.FlowDelegate
import handlers.ValueCallback
import informer.ButtonInformerState
import informer.InfoIcon
import informer.TextInformerState
import informer.UrlIcon
import inputsum.state.ActionType as HelperType
import inputsum.state.InputState as InputGroupSumState
import inputsum.state.FilterKind as InputSumState
import java.math.BigDecimal
import java.util.Calendar
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import keyboard.hideKeyboard
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.cardscan.ds_scan_nfc.DsAbstractCardScanRequest
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.process.steps.ds_vectors.viewmodels.GenericViewModelFactory
import app.net.CurrencyHelper as LaunchTransferStates // buildTransferModel(actor, launch data): the ActiveCard the twin TransferProcessDialog builds from the flow's launch data
import analytics4.BaseAnalyticsLogger as AnalyticsLogger
import app.currency2.Currency
import app.feature.support.ListCallbacks as RecipientQuery
import app.payments2.PaymentHelpers
import app.currency2.CurrencyFormatter
import news.News
import pagercallbacks.TabPageCallback
import app.dropdown.payment.ReadOnlyBadgeState as AccountPaymentType
import app.dropdown.payment.DefaultSubheadState as EmptyPaymentType
import app.dropdown.payment.ErrorSubheadState as ErrorPaymentType
import app.dropdown.payment.ParcelableItemBase as PaymentType
import app.dropdown.payment.DefaultBadgeState as SelectedPaymentType
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as PermissionFeature
import transferanalytics.TransferAnalyticsLogger as PhoneBookLogger
import phonebookevents.PhoneBookPickEvent
import pickers.SourcePickerClick
import actors.Actor
import actors.FragmentActor
import app.base5.BaseFragment as PlatformFragment
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.dialog.ViewUtils.showDialog
import posting.PostedAction
import ui.dropdown.DropdownSelectPurposeBackdrop
import reservation.TransferReservedEvent
import app.util.date.PreferenceCache as Preferences
import storycontent.StoryPayload
import app.backdrop3.ParcelableBackdropLogger as StoryAnalytics
import storyfactory.StoryDialogs
import tablisteners.TabListener
import tabtitles.TabTitleStrategy
import transferactions.TransferEventBlock
import app.transfer.model3.GarroroGoldByQr as AccountTarget // Chosen: the third tab's target; PagerActionHandler builds GarroroGoldByQr for the "qr" tab beside the phone and card ones
import app.transfer.model3.DomesticCard2 as CardNumberTarget
import app.transfer.model3.CardTab as CardTabConfig // the card tab's ext (PagerActionHandler: tab.ext is CardTab); its endpoint is the lookup URL sendCardRequest takes
import app.transfer.model3.GarroroGoldByCard as CardTarget
import app.transfer.model3.FeeCalculation as Fee // the fee field's value: ProcessStateObserver2 kind 1 (the fee observer) casts it to FeeCalculation and hands it to bindFee
import app.transfer.model3.DomesticCard as NewCardSource
import app.transfer.model3.PhoneTab as PhoneTabConfig
import app.transfer.model3.GarroroGoldByPhone as PhoneTarget
import app.transfer.model3.SavedCard as SavedCardSource
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransactionData as TransferConfirmation // the prepared transfer ProcessSubmitCoroutine hands showConfirmation when its validateInfo is set, and TransferProcessFlow.showConfirmFragment takes
import analytics6.FennoDexEvent as TransferScreenEvent
import app.model16.Recalculated as ConversionAmountRules // the other exchange state with a source amount (its source), beside Required
import errors.ErrorField
import app.model16.Required as MultiCurrencyAmountRules // the exchange state ProcessStateObserver2 kind 0 (the observer of ActiveCard.statusField, i.e. data.exchange) hands to the screen's multi-currency bind
import app.model16.AccountType as TransferCheckout // the source's view type ProcessSubmitCoroutine passes beside it (toConfirmAccount) and showConfirmFragment takes as viewType
import transfermodel.TransferOption
import app.scanner.ActiveCard as TransferState // the screen's state: ClickListener kind 0 (its fee-details click) reads fragment.transferState as ActiveCard; ActiveCard(actor, TransferData) is the form TransferState(actor, transferData) is built in
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel as TransferViewModel
import app.masking.ViewUtils.isTalkBackEnabled
import uiutils.setAccessibilityHint
import accessibility.setAccessibilityText
import uiutils.toStoryContent
import account2.ErrorState as CardScannedAction
import account2.TargetAccountFlow as CardTargetAction
import account2.ToggleState as PhoneFilledAction
import account2.TargetAccountState as PhoneTargetAction
import vectoradapter.TargetPagerAdapter
import app.transfer.ui.AmountInputHandler as BindingCallback
import vectorselect.CardViewModelFactoryProducer
import app.transfer.ui.ProcessStateObserver2 as FieldObserver
import vectorselect.FragmentCallback
import app.transfer.ui.TransferProcessActions
import vectorselect.FragmentClickListener
import app.transfer.ui.TransferResultListener as FragmentResultHandler
import app.transfer.ui.StatusProvider as GoldCardButton
import app.transfer.ui.StateProvider as GoldCardHeader
import vectorselect.PhoneViewModelFactoryProducer
import app.transfer.ui.TransferFragmentProviders
import app.transfer.ui.PagerActionHandler as SelectionHandler
import vectorselect.TargetInputHandler
import androidx.lifecycle.ViewModelProvider
import vectorselect.ViewModelCreators
import app.transfer.ui.ProcessSupplier as ViewModelOwnerProducer
import vectorstates.CardEditingState
import vectorstates.PhoneEditingState
import push.ui.CardViewModel as CardTargetViewModel
import push.ui.PhoneViewModel as PhoneTargetViewModel
import watchers.MessageWatcher

/**
 * Fragment for selecting the sender and recipient card or account and entering the transfer amount.
 */
class VectorSelectRedesignFragment : PlatformFragment() {

    /**
     * Resolved by FlowDelegate; every use below goes through ?., so logging, navigation and
     * finishing are skipped while no TransferProcessFlow is found.
     */
    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     * For that reason the methods that observers and callbacks can reach read it with ?. or return
     * early.
     */
    var binding: DsTransfersVectorSelectFragmentBinding? = null
    /**
     * The shared form state, built once in onCreate and kept while the view is recreated; its
     * source, target, fee, amount, status and conversion fields are what the observers below
     * watch. It stays null only when neither launch data nor saved data existed, and in that case
     * the flow is finished.
     */
    var transferState: TransferState? = null

    // Two last selected transfer options
    var previousOption: TransferOption? = null
    /**
     * Both options are compared by identity in onOptionSelected; previousOption is what stops a
     * switch back to the option chosen just before from being logged again.
     */
    var currentOption: TransferOption? = null

    //Observers refs
    var optionsObserver: FieldObserver? = null
    /**
     * Each observer reference is kept so that onDestroyView can remove exactly the instance that
     * onCreateView added, because a new set of observers is created on every view creation.
     */
    var feeObserver: FieldObserver? = null
    var amountObserver: FieldObserver? = null
    var sourceAccountObserver: FieldObserver? = null
    var targetAccountObserver: FieldObserver? = null
    var additionalObserver: FieldObserver? = null

    /**
     * Scoped through ViewModelOwnerProducer rather than directly to this fragment; handleError
     * writes every error it gets into this view model's error value.
     */
    val transferViewModel: TransferViewModel by viewModels(
        ownerProducer = ViewModelOwnerProducer(this, 0) as () -> ViewModelStoreOwner,
        factoryProducer = TransferFragmentProviders(this, 0) as () -> ViewModelProvider.Factory,
    )

    /**
     * Factories built from this fragment with the PHONE and CARD creator constants respectively.
     */
    val phoneViewModelFactory = GenericViewModelFactory(this, ViewModelCreators.PHONE)
    val cardViewModelFactory = GenericViewModelFactory(this, ViewModelCreators.CARD)

    /**
     * The owner comes from ViewModelOwnerProducer here, while cardViewModel below uses the default
     * owner, this fragment; onCreateView collects both state flows with CREATED as the minimum
     * lifecycle state.
     */
    val phoneViewModel: PhoneTargetViewModel by viewModels(
        ownerProducer = ViewModelOwnerProducer(this, 1) as () -> ViewModelStoreOwner,
        factoryProducer = PhoneViewModelFactoryProducer(this),
    )

    val cardViewModel: CardTargetViewModel by viewModels(
        factoryProducer = CardViewModelFactoryProducer(this),
    )

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is started; the callback receives the granted flag.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), TransferProcessActions(this, 7)::invoke) // kind 7 takes the granted flag (Boolean)

    /**
     * Lazy, so the preferences are resolved on first use; onCreate reads and writes the last shown
     * news id here.
     */
    val preferences: Preferences by lazy(TransferFragmentProviders(this, 7) as () -> Preferences)

    var selectedTabIndex = -1

    /** The transition job the load button starts (ClickListener kind 1); a new one cancels the previous. */
    @JvmField
    var loadJob: Job? = null

    /**
     * Live reads of the shared state: null before onCreate, when no state was built, or when
     * nothing is selected yet.
     */
    val sourceAccount: SourceAccount?
        get() = transferState?.data?.sourceAccount

    val targetAccount: TargetAccount?
        get() = transferState?.data?.targetAccount

    /**
     * Shows the amount informer with the purpose banner's title; it does nothing while no view
     * exists.
     */
    fun showPurposeInformer() {
        val binding = binding ?: return
        val informer = binding.dsInformerAmount
        informer.visibility = View.VISIBLE
        informer.hasPadding = true
        val text = transferState?.data?.transferPurposeData?.banner?.title // the purpose data (its purposes fill the backdrop, its minAmount is the threshold for this informer) and its banner's text
        informer.state = TextInformerState(InfoIcon, text.toString(), null, true)
    }

    /**
     * The purpose dropdown's edit text is made non-focusable, so a tap runs the click action
     * instead of opening a keyboard for free text.
     */
    fun showPurposeDropdown() {
        val binding = binding ?: return
        val dropdown = binding.dsDropdownPurpose
        dropdown.visibility = View.VISIBLE
        dropdown.editText?.isFocusable = false
        dropdown.editText?.setClickAction(TransferProcessActions(this, 6))
    }

    /**
     * Checks source, target, amount and purpose in that order. Each failure goes through
     * handleError and marks its own view, so one invalid form can raise several field errors and
     * alerts in a single call. The error variable holds the last failure found, so the result is
     * true only when no check failed.
     */
    fun validate(): Boolean {
        val state = transferState
        val source = state?.data?.sourceAccount
        val target = state?.data?.targetAccount
        // The amount is the amount field's synchronized value read as AmountCurrency; a null field
        // or value gives a null amount, which is treated as zero below.
        val amount = (state?.amountField?.target?.synchronizedValue as app.transfer.model3.AmountCurrency?)?.amount
        val purpose = transferState?.data?.purpose

        // Collects one entry per failing source check. The map replaces the error's parameters at
        // the end, and handleError skips these source keys because this method marks the source
        // dropdown itself.
        val sourceFields = LinkedHashMap<String, String>()
        var sourceError: ErrorModel?
        var sourceErrorField: ErrorField?
        if (source == null) {
            sourceFields["source"] = getString(R.string.transfers_account_select_account)
            sourceError = ErrorModel(
                type = ErrorType.VALIDATION,
                title = getString(R.string.transfers_account_select_account),
                parameters = sourceFields,
            )
            sourceErrorField = ErrorField.SOURCE_ACCOUNT
        } else if (source is NewCardSource) {
            val number = source.cardNumber
            // Exactly 16 characters are required; any other length, and null, fails.
            if (number != null && number.length == 16) {
                sourceError = null
                sourceErrorField = null
            } else {
                sourceError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.transfers_source_account_error),
                )
                sourceErrorField = ErrorField.CARD_NUMBER
                sourceFields["sourceCardNumber"] = getString(R.string.transfers_source_card_number_error)
            }
            // A missing or empty expiry adds the missing-date text; a present expiry is checked
            // for range below.
            val expDate = source.cardExpireDate
            if (expDate.isNullOrEmpty()) {
                if (sourceError == null) {
                    sourceError = ErrorModel(
                        type = ErrorType.VALIDATION,
                        title = getString(R.string.transfers_card_exp_date_error),
                    )
                }
                if (sourceErrorField == null) {
                    sourceErrorField = ErrorField.CARD_EXPIRE_DATE
                }
                sourceFields["sourceCardExpDate"] = getString(R.string.transfers_card_exp_date_error)
            } else {
                // Expiration date is MMYY: not in the past and at most ten years ahead
                var isExpDateValid = false
                // Only a four-character value is checked; any other length leaves the date
                // invalid. The first two characters are the month, and the last two are the year,
                // compared with the current year modulo 100 and with that year plus ten. For
                // expiry 0130, month 1 passes in any allowed year before 30, but in the year
                // ending 30 only while the current month is January.
                if (expDate.length == 4) {
                    val year = Calendar.getInstance().get(Calendar.YEAR)
                    val maxYear = year + 10
                    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val expMonth = expDate.substring(0, 2).toInt()
                    val expYear = expDate.substring(2, expDate.length).toInt()
                    // The month must be at most 12 in every year; the not-before-current-month
                    // rule applies only when the expiry year equals the current two-digit year.
                    val isMonthValid = expMonth <= 12 && (expYear != year % 100 || expMonth >= month)
                    isExpDateValid = expYear >= year % 100 && expYear <= maxYear % 100 && isMonthValid
                }
                if (!isExpDateValid) {
                    if (sourceError == null) {
                        sourceError = ErrorModel(
                            type = ErrorType.VALIDATION,
                            title = getString(R.string.transfers_card_exp_date_invalid_error),
                        )
                    }
                    if (sourceErrorField == null) {
                        sourceErrorField = ErrorField.CARD_EXPIRE_DATE
                    }
                    sourceFields["sourceCardExpDate"] = getString(R.string.transfers_card_exp_date_invalid_error)
                }
            }
            val cvv = source.cardCVV
            // The CVV must be exactly three characters, and a null CVV fails too.
            if (cvv == null || cvv.length != 3) {
                if (sourceError == null) {
                    sourceError = ErrorModel(
                        type = ErrorType.VALIDATION,
                        title = getString(R.string.transfers_card_cvv_error),
                    )
                }
                if (sourceErrorField == null) {
                    sourceErrorField = ErrorField.CARD_CVV
                }
                sourceFields["sourceCardCVV"] = getString(R.string.transfers_card_cvv_enter_error)
            }
            // Posts PostedAction kind 5 to the scroll view so that it runs after the current
            // main-thread work; only new-card failures post it.
            if (sourceError != null) {
                binding?.scrollView?.post(PostedAction(5))
            }
        } else if (source is SavedCardSource && !source.isCvvValid()) {
            sourceError = ErrorModel(
                type = ErrorType.SYSTEM,
                title = getString(R.string.transfers_card_cvv_error),
            )
            sourceErrorField = ErrorField.CARD_CVV
            sourceFields["sourceCardCVV"] = getString(R.string.transfers_card_cvv_error)
        } else {
            sourceError = null
            sourceErrorField = null
        }
        // The source error goes on only when both an error and a field are set; copy then puts the
        // collected keys into its parameters, replacing any parameters set above.
        val sourcePair = if (sourceError != null && sourceErrorField != null) {
            Pair(sourceError.copy(parameters = sourceFields), sourceErrorField)
        } else {
            null
        }
        // This keeps only the last failure. When both source and target fail, it ends up holding
        // the target's error, even though both errors were passed to handleError.
        var error: ErrorModel? = null
        if (sourcePair != null) {
            val (sourceValidationError, _) = sourcePair
            error = sourceValidationError
            handleError(sourceValidationError)
            // A validation error that carries a message switches the source dropdown to its error
            // look, with the message shown as helper text.
            if (sourceValidationError.type == ErrorType.VALIDATION) {
                val message = sourceValidationError.message
                if (message != null) {
                    binding?.let {
                        val dropdown = it.dropdownSource
                        dropdown.type = ErrorPaymentType(getString(R.string.from))
                        dropdown.hasHint = true
                        dropdown.setHelperText(message)
                    }
                }
            }
        }

        // The target uses the same scheme, but handleError passes these target keys on to the
        // phone or card view model.
        val targetFields = LinkedHashMap<String, String>()
        val targetError: ErrorModel?
        val targetErrorField: ErrorField?
        if (target == null) {
            targetFields["target"] = getString(R.string.transfers_account_select_account)
            targetError = ErrorModel(
                type = ErrorType.VALIDATION,
                title = getString(R.string.transfers_account_select_account),
                parameters = targetFields,
            )
            targetErrorField = ErrorField.TARGET_ACCOUNT
        } else if (target is CardTarget) {
            val number = target.cardNumber
            if (number == null || number.length == 0) {
                targetError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.ds_transfers_target_account_error),
                )
                targetErrorField = ErrorField.CARD_NUMBER
                targetFields["targetCardNumber"] = getString(R.string.ds_transfers_target_account_error)
            } else if (!target.hasFullCardNumber()) {
                targetError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.transfers_target_card_number_error),
                )
                targetErrorField = ErrorField.CARD_NUMBER
                targetFields["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
            } else {
                targetError = null
                targetErrorField = null
            }
        } else if (target is PhoneTarget) {
            // A phone target needs a non-empty number that hasFullPhoneNumber accepts. Empty and
            // partial numbers get different texts, both under the key phoneNumber.
            val phone = target.phoneNumber
            if (phone != null && phone.length != 0) {
                if (target.hasFullPhoneNumber()) {
                    targetError = null
                    targetErrorField = null
                } else {
                    targetError = ErrorModel(
                        type = ErrorType.VALIDATION,
                        title = getString(R.string.transfers_invalid_data_error),
                    )
                    targetErrorField = ErrorField.PHONE_NUMBER
                    targetFields["phoneNumber"] = getString(R.string.transfers_invalid_data_error)
                }
            } else {
                targetError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.ds_transfers_garroro_client_phone_number_error),
                )
                targetErrorField = ErrorField.PHONE_NUMBER
                targetFields["phoneNumber"] = getString(R.string.ds_transfers_garroro_client_phone_number_error)
            }
        } else if (target is CardNumberTarget) {
            // A plain card-number target is checked by length alone: an empty number, or one that
            // is not 16 characters long, fails, and each case posts its own scroll action.
            val number = target.cardNumber
            if (number == null || number.length == 0) {
                targetError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.ds_transfers_target_account_error),
                )
                targetErrorField = ErrorField.CARD_NUMBER
                targetFields["targetCardNumber"] = getString(R.string.ds_transfers_target_account_error)
                binding?.scrollView?.post(PostedAction(6))
            } else if (number.length != 16) {
                targetError = ErrorModel(
                    type = ErrorType.VALIDATION,
                    title = getString(R.string.transfers_target_card_number_error),
                )
                targetErrorField = ErrorField.CARD_NUMBER
                targetFields["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
                binding?.scrollView?.post(PostedAction(7))
            } else {
                targetError = null
                targetErrorField = null
            }
        } else {
            // Any other target type, the account target among them, passes without checks.
            targetError = null
            targetErrorField = null
        }
        val targetPair = if (targetError != null && targetErrorField != null) {
            Pair(targetError.copy(parameters = targetFields), targetErrorField)
        } else {
            null
        }
        if (targetPair != null) {
            val (targetValidationError, _) = targetPair
            error = targetValidationError
            handleError(targetValidationError)
            if (targetValidationError.type == ErrorType.VALIDATION) {
                val message = targetValidationError.message
                if (message != null) {
                    binding?.let {
                        val dropdown = it.dropdownTarget
                        dropdown.type = ErrorPaymentType(getString(R.string.to))
                        dropdown.hasHint = true
                        dropdown.setHelperText(message)
                    }
                }
            }
        }

        // A null amount counts as zero, so both null and 0 fail while any positive value, such as
        // 0.01, passes.
        if ((amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
            val amountError = ErrorModel(
                type = ErrorType.VALIDATION,
                title = getString(R.string.transfers_amount_error),
                parameters = mapOf("transferAmount" to getString(R.string.transfers_amount_error)),
            )
            error = amountError
            handleError(amountError)
            // Both amount views are checked, so whichever one onCreateView or bindExchangeRate
            // left visible gets the error hint.
            binding?.let {
                val sum = it.dsAmount
                if (sum.visibility == View.VISIBLE) {
                    sum.hasHint = true
                    sum.state = InputSumState.ERROR
                    sum.hint = getString(R.string.ds_transfers_amount_error)
                }
                val multiCurrencySum = it.dsMultiCurrencyAmount
                if (multiCurrencySum.visibility == View.VISIBLE) {
                    multiCurrencySum.hasHint = true
                    multiCurrencySum.state = InputGroupSumState.ERROR
                    multiCurrencySum.hint = getString(R.string.ds_transfers_amount_error)
                }
            }
        }
        // The purpose is required only while its dropdown is visible. In that case an empty
        // ErrorModel makes the result false without a call to handleError, and the purpose
        // backdrop opens so a purpose can be chosen.
        if (purpose == null) {
            binding?.let {
                val dropdown = it.dsDropdownPurpose
                if (dropdown.visibility == View.VISIBLE) {
                    error = ErrorModel()
                    dropdown.state = DropdownState.ERROR
                    dropdown.setHelperText(getString(R.string.transfers_ds_purpose_error))
                    showPurposeBackdrop()
                }
            }
        }
        return error == null
    }

    /**
     * Shows the news attached to a prepared transfer as a story dialog and returns at once when
     * the confirmation carries none. The two ComponentHolder.get() calls supply the analytics
     * tracker and awsManager that the story logger is built from.
     */
    fun showConfirmationNews(confirmation: TransferConfirmation) {
        val news = confirmation.news ?: return
        val payload = StoryPayload(news.toStoryContent())
        val domainContext = ComponentHolder.get()
        val ownerContext = ComponentHolder.get()
        // Chosen: the logger takes no null analytics data; a flow without it logs an empty one (as VectorSelectFragment), here and below.
        val analytics = StoryAnalytics(domainContext.analyticsWrapper as AnalyticsTracker, ownerContext.awsManager as AwsAnalytics, flow?.targetAnalyticData ?: TargetAnalyticData())
        // Story events from this dialog are tagged with transfers_checkout.
        val checkoutAnalytics = CheckoutAnalytics(analytics, "transfers_checkout")
        val promoId = flow?.targetAnalyticData?.promoId
        val elementId = flow?.targetAnalyticData?.elementId
        // actionMask is a regular expression over action links, and the promo and element ids come
        // from the flow's target analytics data.
        val dialog = StoryDialogs.create(
            payload = payload,
            addStartDelimiter = true,
            actionMask = "action://transfers/(.*)",
            analytic = checkoutAnalytics,
            promoId = promoId,
            elementId = elementId,
        )
        showDialog(dialog, childFragmentManager)
    }

    /**
     * When the confirmation carries validateInfo, shows the warning alert and then opens the
     * confirmation fragment either way, so both appear together. The alert's buttons report
     * through the validationGoldCard listener that onCreateView registers.
     */
    fun showConfirmation(confirmation: TransferConfirmation, checkout: TransferCheckout) {
        val warning = confirmation.validateInfo // MileVelActions, what GoldCardHeader (StateProvider) takes
        if (warning != null) {
            val builder = AlertBuilder()
            builder.setTitle(GoldCardHeader(warning, 0) as () -> String?)
            val description = warning.description
            if (description != null) {
                builder.setDescription(TextBlock(description, 23))
            }
            // One alert button per warning action, each built with its index in the list.
            warning.actions.forEachIndexed { index, button ->
                builder.addButton(GoldCardButton(button, index, 0) as () -> app.alert.AlertButton)
            }
            builder.build("validationGoldCard").showAlertDialog(childFragmentManager)
        }
        flow?.showConfirmFragment(confirmation, checkout)
    }

    /**
     * Logs an event only for an option that is neither the current nor the previous one, compared
     * by identity. Choosing A, then B, then A again logs only A and B: on the third step A is the
     * previous option. Afterwards the previous option becomes B, so going back to B logs nothing
     * either.
     */
    fun onOptionSelected(option: TransferOption) {
        if (option !== currentOption) {
            if (previousOption !== option) {
                flow?.logger?.logEvent(
                    TransferScreenEvent(flow?.transferAnalyticsData, option.title, null) // the first commit left the last argument (and, below, both) to the default, which FennoDexEvent's mask constructor makes null
                )
            }
            previousOption = currentOption
            currentOption = option
        }
    }

    /**
     * Order matters here. The old target is read before setTargetAccount replaces it, and the
     * state is updated before any early return, so the returns below skip only the recipient
     * lookup.
     */
    fun notifySelectionChanged(targetAccount: TargetAccount?, isFirst: Boolean) {
        // Signal selection changed to shared state
        val oldTargetAccount = this.targetAccount
        transferState?.setTargetAccount(targetAccount, isFirst)

        // A cleared target needs no lookup.
        if (targetAccount == null) return
        val isPhone = targetAccount is PhoneTarget
        if (isPhone) {
            // Skip if the phone contact didn't change
            if (oldTargetAccount is PhoneTarget) {
                val phoneTarget = targetAccount as PhoneTarget
                val source = phoneTarget.requisiteInputMethod
                if (source != null &&
                    (oldTargetAccount.phoneNumber == phoneTarget.phoneNumber || source == oldTargetAccount.requisiteInputMethod)
                ) {
                    return
                }
            }
        } else if (targetAccount is CardTarget && oldTargetAccount is CardTarget) {
            // Skip if the card didn't change
            val source = targetAccount.requisiteInputMethod
            if (source != null &&
                (oldTargetAccount.cardNumber == targetAccount.cardNumber || source == oldTargetAccount.requisiteInputMethod)
            ) {
                return
            }
        }
        // Only a full number on a card target, or a full number on a phone target, starts
        // selectRecipient; partial input only updates the state. Both queries pass the target's
        // accountId, and a plain card-number target is never looked up here.
        if (targetAccount is CardTarget && targetAccount.hasFullCardNumber()) {
            selectRecipient(RecipientQuery(24, targetAccount.cardNumber, null, targetAccount.accountId))
            return
        }
        if (isPhone) {
            val phoneTarget = targetAccount as PhoneTarget
            if (phoneTarget.hasFullPhoneNumber()) {
                selectRecipient(RecipientQuery(24, null, phoneTarget.phoneNumber, phoneTarget.accountId))
            }
        }
    }

    /**
     * Returns the position of the first tab whose extType matches, or null when the state, its
     * category or a matching tab is missing.
     */
    fun tabIndexOf(type: String): Int? {
        val tab = transferState?.data?.category?.items?.firstOrNull { it.extType == type } ?: return null
        return transferState?.data?.category?.items?.indexOf(tab)
    }

    fun setSourceAccountView(sourceAccount: SourceAccount?) {
        // The picker is wired only when no account is given or the state's current source is
        // changeable. With no accounts to pick from, a system error alert tagged errorDsAlert is
        // shown instead, and its result comes back through the listener onCreateView registers for
        // that tag.
        if (sourceAccount == null || transferState?.data?.sourceAccount?.bankAccount?.isChangeable == true) {
            val sources = transferState?.data?.sourceAccountsList // the source picker's accounts, as the older VectorSelectFragment.initSourceAccount reads them
            if (!sources.isNullOrEmpty()) {
                binding?.dropdownSource?.let {
                    it.setClickAction(SourcePickerClick(11, this, sources, sourceAccount))
                }
                showSourceInformer(sourceAccount)
            } else {
                val builder = AlertBuilder()
                val error = ErrorModel(
                    type = ErrorType.SYSTEM,
                    title = AppHelpers.getLocalizedString(ComponentHolder.get().appContext, R.string.error_default), // the string in the app's chosen language, from the app component's context (ComponentHolder, as the analytics contexts here)
                )
                alerts.AlertErrors.fill(builder, error, requireContext(), true, true) // chosen for the first commit's unknown f_2.v0 (4 args): fillErrorAlert's AsyncError twin; okButton because build() throws without a button and these five callers add none
                builder.build("errorDsAlert").showAlertDialog(childFragmentManager)
            }
        }
        // A changeable source shows its title, formatted total and masked number. A fixed source
        // shows the same values read-only, with its badge title as the caption, and also gets its
        // banner informer. No source shows the empty From hint.
        val type: PaymentType
        if (sourceAccount != null) {
            binding?.dropdownSource?.setContentDescriptionPrefix(getString(R.string.from))
            if (sourceAccount.bankAccount.isChangeable) {
                // The account's details are its BankAccount (as its amount and isChangeable): the type title its title (the name AccessibilityAnnouncer reads out for the chosen account), the number its requisiteValue (the card or phone number TargetAccount.forAccount takes from it); no member carries a badge.
                val title = sourceAccount.bankAccount.title
                val amount = CurrencyFormatter.formatCurrency(sourceAccount.bankAccount.totalAmount, sourceAccount.currency, false)
                val number = sourceAccount.bankAccount.requisiteValue?.let { maskNumber(it) }
                type = SelectedPaymentType(title, amount, number)
            } else {
                showSourceInformer(sourceAccount)
                val title = sourceAccount.bankAccount.title
                val amount = CurrencyFormatter.formatCurrency(sourceAccount.bankAccount.totalAmount, sourceAccount.currency, false)
                val badge = sourceAccount.bankAccount.badge?.title
                val number = sourceAccount.bankAccount.requisiteValue?.let { maskNumber(it) }
                type = AccountPaymentType(leftValue = title, rightValue = amount, caption = badge, badgeLink = number)
            }
        } else {
            type = EmptyPaymentType(getString(R.string.from))
        }
        binding?.dropdownSource?.type = type
        // This turns off any helper hint that validate turned on for the source dropdown.
        binding?.dropdownSource?.hasHint = false
    }

    /**
     * Launch data from the flow takes priority over data saved in the bundle, so a recreated
     * fragment is rebuilt from launch data for as long as the flow still returns it. With neither,
     * the flow is finished here and onCreateView then returns no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        flow?.logger?.logEvent(TransferScreenEvent(flow?.transferAnalyticsData, null, null)) // see the option event above: the defaulted arguments are null
        val transferData =
            savedInstanceState?.getParcelable<app.transfer.model3.TransferData>("kz.garroro.mobile.transfers.process.steps.VectorSelectFragment#TransferData")
        transferState = when {
            flow?.getLaunchTransferData() != null -> LaunchTransferStates.buildTransferModel(
                actor,
                flow?.getLaunchTransferData()
            )

            transferData != null -> TransferState(actor, transferData)
            else -> null
        }
        if (transferState == null) {
            flow?.finish()
        }

        // Show the own transfers news once per news id
        val news = transferState?.data?.news
        if (news != null) {
            val newsId = news.id
            // The news dialog is shown when its id differs from the stored one, or when it has no
            // id and this is a fresh start. The id is stored before the dialog is shown, so the
            // same id is not shown again on later visits.
            if (newsId == null && savedInstanceState == null ||
                newsId != preferences.getString("ShowBraleRiaNewsID")
            ) {
                preferences.putString("ShowBraleRiaNewsID", newsId)
                val payload = StoryPayload(news.toStoryContent())
                val domainContext = ComponentHolder.get()
                val ownerContext = ComponentHolder.get()
                val analytics = StoryAnalytics(domainContext.analyticsWrapper as AnalyticsTracker, ownerContext.awsManager as AwsAnalytics, flow?.targetAnalyticData ?: TargetAnalyticData())
                val checkoutAnalytics = CheckoutAnalytics(analytics, "transfers_checkout")
                // Unlike the confirmation news, this story has no action mask and no element id.
                val dialog = StoryDialogs.create(
                    payload = payload,
                    addStartDelimiter = false,
                    actionMask = null,
                    analytic = checkoutAnalytics,
                    promoId = flow?.targetAnalyticData?.promoId,
                )
                showDialog(dialog, childFragmentManager)
            }
        }
    }

    /**
     * The order of steps matters: the source and target views are drawn and their fields updated
     * before the observers are attached. bindFee also runs once with the current fee, so the fee
     * text is right before any change arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Mirrors onCreate: without state no view is created, and the flow is finished.
        if (transferState == null) {
            flow?.finish()
            return null
        }
        // Inflated without attaching; the container only supplies the layout parameters.
        binding = DsTransfersVectorSelectFragmentBinding.inflate(inflater, container, false)
        val savedData =
            savedInstanceState?.getParcelable<app.transfer.model3.TransferData>("kz.garroro.mobile.transfers.process.steps.VectorSelectFragment#TransferData")

        // Both dropdowns start empty with their From and To hints, and setSourceAccountView and
        // setTargetAccountView below fill them.
        binding?.let {
            val navBar = it.dsNavBar
            navBar.setTitle(transferState?.data?.category?.title)
            navBar.setStartIconResource(R.drawable.ic_arrow_left_500)
            navBar.setLeftFirstIconClickListener(FragmentClickListener(this, 1))
            navBar.setIconLeftIconContentDescription(getString(R.string.back))
            it.dropdownSource.type = EmptyPaymentType(getString(R.string.from))
            it.dropdownTarget.type = EmptyPaymentType(getString(R.string.to))
        }

        // Card, phone and account targets are entered on tabs
        val tabTarget = targetAccount
        // Tabs are built only when the starting target is a card, phone or account target. The
        // pager adapter also needs the category's tabs and the target's account details, and it
        // gets new phone and card targets built from those details.
        if (tabTarget is CardTarget || tabTarget is PhoneTarget || tabTarget is AccountTarget) {
            val viewBinding = binding
            if (viewBinding != null) {
                val tabs = transferState?.data?.category?.items
                val pager = viewBinding.pager
                if (tabs != null) {
                    val details = targetAccount?.account
                    if (details != null) {
                        val adapter = TargetPagerAdapter(
                            PhoneTarget(details),
                            CardTarget(details),
                            TargetInputHandler(this),
                            vectorselect.TargetClearHandler(this),
                            flow?.isNewPhoneMaskEnabled() == true
                        )
                        adapter.submitList(tabs)
                        pager.adapter = adapter
                    }
                }
                // The page callback, the tab listeners and the title mediator are wired even when
                // no adapter was set.
                pager.registerOnPageChangeCallback(TabPageCallback(viewBinding, this))
                val tabLayout: TabLayout = viewBinding.tabs
                // Two handlers over the same tabs and binding, kind 0 for selection and kind 1 for
                // reselection; TabListener receives the reselect handler first.
                val onTabSelected = SelectionHandler(this, tabs, viewBinding, 0)
                val onTabReselected = SelectionHandler(this, tabs, viewBinding, 1)
                tabLayout.addOnTabSelectedListener(TabListener(0, onTabReselected, onTabSelected, null))
                val titles = tabs?.map { tab -> tab.title }
                // Tab titles are the category items' titles, in the same order as the list given
                // to the adapter.
                TabLayoutMediator(tabLayout, pager, TabTitleStrategy(15, titles, tabs, this)).attach()
            }
        }

        // Data restored from the bundle takes priority when drawing. The field is then updated
        // with the state's own account before its observer is attached.
        setSourceAccountView(savedData?.sourceAccount ?: transferState?.data?.sourceAccount)
        transferState?.let { it.sourceAccountField.update(it.data.sourceAccount) }
        // Observer kinds follow the field each one watches: 3 for source, 5 for target, 1 for fee,
        // 4 for conversion, 0 for status and 2 for amount.
        val sourceObserver = FieldObserver(this, actor, 3)
        sourceAccountObserver = sourceObserver
        transferState?.sourceAccountField?.target?.addObserver(sourceObserver)

        // The target side follows the same order as the source: draw the view, update the field,
        // then attach the observer.
        setTargetAccountView(savedData?.targetAccount ?: transferState?.data?.targetAccount)
        transferState?.let { it.targetAccountField.update(it.data.targetAccount) }
        val targetObserver = FieldObserver(this, actor, 5)
        targetAccountObserver = targetObserver
        transferState?.targetAccountField?.target?.addObserver(targetObserver)

        val currentFeeObserver = FieldObserver(this, actor, 1)
        feeObserver = currentFeeObserver
        transferState?.feeField?.target?.addObserver(currentFeeObserver)
        // The fee field's current value is cast to FeeCalculation; a null value makes bindFee show
        // zero.
        bindFee(transferState?.feeField?.target?.synchronizedValue as Fee?)

        val currentAdditionalObserver = FieldObserver(this, actor, 4)
        additionalObserver = currentAdditionalObserver
        transferState?.conversionField?.target?.addObserver(currentAdditionalObserver)

        val currentOptionsObserver = FieldObserver(this, actor, 0)
        optionsObserver = currentOptionsObserver
        transferState?.statusField?.target?.addObserver(currentOptionsObserver)

        val currentAmountObserver = FieldObserver(this, actor, 2)
        amountObserver = currentAmountObserver
        transferState?.amountField?.target?.addObserver(currentAmountObserver)

        // Set input sum view
        when (val sumRules = transferState?.data?.exchange) {
            is MultiCurrencyAmountRules -> if (sumRules.sourceCurrency.amount != BigDecimal.ZERO) {
                // A Required or Recalculated exchange with a nonzero source amount switches to the
                // two-currency input. When that amount is zero, neither view's visibility is
                // changed here, and any other exchange state shows the single-currency input.
                binding?.dsAmount?.visibility = View.GONE
                binding?.dsMultiCurrencyAmount?.visibility = View.VISIBLE
            }

            is ConversionAmountRules -> if (sumRules.source.amount != BigDecimal.ZERO) {
                binding?.dsAmount?.visibility = View.GONE
                binding?.dsMultiCurrencyAmount?.visibility = View.VISIBLE
            }

            else -> {
                binding?.dsAmount?.visibility = View.VISIBLE
                binding?.dsMultiCurrencyAmount?.visibility = View.GONE
                // The amount's spoken prefix is set only while TalkBack is on.
                if (isTalkBackEnabled(requireContext())) {
                    binding?.dsAmount?.setContentDescriptionPrefix(getString(R.string.transfers_enrollment_amount))
                }
            }
        }

        // The alerts in this file are built with the tags errorDsAlert, processingErrorDsAlert,
        // validationDsAlert and validationGoldCard. The tag passed to build() must match one
        // registered here for the alert's result to reach these callbacks.
        if (binding != null) {
            setDialogResultListener(this, "errorDsAlert", FragmentCallback(this, 3))
        }
        if (binding != null) {
            setDialogResultListener(this, "processingErrorDsAlert", FragmentCallback(this, 4))
        }
        binding?.let {
            setDialogResultListener(this, "validationDsAlert", BindingCallback(this, it))
        }
        if (binding != null) {
            setDialogResultListener(this, "arrestDsAlert", FragmentCallback(this, 1))
        }
        if (binding != null) {
            setDialogResultListener(this, "validationGoldCard", FragmentCallback(this, 5))
        }
        setDialogResultListener(this, "contactsNotAccessAlert", TransferProcessActions(this, 4))

        // For one specific target account number, the message field is anchored below the purpose
        // dropdown instead of its default position.
        if (targetAccount?.accountNumber == "ext-garroro-gold") {
            binding?.dsMessage?.let { message ->
                val params = message.layoutParams as ConstraintLayout.LayoutParams
                binding?.let { params.topToBottom = it.dsDropdownPurpose.id }
                message.layoutParams = params
            }
        }

        binding?.dsAmount?.let { sum ->
            sum.setAccessibilityHint(getString(R.string.tb_transfers_enter_sum))
            // Amount changes go to ValueCallback kind 26 together with this view; an amount that
            // the data marks as not editable disables the input.
            sum.onValueChangedCallback = ValueCallback(26, this, sum)
            if (transferState?.data?.isAmountFieldEditable == false) {
                sum.state = InputSumState.DISABLED
            }
        }

        // Set message view
        if (transferState?.data?.hasMessageField == true) {
            // The message field allows 50 characters, closes the keyboard with Done, and offers
            // three quick messages as chips. The chip click handler receives the same chip list
            // and the binding.
            binding?.let {
                val dsMessage = it.dsMessage
                dsMessage.visibility = View.VISIBLE
                dsMessage.subhead = getString(R.string.transfers_message)
                dsMessage.counterMaxLength = 50
                dsMessage.textWatcher = MessageWatcher(this, 17)
                dsMessage.imeOptions = EditorInfo.IME_ACTION_DONE

                val dsChips = it.dsGroupSuggestion
                dsChips.visibility = View.VISIBLE
                val messageList = listOf(
                    SuggestChip(getString(R.string.transfers_quick_message_rahmet)),
                    SuggestChip(getString(R.string.transfers_quick_message_for_dinner)),
                    SuggestChip(getString(R.string.transfers_quick_message_returning)),
                )
                dsChips.setData(messageList)
                dsChips.setOnItemClickListener(DispatchLambda(22, this, messageList, it) as (SuggestChip, Int) -> Unit)
            }
        } else {
            // Without a message field, both the field and its chips are hidden.
            binding?.let {
                it.dsMessage.visibility = View.GONE
                it.dsGroupSuggestion.visibility = View.GONE
            }
        }

        binding?.dsBtnSubmit?.size = ButtonSize.L
        binding?.dsBtnSubmit?.setOnClickListener(FragmentClickListener(this, 2))

        val state = Lifecycle.State.CREATED
        collectOnLifecycle(this, phoneViewModel.stateFlow, state, TransferProcessActions(this, 8))
        collectOnLifecycle(this, cardViewModel.stateFlow, state, TransferProcessActions(this, 0))

        // The contacts screen's result is registered on the parent fragment manager, not on
        // childFragmentManager like the backdrops below.
        parentFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey",
            this,
            FragmentResultHandler(this, 3)
        )
        binding?.feeCalculation?.setOnClickListener(app.transfer.ui.ClickListener(this, 0)) // its kind 0 is this fee-details click (reads transferState.feeState, opens showFeeDetailsFragment)

        // Show the error the transfer was opened with
        transferState?.data?.accountValidationError?.let {
            // An error already carried in the data is reported once the views exist, and
            // clearSelection then runs on the state.
            handleError(it)
            transferState?.clearSelection()
        }

        // The backdrop dialogs are added to this fragment's childFragmentManager, so their results
        // are read there. Handler kinds 0, 1 and 2 serve the common backdrop, the options backdrop
        // and the purpose backdrop respectively.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            this,
            FragmentResultHandler(this, 0)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#requestKey",
            this,
            FragmentResultHandler(this, 1)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.DropdownSelectPurposeBackdrop#requestKey",
            this,
            FragmentResultHandler(this, 2)
        )
        return binding?.root
    }

    /**
     * The state outlives the view, and onCreateView adds a new observer of each kind every time
     * the view is created. Each observer is therefore removed here before the binding is dropped.
     */
    override fun onDestroyView() {
        transferState?.feeField?.target?.removeObserver(feeObserver)
        transferState?.statusField?.target?.removeObserver(optionsObserver)
        transferState?.conversionField?.target?.removeObserver(additionalObserver)
        transferState?.amountField?.target?.removeObserver(amountObserver)
        transferState?.sourceAccountField?.target?.removeObserver(sourceAccountObserver)
        transferState?.targetAccountField?.target?.removeObserver(targetAccountObserver)

        binding = null

        super.onDestroyView()
    }

    override fun onResume() {
        // The host's appearance is restored before super.onResume runs.
        screenHost(this)?.restoreAppearance()
        super.onResume()
    }

    /**
     * Stores the current TransferData under the key that onCreate and onCreateView read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            "kz.garroro.mobile.transfers.process.steps.VectorSelectFragment#TransferData",
            transferState?.data
        )
    }

    fun setTargetAccountView(targetAccount: TargetAccount?) {
        // The dropdown click is wired only when there is no target or the state's current target
        // is changeable.
        if (targetAccount == null || transferState?.data?.targetAccount?.account?.isChangeable == true) {
            binding?.dropdownTarget?.setOnClickListener(InfoClickListener(15, this, targetAccount))
        }

        // The account's banner (app.parcel8.AnalyticsParcel, the server banner whose button link RequestInvoker opens); it carries no icon or description.
        val infoBanner = targetAccount?.account?.banner
        // The target banner informer appears only when the banner has an icon. With a non-empty
        // description, the description is the link text and the title becomes the secondary text;
        // otherwise the title is the link text and the secondary text is null. For example, title
        // T and description D give link D and text T.
        if (infoBanner == null) {
            binding?.dsInformerTarget?.visibility = View.GONE
        } else {
            val currentBinding = binding
            val icon = infoBanner.icon
            if (currentBinding != null && icon != null) {
                val dsInformerTarget = currentBinding.dsInformerTarget
                dsInformerTarget.visibility = View.VISIBLE
                dsInformerTarget.hasPadding = true
                val iconState = UrlIcon(icon.url)
                val title = infoBanner.title
                val description = infoBanner.description
                val link = if (description != null && description.length != 0) description else title
                val text = if (description == null || description.length <= 0) null else title
                dsInformerTarget.state = ButtonInformerState(iconState, link, text, false)
                dsInformerTarget.setButtonClickListener(InfoClickListener(17, this, icon))
            }
        }

        fragmentLogger(this).debug("TransfersNew: settings targetAccount: $targetAccount")

        binding?.dropdownTarget?.hasHint = false

        // Tabbed targets hide the dropdown and show the tabs and pager; any other target, or no
        // target, shows only the dropdown.
        if (targetAccount is CardTarget || targetAccount is PhoneTarget || targetAccount is AccountTarget) {
            binding?.let {
                it.dropdownTarget.visibility = View.GONE
                it.tabs.visibility = View.VISIBLE
                it.pager.visibility = View.VISIBLE
            }
        } else {
            binding?.let {
                it.dropdownTarget.visibility = View.VISIBLE
                it.tabs.visibility = View.GONE
                it.pager.visibility = View.GONE
            }
        }

        // A changeable target shows its title, formatted total (null when it has none) and masked
        // number, a fixed target shows the same values read-only, and no target shows the empty To
        // hint.
        val type: PaymentType
        if (targetAccount != null) {
            binding?.dropdownTarget?.setContentDescriptionPrefix(getString(R.string.to))
            val accountType = targetAccount.account.title
            val accentText = if (targetAccount.account.totalAmount != null) {
                CurrencyFormatter.formatCurrency(targetAccount.account.totalAmount, targetAccount.currency, false)
            } else {
                null
            }
            val text = targetAccount.account.requisiteValue?.let { maskNumber(it) }
            type = if (targetAccount.account.isChangeable) {
                SelectedPaymentType(accountType, accentText, text)
            } else {
                AccountPaymentType(leftValue = accountType, rightValue = accentText, badgeLink = text)
            }
        } else {
            type = EmptyPaymentType(getString(R.string.to))
        }

        // This checks the state's current target, not the argument. If it is a phone or card
        // target with a non-blank number and its tab exists, the pager moves to that tab and the
        // view model receives the target with notifySelectionChanged as its callback. A view model
        // already in its editing state is left alone, so what is being typed is not replaced.
        if (this.targetAccount is PhoneTarget) {
            val phoneTypeLayoutIndex = tabIndexOf("phone")
            if (phoneTypeLayoutIndex != null) {
                if (phoneViewModel.stateFlow.value !is PhoneEditingState) {
                    val phone = (this.targetAccount as? PhoneTarget)?.phoneNumber
                    if (phone != null && !phone.isBlank()) {
                        binding?.pager?.setCurrentItem(phoneTypeLayoutIndex)
                        // Chosen: TargetUpdateCallback 1/2 is this reference, as the twins Phone/CardTargetAccountSelector pass process::notifySelectionChanged (first commit: fireTargetAccountChanged, the older VectorSelectFragment's name for the same setter).
                        phoneViewModel.onIntent(
                            PhoneTargetAction(this.targetAccount, this::notifySelectionChanged)
                        )
                    }
                }
            }
        } else if (this.targetAccount is CardTarget) {
            val cardTypeLayoutIndex = tabIndexOf("card")
            if (cardTypeLayoutIndex != null) {
                if (cardViewModel.stateFlow.value !is CardEditingState) {
                    val card = (this.targetAccount as? CardTarget)?.cardNumber
                    if (card != null && !card.isBlank()) {
                        binding?.pager?.setCurrentItem(cardTypeLayoutIndex)
                        cardViewModel.onIntent(
                            CardTargetAction(this.targetAccount, this::notifySelectionChanged)
                        )
                    }
                }
            }
        }

        // The dropdown type is set last, after the tab sync.
        binding?.dropdownTarget?.type = type
    }

    // Likely what ProcessStateObserver2 kind 0 calls as bindMultiCurrencyAmount(Required) (same state, same views); the two names are not joined.
    fun bindExchangeRate(rules: MultiCurrencyAmountRules) {
        val binding = binding ?: return
        binding.dsAmount.visibility = View.GONE
        val dsMultiCurrencyAmount = binding.dsMultiCurrencyAmount
        dsMultiCurrencyAmount.visibility = View.VISIBLE
        // Both numeric fields report changes through the same handler class, with kind 1 for the
        // left field and kind 2 for the right.
        dsMultiCurrencyAmount.leftNumericOnValueChangedCallback = BindingCallback(binding, this, 1)
        dsMultiCurrencyAmount.rightNumericOnValueChangedCallback = BindingCallback(binding, this, 2)
        val numerics = rules.exchangeRates
        // Without exchange rates, the two-currency input is hidden again, but its values and
        // helper are still filled in below.
        if (numerics == null || numerics.isEmpty()) {
            dsMultiCurrencyAmount.visibility = View.GONE
        }
        val from = rules.sourceCurrency
        from.currency.symbol?.let { dsMultiCurrencyAmount.leftSuffix = it }
        val to = rules.targetCurrency
        to.currency.symbol?.let { dsMultiCurrencyAmount.rightSuffix = it }
        // The left value is the source amount and the right value is the target amount; each
        // field's suffix is its currency symbol, when one is defined.
        dsMultiCurrencyAmount.leftValue = from.amount
        dsMultiCurrencyAmount.rightValue = to.amount
        dsMultiCurrencyAmount.hasHint = false
        dsMultiCurrencyAmount.helperType = HelperType.HELPER
        // The helper shows the rate for the selected currency's symbol, formatted in the default
        // currency.
        dsMultiCurrencyAmount.helper = (
            getString(
                R.string.transfers_exchange_rate,
                rules.selectedCurrency.symbol,
                CurrencyFormatter.formatCurrency(rules.rate, Currency.DEFAULT, true)
            )
        )
        // The separator is visible for every transfer type except own-accounts.
        binding.exchangeRateSeparator.visibility =
            if (transferState?.transferType() != "own-accounts") View.VISIBLE else View.GONE
    }

    fun bindFee(fee: Fee?) {
        // The card-to-gold fee text is used only when the target is own Garroro Gold and the
        // transfer type is a card transfer.
        val isOwnGarroroGold = targetAccount?.accountNumber == "own-garroro-gold"
        val isCardTransfer = transferState?.transferType() == "card-to-card" ||
            transferState?.transferType() == "card-to-gold"
        // Own-account transfers hide the fee line and both separators, but the fee text below is
        // still set.
        if (transferState?.transferType() == "own-accounts") {
            binding?.fee?.visibility = View.GONE
            binding?.feeSeparator?.visibility = View.GONE
            binding?.exchangeRateSeparator?.visibility = View.GONE
        } else {
            binding?.fee?.visibility = View.VISIBLE
        }
        // For example, an own gold target with the card-to-card type uses the card-to-gold text,
        // while the same target with any other type uses the generic fee text.
        val textRes = if (isOwnGarroroGold && isCardTransfer) {
            R.string.transfers_fee_card_to_gold
        } else {
            R.string.transfers_fee_with_amount
        }
        // feeTotal is used first; without it the fee's amount is used, and a null fee shows zero.
        // A fee with a null feeTotal and an amount of 150 shows 150.
        val amount = fee?.feeTotal ?: if (fee != null) fee.amount else BigDecimal.ZERO
        val text = getString(textRes, CurrencyFormatter.formatCurrency(amount, Currency.DEFAULT, true))
        binding?.fee?.text = text
        // The same text is set for accessibility, so the spoken fee matches the visible one.
        binding?.fee?.setAccessibilityText(text)
    }

    /**
     * Follows the same layout rules as the target banner in setTargetAccountView, except that the
     * click handler receives the whole banner rather than only its icon.
     */
    fun showSourceInformer(sourceAccount: SourceAccount?) {
        val infoBanner = sourceAccount?.bankAccount?.banner
        if (infoBanner == null) {
            binding?.dsInformerSource?.visibility = View.GONE
        } else {
            val currentBinding = binding
            val icon = infoBanner.icon
            if (currentBinding != null && icon != null) {
                val dsInformerSource = currentBinding.dsInformerSource
                dsInformerSource.visibility = View.VISIBLE
                binding?.dsInformerSource?.hasPadding = true
                val iconState = UrlIcon(icon.url)
                val title = infoBanner.title
                val description: CharSequence? = infoBanner.description
                val link = if (description != null && description.length != 0) description.toString() else title
                val text = if (description != null && description.length > 0) title else null
                dsInformerSource.state = ButtonInformerState(iconState, link, text, false)
                dsInformerSource.setButtonClickListener(InfoClickListener(16, this, infoBanner))
            }
        }
    }

    /**
     * Returns a fixed name for two source and target pairs, a domestic card into the own gold
     * account and the reverse, and null for every other pair or when an account is missing.
     */
    fun getTransferType(): String? {
        val sourceType = sourceAccount?.accountTitle
        if (sourceType == "domestic-card" && targetAccount?.accountNumber == "own-garroro-gold") {
            return "card_to_garroro"
        }
        if (sourceAccount?.accountTitle == "own-garroro-gold" && targetAccount?.accountNumber == "domestic-card") {
            return "garroro_to_card"
        }
        return null
    }

    /**
     * Every error is written to the shared view model and, at the end, logged through the flow. A
     * validation error with parameters is handled key by key. Target keys go to the phone or card
     * view model. Source keys are skipped because validate marks the source dropdown. The amount
     * key marks the visible amount view, and every other key opens its own validationDsAlert. Any
     * other error shows a single dialog chosen by its type and code.
     */
    fun handleError(error: ErrorModel) {
        transferViewModel.error.value = error
        val type = error.type
        val fields = error.parameters
        if (type == ErrorType.VALIDATION && fields.isNotEmpty()) {
            for (key in fields.keys) {
                // Target keys fall out of this when to the view model code below; every other
                // branch continues straight to the next key.
                when (key) {
                    "phoneNumber", "target", "targetCardHolderName", "targetCardNumber" -> Unit

                    "source", "sourceCardNumber", "sourceCardCVV", "sourceCardExpDate" -> continue

                    "transferAmount" -> {
                        binding?.let {
                            val dsAmount = it.dsAmount
                            if (dsAmount.visibility == View.VISIBLE) {
                                dsAmount.hasHint = true
                                // A non-editable amount is shown disabled rather than in error,
                                // and it gets no hint text.
                                if (transferState?.data?.isAmountFieldEditable == false) {
                                    dsAmount.state = InputSumState.DISABLED
                                } else {
                                    dsAmount.state = InputSumState.ERROR
                                    dsAmount.hint = fields[key]
                                }
                            }
                            val dsMultiCurrencyAmount = it.dsMultiCurrencyAmount
                            if (dsMultiCurrencyAmount.visibility == View.VISIBLE) {
                                dsMultiCurrencyAmount.hasHint = true
                                dsMultiCurrencyAmount.state = InputGroupSumState.ERROR
                                dsMultiCurrencyAmount.hint = fields[key]
                            }
                        }
                        continue
                    }

                    else -> {
                        val builder = AlertBuilder()
                        alerts.AlertErrors.fill(builder, error, requireContext(), true, true)
                        builder.build("validationDsAlert").showAlertDialog(childFragmentManager)
                        continue
                    }
                }
                // Target field errors are shown by the target input view models
                val target = targetAccount
                // On a phone target, phoneViewModel.showError receives the whole error and the
                // current number, and a card target goes to the card view model in the same way.
                // Other targets show nothing for target keys.
                if (target is PhoneTarget) {
                    val phone = (targetAccount as? PhoneTarget)?.phoneNumber
                    phoneViewModel.showError(error, phone)
                    continue
                }
                if (target is CardTarget) {
                    val number = (targetAccount as? CardTarget)?.cardNumber
                    cardViewModel.showError(error, number)
                }
            }
        } else {
            // Non-validation errors, and validation errors without parameters, take this path.
            val code = error.code
            // A BOTTOM_SHEET business error parses its details as News and shows a story dialog;
            // when the details are absent or parsing yields nothing, an errorDsAlert is shown
            // instead.
            if (type == ErrorType.BUSINESS && code == "BOTTOM_SHEET") {
                val payload = error.details // the error's ext, as VectorSelectFragment reads its BOTTOM_SHEET backdrop
                val news = if (payload != null) News.parser(payload) else null
                if (news == null) {
                    val builder = AlertBuilder()
                    alerts.AlertErrors.fill(builder, error, requireContext(), true, true)
                    builder.build("errorDsAlert").showAlertDialog(childFragmentManager)
                } else {
                    val storyPayload = StoryPayload(news.toStoryContent())
                    val domainContext = ComponentHolder.get()
                    val ownerContext = ComponentHolder.get()
                    val analytics = StoryAnalytics(domainContext.analyticsWrapper as AnalyticsTracker, ownerContext.awsManager as AwsAnalytics, flow?.targetAnalyticData ?: TargetAnalyticData())
                    val dialog = StoryDialogs.create(
                        payload = storyPayload,
                        addStartDelimiter = true,
                        actionMask = "action://transfers/(.*)",
                        analytic = CheckoutAnalytics(analytics, "transfers_checkout"),
                    )
                    showDialog(dialog, childFragmentManager)
                }
            } else if (type == ErrorType.BUSINESS && code == "PROCESS_FAILURE") {
                val builder = AlertBuilder()
                alerts.AlertErrors.fill(builder, error, requireContext(), true, true)
                builder.build("processingErrorDsAlert").showAlertDialog(childFragmentManager)
            } else {
                val builder = AlertBuilder()
                alerts.AlertErrors.fill(builder, error, requireContext(), true, true)
                builder.build("errorDsAlert").showAlertDialog(childFragmentManager)
            }
        }
        // Logging happens for every error, after whichever display branch ran.
        flow?.logTransferErrorEvent(error)
    }

    fun onTransferEvent(event: TransferEvent) {
        (actor as FragmentActor).launch(TransferEventBlock(8, this, event))
        val transactionReservedEvent = TransferReservedEvent(3, event.qrFlag)
        flow?.logTransfersEvent(transactionReservedEvent)
    }

    /**
     * A story dialog with no action mask and no promo data.
     */
    fun showNews(news: News) {
        val payload = StoryPayload(news.toStoryContent())
        val domainContext = ComponentHolder.get()
        val ownerContext = ComponentHolder.get()
        val analytics = StoryAnalytics(domainContext.analyticsWrapper as AnalyticsTracker, ownerContext.awsManager as AwsAnalytics, flow?.targetAnalyticData ?: TargetAnalyticData())
        val dialog = StoryDialogs.create(
            payload = payload,
            addStartDelimiter = false,
            actionMask = null,
            analytic = CheckoutAnalytics(analytics, "transfers_checkout"),
        )
        showDialog(dialog, childFragmentManager)
    }

    fun showPurposeBackdrop() {
        // Adds the purpose backdrop through childFragmentManager, so its result returns through
        // the purpose listener registered in onCreateView; an absent purpose list is passed as an
        // empty one.
        val transaction = childFragmentManager.beginTransaction()
        val purposes = transferState?.data?.transferPurposeData?.purposes ?: emptyList()
        val fragment: Fragment = DropdownSelectPurposeBackdrop()
        fragment.arguments = bundleOf("kz.garroro.mobile.DropdownSelectPurposeBackdrop#ArgPurposes" to purposes)
        transaction.add(fragment, "kz.garroro.mobile.DropdownSelectPurposeBackdrop#TagBackdrop")
        transaction.addToBackStack("kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop")
        transaction.commit()

        val logger: AnalyticsLogger? = flow?.logger
        if (logger != null) {
            val params = LinkedHashMap(mapOf<String, String?>())
            val bundle = Bundle()
            for ((key, value) in params) {
                // Analytics values are limited to 100 characters
                var text = value
                // Values of 100 characters or more are cut to their first 100; shorter values and
                // nulls are stored unchanged.
                if (text != null && text.length >= 100) {
                    text = text.substring(0, 100)
                }
                bundle.putString(key, text)
            }
            // Sent to every provider named in analyticsProviders.
            logger.logToAllSystems("transfers_large_sum_purpose_backdrop_view", bundle, analyticsProviders)
        }
    }

    /**
     * Requests the recipient by the entered card number or phone number
     */
    fun selectRecipient(contact: RecipientQuery) {
        // A query with a card number uses the card tab's endpoint, and any other query uses the
        // phone tab's; without such a tab or config, an empty string is sent. useCategory is true
        // only when the flow asks for it and the target is a phone target. The result arrives in
        // ValueCallback kind 27 together with the query.
        val tabs = transferState?.data?.category?.items
        val platformKey: String? = if (contact.cardNumber != null) {
            (tabs?.firstOrNull { it.extType == "card" }?.ext as? CardTabConfig)?.endpoint
        } else {
            (tabs?.firstOrNull { it.extType == "phone" }?.ext as? PhoneTabConfig)?.endpoint
        }
        // The keyboard is hidden before the request is sent.
        hideKeyboard(this)
        val useCategory = flow?.shouldUseCategoryDs == true && targetAccount is PhoneTarget
        PaymentHelpers.sendCardRequest(contact, platformKey ?: "", useCategory)
            .subscribe(actor, ValueCallback(27, this, contact))
    }

    /**
     * Card scan callback: it finds the screen through the actor's fragment, so a result that
     * arrives while that fragment is not this screen is dropped.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsPage? = null,
        cardScanEnabled: Boolean? = true,
    ) : DsAbstractCardScanRequest(actor, analytics, cardScanEnabled) {

        override fun onComplete(result: CardScanResult) {
            val host = actor?.let { (it as FragmentActor).fragment }
            val fragment = host as? VectorSelectRedesignFragment ?: return
            // A successful scan sets the scanned flag and the scan method on the state, then fills
            // the selected target and, if it is a new card, the selected source; both can receive
            // the same number.
            if (result is CardScanned) {
                fragment.transferState?.isCardScanned = true
                fragment.transferState?.isManualInput = false // ActiveCard.scanning: each scan-success copy sets scanned true, then this false (the twin dialog reads it as isManualInput)
                val scanAccount = fragment.targetAccount
                if (scanAccount != null) {
                    val card = result.card
                    val cardNumber = card.cardNumber
                    val source: String
                    // Only CAMERA counts as camera; every other scan type is recorded as nfc.
                    if (card.cardScanType == ScanSource.CAMERA) {
                        fragment.transferState?.cardScanMethod = "camera"
                        source = "scan-card-camera"
                    } else {
                        fragment.transferState?.cardScanMethod = "nfc"
                        source = "scan-card-nfc"
                    }
                    // A plain card-number target goes through notifySelectionChanged, which
                    // updates the state; because it is not a card target there, no recipient
                    // lookup follows.
                    if (scanAccount is CardNumberTarget) {
                        fragment.notifySelectionChanged(scanAccount.copy(requisiteInputMethod = source, cardNumber = cardNumber), true)
                    } else if (scanAccount is CardTarget) {
                        val scannedCard = result.card
                        fragment.cardViewModel.onIntent(
                            CardScannedAction(scanAccount.copy(cardNumber = scannedCard.cardNumber, requisiteInputMethod = source))
                        )
                        fragment.transferState?.setTargetAccount(
                            scanAccount.copy(cardNumber = scannedCard.cardNumber, requisiteInputMethod = source),
                            true
                        )
                    }
                }
                // A new-card source records nfc or camera as its input method and also takes the
                // scanned number.
                val sourceAccount = fragment.sourceAccount
                if (sourceAccount != null && sourceAccount is NewCardSource) {
                    // This when has no else, so it compiles only while ScanSource has just these
                    // two constants; adding a constant requires a branch here.
                    val sourceCardScanSource = when (result.card.cardScanType) {
                        ScanSource.NFC -> "scan-card-nfc"
                        ScanSource.CAMERA -> "scan-card-camera"
                    }
                    fragment.transferState?.setSourceAccount(
                        sourceAccount.copy(requisiteInputMethod = sourceCardScanSource, cardNumber = result.card.cardNumber),
                        true
                    )
                }
            } else if (result is CardScanFailed) {
                // Failure and camera-not-supported results launch their blocks on the actor, and a
                // closed scan changes nothing.
                actor?.let { (it as FragmentActor).launch(ScanFailedBlock(fragment, this)) }
            } else if (result is CardScanUnavailable) {
                actor?.let { (it as FragmentActor).launch(ScanUnavailableBlock(fragment, this)) }
            } else if (result is CardScanClosed) {
                Unit
            }
        }
    }

    /**
     * Contact pick request whose permission texts come from the given context; both texts are null
     * when no context is passed.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        context: Context? = null,
        shouldUseDs: Boolean = false,
    ) : AbstractPhoneNumberPickRequest(
        actor = actor,
        permissionRequestTitle = context?.getString(R.string.read_contact_permission_alert_title_for_transfers),
        permissionRequestDesc = context?.getString(R.string.open_settings_for_granted_permission),
        process = PermissionFeature.TRANSFERS,
        shouldUseDs = shouldUseDs,
    ) {

        init {
            // The platform key is this class's qualified name.
            setPlatformKey(PhoneNumberPickRequest::class.qualifiedName)
        }

        override fun onComplete(result: PhoneNumberPickResult) {
            // Only a picked number is handled, and only when the screen and a target both exist.
            if (result !is PhoneNumberPicked) return
            val host = actor?.let { (it as FragmentActor).fragment }
            val fragment = host as? VectorSelectRedesignFragment ?: return
            val targetAccount = fragment.targetAccount ?: return

            val transferAnalyticsData = fragment.flow?.transferAnalyticsData
            val targetAnalyticsData = fragment.flow?.targetAnalyticData
            val domainContext = ComponentHolder.get()
            val ownerContext = ComponentHolder.get()
            // The logger's data carries only the navigation item id from the flow's target
            // analytics data.
            val pageData = TargetAnalyticData(navigationItemId = targetAnalyticsData?.navigationItemId) // as the twin VectorSelectDialog.PhoneNumberPickRequest builds its contact-pick logger data
            val logger: AnalyticsLogger = PhoneBookLogger(domainContext.analyticsWrapper as AnalyticsTracker, ownerContext.awsManager as AwsAnalytics, pageData)
            logger.log(
                PhoneBookPickEvent(transferAnalyticsData?.transferTypeId, transferAnalyticsData?.isTemplate, 3)
            )

            // A phone target receives the picked number with the input method pick-contact, first
            // in the phone view model and then in the state; any other target gets only the log
            // event above.
            if (targetAccount is PhoneTarget) {
                fragment.phoneViewModel.onIntent(
                    PhoneFilledAction(targetAccount.copy(phoneNumber = result.phoneNumber, requisiteInputMethod = "pick-contact"), true)
                )
                fragment.transferState?.setTargetAccount(
                    targetAccount.copy(phoneNumber = result.phoneNumber, requisiteInputMethod = "pick-contact"),
                    true
                )
            }
        }
    }

    companion object {
        /**
         * Analytics providers that the purpose backdrop event and the message template click are sent to.
         */
        val analyticsProviders = listOf("AMPLITUDE", "AWS")

        /** The compiled delegated-properties array the Java handlers (ClickListener, RequestInvoker, StateProvider, StatusProvider) read and index nowhere; only the flow's entry is given. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(VectorSelectRedesignFragment::flow)
    }
}
