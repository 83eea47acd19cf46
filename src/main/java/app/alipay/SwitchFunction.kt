/*
 * Bundles many unrelated one-argument callbacks into a single Function1 type, whose body is picked
 * by an integer kind and which carries up to four captured values in the slots first to fourth.
 * Callers build an instance with a kind and the values that branch needs, then pass it to a flow,
 * lazy list, view listener, cipher prompt or async result API that later invokes it with one
 * argument. The argument's type and the meaning of each slot both depend on kind, and every branch
 * casts them back without checking. Kinds 12, 13, 14, 25 and 26 return whatever their delegated
 * static handler returns; every other branch returns Unit.
 */
package app.alipay

import app.transfer.ui.CardTargetAccountSelector
import app.flow.async.BaseActivity
import app.dispatch3.ActivityTaskScheduler
import app.alert.AlertAction
import app.alert.ButtonAction
import app.miniapp.launch.MiniAppLaunchTask as LaunchCallback
import app.kid.AlertDialogBuilder
import analytics9.TargetAnalyticData
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Base64
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment as e0_2
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import app.security3.AuthErrorKind
import app.security3.PinCodeKeyStore as BiometricKeyManager
import app.formfields.BillPaymentView
import app.ui.binding4.FieldsBinding
import app.ui.components.CardAction
import app.ui.adapters.CardTabItemBinding as UserPropertyDao
import app.binding2.CardNumberFieldBinding
import app.ui.adapters.CardInputViewHolder
import app.ui.sheet.CarouselItemContent
import lordarex.CacheData
import lordarex.CategoriesUpdateInfo
import lordarex.PaymentRegionCache
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.ContentState
import chip.ChipGroupDefault
import chip.ChipItem
import ui.compose2.ComposableContent
import config.ComponentConfig
import containers.AppContainer
import app.util.CrashReporter as ErrorReporting
import app.settings3.CredentialsStore
import app.deferred2.TargetHolder
import app.di4.ComponentHolder
import transfers.ui2.DomesticCardView2
import transfers.ui2.VectorWidgetListener
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.CategoriesCache
import app.barcode.ServiceItem
import app.payment.model.Element2
import app.payment.model.ElementType
import app.payment.model.JsObjectMapper
import elements.PaymentAction
import base.error.BaseError
import app.transfers.analytics.TransferAnalyticsEvent as AnalyticsEvent
import app.fragment3.ExecuteScope
import app.cache6.FileSink
import app.auth.session.FingerprintAuthHelper
import app.form.AttributeCalculator
import app.form.AttributeObservable
import app.form.FormField
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import app.form.PaymentFlow as PaymentStep // kind 13 (the Notice step of PaymentProcessFlow.processActionResult) gets the page controller, as that branch captures it
import inputsumui.ContextUtils // kind 27 is the InputSum2 amount field's focus handler (InputSum2Model's filter separator)
import app.ui.dialog.ViewUtils as FragmentUtils
import kotlin.jvm.functions.Function3 as TriFunction
import app.geolocation.LocationErrorListener
import locationprovider.GeolocationProvider as GeoSettings // kind 22's second slot: LambdaAction kind 7 and CurrentLocationFailureListener pass the GeolocationProvider, whose isPreciseLocation LambdaAction sends in the same onReceived slot
import app.input.model.BaseInputUiModel
import app.dispatch2.CardInputState
import java.math.BigDecimal
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import app.json.JSObject
import kotlin.jvm.internal.Ref
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.core_common.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.transfer.model3.CardInputTracker
import app.transfer.model3.CardTab
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.PhoneTab
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import app.transfer.model3.TransactionData
import kz.garroro.mobile.transfers.process.model.TransferArgs
import app.transfer.model3.TransferSubscription
import app.transfer.model3.TransferSubscriptionExt
import kz.garroro.web.webview.flow.DravoLixFlow3
import app.ui.list2.ItemListAction
import app.ui.list2.ListItemGetter
import app.ui.list2.SelectableItemContent
import androidx.compose.foundation.lazy.LazyListScope as ScrollLayoutContainer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import analytics4.BaseAnalyticsLogger
import params.ParamsUtils as Utils
import app.flow.callbacks.MiniAppPaymentFlow
import textfield.Alert as DefaultModification
import textfield.InputModification
import androidx.compose.ui.Modifier as Modifier2
import app.list.ValuePair
import app.keys2.ParcelHelpers
import app.analytics.payments.PaymentsEvent
import app.payment.fields.ElementViewFactory
import payments.ui.PaymentPageFragment
import app.parcel.factory.BillDetailsFragmentNew as ReadingsFormFragment
import app.ui.fields.CallbackHolder
import app.webconfig.AnalyticsHelper
import app.form2.Next
import app.form2.Notice
import app.form2.ProcessData
import readers.ReaderUtils
import app.transfers.ui3.RecipientTabsView
import app.config4.ReferenceFunctionAdapter
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import androidx.compose.runtime.State as AnimatedState
import androidx.compose.runtime.MutableState as MutableStateHolder
import subscriptionmodel.SubscriptionResponse
import transfer.listener.SubscriptionCheckListener
import ui.suggest.model.SuggestUiModel
import inputsum.InputSum2Model
import app.history.response.SyncResponse
import app.flow.collectors.TabChangeCallback
import app.callbacks3.EditTextSnapshot
import app.callbacks3.TaggedValue
import androidx.compose.ui.text.input.TextFieldValue as ItemParams
import transfers.ui.TransferDialog
import analytics.events.AnalyticsEvent as TransferCategoryEvent // its (value, 29) form: the "transfer_category" event the receipt dialogs log the same way
import transferanalytics.TransferAnalyticsLogger as TransfersAnalyticsLogger
import account.ErrorState
import account.ScreenStyle
import account.ValidationValid
import app.ui.dialog.ViewUtils
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.share.DeprecatedWebInfoTarget
import app.dravolix.DravoLixTarget

// Shared callback implementation; [kind] selects which body runs on invoke.
@Suppress("UNCHECKED_CAST")
class SwitchFunction : Function1<Any?, Any?> {

    /**
     * Set once in a constructor and never changed. Values 0 to 28 pick a matching branch in
     * invoke, and any other value falls into the else branch, which expects a ValuePair<Boolean,
     * Boolean> event.
     */
    val kind: Int

    /**
     * The four slots are untyped and mean something different for each kind, so passing
     * constructor arguments in another order silently changes which object a branch casts and
     * makes it fail at run time.
     */
    val first: Any?

    val second: Any?

    val third: Any?

    val fourth: Any?

    override fun invoke(value: Any?): Any? {

        // Branches never fall through. Each one ends with its own return, so the when itself
        // yields no value, and a wrong value or slot type shows up as a ClassCastException at the
        // first cast in the branch.
        when (kind) {
            0 ->  {
                // Kind 0 receives the created Alipay flow as value. The code value is read from
                // the target payload's codeValue parameter and is null when the payload itself is
                // null.
                val flow = value as AlipayFlow
                val codeValue = (this.first as AlipayNativeTarget).payload?.getParameter("codeValue")
                flow.init(
                    codeValue,
                    this.second as AlipayLaunchResult,
                    this.third as AlipayLocationAccess
                )
                // start runs only after init has given the flow its code value, launch result and
                // location access, then passes the analytics data from slot four.
                flow.start(this.fourth as TargetAnalyticData)
                return Unit
            }
            1 ->  {
                // Kind 1 fills a lazy Compose list with one item per chip. Null is passed as the
                // key argument, so items are keyed by position. Each row is drawn by
                // SelectableItemContent with the modifier, the optional selection callback and the
                // selected-index state from slots two to four.
                val group = this.first as ChipGroupDefault
                val chips = group.chips
                (value as ScrollLayoutContainer).items(
                    chips.size,
                    null,
                    ItemListAction(0, chips),
                    ComposableContent(
                        -1091073711,
                        SelectableItemContent(
                            chips,
                            group,
                            this.second as Modifier2,
                            this.third as Function1<Pair<Int, ChipItem>, Unit>?,
                            this.fourth as MutableStateHolder<Int?>
                        ),
                        true
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            2 ->  {
                // Kind 2 fills a suggestion carousel from the captured list. Unlike kind 1, a key
                // function built over the same list is passed. CarouselItemContent gets both click
                // callbacks and the current SuggestUiModel.
                val items = this.first as List<Any?>
                (value as ScrollLayoutContainer).items(
                    items.size,
                    AppContainer(
                        12,
                        JsObjectMapper(4),
                        items
                    ),
                    ListItemGetter(items, 1),
                    ComposableContent(
                        -632812321, CarouselItemContent(
                            items,
                            this.second as Function2<Any?, Int, Unit>,
                            this.third as SuggestUiModel,
                            this.fourth as Function2<SuggestUiModel, Int, Unit>
                        ), true
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            3 ->  {
                // Kind 3 starts the payment process flow in the same order as kind 0. It calls
                // init with the mini-app flow's replay, the process data and the page index, and
                // then start with the analytics data.
                val flow = value as PaymentProcessFlow
                flow.init(
                    replay = (this.first as MiniAppPaymentFlow).replay,
                    processData0 = this.second as ProcessData,
                    pageIndex = this.third as app.form.PageIndex
                )
                flow.start(this.fourth as TargetAnalyticData)
                return Unit
            }
            4 ->  {
                // Kind 4 handles the result of creating a transfer subscription. Slot one is
                // always called with false first, whatever the outcome, and only then does slot
                // two get the real outcome.
                val result = value as Result<*>
                (this.first as SubscriptionCheckListener).invoke(false)
                val onCompleted = this.second as SubscriptionCheckListener
                val dialog = this.third as TransferDialog
                // On failure slot two gets false and the error is shown in an alert. If the dialog
                // has a flow with a logger, a completed-transfer event also records the error's
                // code and title.
                if (result is Failure<*>) {
                    onCompleted.invoke(false)
                    AlertDialogBuilder(result.error).show(dialog.context)
                    val flow = dialog.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            logger.log(
                                AnalyticsEvent(
                                    dialog.transferAnalytics(),
                                    result.error.code,
                                    result.error.title,
                                    "transfers_checkout_transfer_completed",
                                    null
                                )
                            )
                        }
                    }
                } else {
                    // Only Failure and Success are handled, and any other Result subtype throws
                    // instead of being ignored.
                    if (result !is Success<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    // With no source string captured, the transfer category is logged through a
                    // new logger built for the transfers_typ screen. With a source present, no
                    // category event is sent.
                    val source = this.fourth as String?
                    if (source == null) {
                        val component = ComponentHolder.get()
                        val analyticsComponent = ComponentHolder.get()
                        val logger: BaseAnalyticsLogger = TransfersAnalyticsLogger(
                            component.analyticsWrapper,
                            analyticsComponent.awsManager,
                            TargetAnalyticData(screenName = "transfers_typ")
                        )
                        logger.log(TransferCategoryEvent(dialog.transferAnalytics()?.category, 29))
                    }
                    // Each TransferSubscription widget is rebuilt with the new subscription id and
                    // all other widgets pass through unchanged. The args are then replaced with a
                    // copy, so the dialog holds the updated list before onCompleted(true) and
                    // onSubscriptionCreated run.
                    val widgets = (dialog.args as TransferArgs).widgets.map { vector ->
                        if (vector is TransferSubscription) {
                            TransferSubscription.of(
                                TransferSubscriptionExt.withSubscriptionId(
                                    vector.data,
                                    (result.data as SubscriptionResponse).id
                                )
                            )
                        } else {
                            vector
                        }
                    }
                    dialog.withArgs((dialog.args as TransferArgs).copy(widgets = widgets))
                    onCompleted.invoke(true)
                    // This is the same id that was written into the subscription widgets above.
                    dialog.onSubscriptionCreated((result.data as SubscriptionResponse).id)
                }
                return Unit
            }
            5 ->  {
                // Kind 5 handles a tap on an error alert. Only a ButtonAction is logged and then
                // has its task posted; any other action just dismisses the fragment.
                val action = value as AlertAction
                val fragment = this.third as e0_2
                if (action is ButtonAction) {
                    val analyticData = this.fourth as TargetAnalyticData
                    // When the analytic data has no starting screen, transfers_home is used as the
                    // product value.
                    var product = analyticData.startedFrom
                    if (product == null) {
                        product = "transfers_home"
                    }
                    val error = this.first as BaseError
                    val alertText = error.title
                    val buttonText = action.button.text
                    val analyticsData = error.analyticData
                    val pairs = arrayOf(
                        Pair("product", product),
                        Pair("alert_text", alertText),
                        Pair("button", buttonText)
                    )
                    // The three base params, product, alert text and button text, form the event
                    // map. The error's own analytic data is added afterwards, so an entry with the
                    // same key replaces the base value.
                    val params = mapOf(*pairs)
                    val eventParams = Utils.copyToLinkedMap("params", params, params)
                    if (analyticsData != null) {
                        eventParams.putAll(analyticsData)
                    }
                    val activity = this.second as SingleActivity
                    val flow = activity.currentFlow()
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            val bundle = Bundle()
                            for (entry in eventParams.entries) {
                                val key = entry.key as String
                                // Every value is cut to its first 100 characters before it goes
                                // into the Bundle. For example, a 250-character alert title is
                                // logged as its first 100 characters, while null values go in as
                                // null. The event goes to the aws and amplitude systems only.
                                var text = entry.value as String?
                                if (text != null) {
                                    if (text.length >= 100) {
                                        text = text.substring(0, 100)
                                    }
                                }
                                bundle.putString(key, text)
                            }
                            (logger as BaseAnalyticsLogger).logToAllSystems("alert_click", bundle, listOf("aws", "amplitude"))
                        }
                    }
                    // The fragment is dismissed before the button's launch task is posted to the
                    // activity's task scheduler, so the task is queued only after dismissal has
                    // been requested.
                    FragmentUtils.dismiss(fragment)
                    (activity.actor as ActivityTaskScheduler)
                        .postTask(LaunchCallback(action, this.second as BaseActivity, analyticData, 0))
                } else {
                    FragmentUtils.dismiss(fragment)
                }
                return Unit
            }
            6 ->  {
                // Kind 6 decrypts the stored PIN with a cipher handed over after authentication.
                // The text is Base64-decoded with flag 2, the same flag kind 9 uses when encoding
                // the encrypted bytes, then decrypted and read as UTF-8 for onDecrypted.
                val encrypted = this.first as String
                val onDecrypted = this.second as Function1<String, Unit>
                val cipher = value as Cipher
                try {
                    val bytes = cipher.doFinal(Base64.decode(encrypted, 2))
                    onDecrypted.invoke(String(bytes, Charsets.UTF_8))
                } catch (error: Exception) {
                    ErrorReporting.get().report(error)
                    val context = (this.third as FingerprintAuthHelper).context
                    AnalyticsHelper.pinCode = null
                    AnalyticsHelper.ivParam = null
                    AnalyticsHelper.offerFingerprint = context.resources.getInteger(2131427414)
                    AnalyticsHelper.preferences.edit()
                        .remove("pinCode")
                        .remove("ivParam")
                        .putInt("offerFingerprint", AnalyticsHelper.offerFingerprint)
                        .apply()
                    (this.fourth as (AuthErrorKind) -> Unit).invoke(
                        AuthErrorKind.SYSTEM_ERROR
                    )
                }
                return Unit
            }
            7 ->  {
                // Kind 7 syncs a card input view with Compose state on each call. The start icon,
                // input modification and validation style are read from the three state holders.
                val card = value as DsInputCard2
                ViewUtils.post(card, CardAction(card, 0))
                DsInputCard2.setStartIcon(card, (first as MutableStateHolder<String>).value)
                val cardNumber = second as AnimatedState<*>
                // The number is written only when it differs from the view's current text, so text
                // the user has just typed is not rewritten with the same value.
                if (cardNumber.value != card.getTextValue()) {
                    card.setCardNumber(cardNumber.value as CharSequence)
                }
                card.modification = (third as MutableStateHolder<InputModification>).value
                val screenStyle: ScreenStyle =
                    (fourth as MutableStateHolder<ScreenStyle>).value
                val state: CardInputState
                // ValidationValid clears the helper text. ErrorState posts CardAction kind 1 and
                // shows its message. Any other ScreenStyle throws, so a new style type needs its
                // own branch here.
                if (screenStyle == ValidationValid) {
                    card.setHelperText(null)
                    state = CardInputState.DEFAULT
                } else {
                    if (screenStyle !is ErrorState) {
                        throw NoWhenBranchMatchedException()
                    }
                    ViewUtils.post(card, CardAction(card, 1))
                    card.setHelperText(screenStyle.message)
                    state = CardInputState.ERROR
                }
                // The state is set once after the branch, so both paths end with a matching
                // DEFAULT or ERROR state.
                card.state = state
                return Unit
            }
            8 ->  {
                val str: String = (value as TaggedValue).tag
                val lastText = this.second as Ref.ObjectRef<String>
                val pasted = this.first as Ref.BooleanRef
                // Kind 8 counts a change as a paste when the text grew by more than one character
                // since the last call. Going from 4 to 5 characters is typing, from 0 to 16 is a
                // paste, and a deletion gives a negative difference, which is never a paste.
                pasted.element = str.length - lastText.element.length > 1
                // The new text is kept in the shared ref, so the next call compares against this
                // one.
                lastText.element = str
                // The callback is optional. When present it receives the text, whether the card
                // mask is complete, and the paste flag just computed.
                val onChanged = this.third as TriFunction<String, Boolean?, Boolean, Unit?>?
                if (onChanged != null) {
                    onChanged.invoke(
                        str,
                        (this.fourth as DsInputCard2).maskedEditText.isMaskValid(),
                        pasted.element
                    )
                }
                return Unit
            }
            9 ->  {
                // Kind 9 is the encrypting side of kind 6. The PIN is UTF-8 encoded and encrypted,
                // the result is Base64-encoded with flag 2 and the cipher IV with flag 0, and both
                // are stored in memory and in preferences before onSaved runs.
                val onSaved = this.second as () -> Unit
                val onError = this.fourth as (AuthErrorKind) -> Unit
                val cipher = value as Cipher
                val credentials = this.first as CredentialsStore
                val pin = credentials.settings.pinCode
                // When settings hold no PIN, nothing is stored and neither callback is called.
                if (pin != null) {
                    try {
                        val bytes = pin.toByteArray(Charsets.UTF_8)
                        val pinCode = Base64.encodeToString(cipher.doFinal(bytes), 2)
                        val ivParam = Base64.encodeToString(cipher.iv, 0)
                        AnalyticsHelper.pinCode = pinCode
                        AnalyticsHelper.ivParam = ivParam
                        AnalyticsHelper.preferences.edit()
                            .putString("pinCode", pinCode)
                            .putString("ivParam", ivParam)
                            .apply()
                        onSaved.invoke()
                    } catch (e: IllegalBlockSizeException) {
                        // An IllegalBlockSizeException whose cause message contains the
                        // key-user-not-authenticated text (matched case-sensitively) resets the
                        // key store for the activity and reports BIOMETRIC_DATA_CHANGED. Any other
                        // block-size error, or one with no cause message, reports SYSTEM_ERROR.
                        val message = e.cause?.message
                        if (message != null && message.contains("Key user not authenticated", false)) {
                            BiometricKeyManager.reset(this.third as BaseActivity)
                            onError.invoke(AuthErrorKind.BIOMETRIC_DATA_CHANGED)
                        } else {
                            onError.invoke(AuthErrorKind.SYSTEM_ERROR)
                        }
                    } catch (error: Exception) {
                        // Any other exception is reported wrapped with a fixed message, and the
                        // caller then gets SYSTEM_ERROR.
                        ParcelHelpers.reporterFor(credentials).report(
                            Exception(
                                "Error while encoding cipher",
                                error
                            )
                        )
                        onError.invoke(AuthErrorKind.SYSTEM_ERROR)
                    }
                }
                return Unit
            }
            10 ->  {
                // Kind 10 reacts to an amount entered on a fields binding. It clears the field's
                // error, stores the new BigDecimal in the observable, and writes the calculator's
                // readings difference and amount back to the fifth and amount fields.
                val event = value as ValuePair<Boolean, BigDecimal>
                val binding = this.first as FieldsBinding
                val amountField = binding.amountField
                amountField.clearError()
                val observable = this.second as AttributeObservable
                // The calculator values are read only after the new value has been set, so keep
                // this call ahead of the two field writes.
                observable.setValue(event.second)
                val calculator = third as AttributeCalculator
                binding.fifthAmountField.setFieldValue(calculator.readingsDifference)
                amountField.setFieldValue(calculator.amount.data.value)
                if (!observable.isValid()) {
                    (this.fourth as NumericTextField).setError(null)
                }
                return Unit
            }
            11 ->  {
                val event = value as ValuePair<Boolean, BigDecimal>
                // Kind 11 is the same update for ReadingsFormFragment, except that its binding may
                // be null. In that case every field write is skipped, but the observable still
                // receives the value and the validity check still runs.
                val fragment = this.first as ReadingsFormFragment
                fragment.binding?.amountField?.clearError()
                val observable = this.second as AttributeObservable
                observable.setValue(event.second)
                val calculator = third as AttributeCalculator
                fragment.binding?.maxField?.setFieldValue(calculator.readingsDifference)
                fragment.binding?.amountField?.setFieldValue(calculator.amount.data.value)
                if (!observable.isValid()) {
                    (this.fourth as NumericTextField).setError(null)
                }
                return Unit
            }
            12 ->  {
                // Kinds 12 to 14 pass their slots and the execute scope to static
                // PaymentProcessFlow handlers and return the handler's result unchanged, not Unit.
                return PaymentProcessFlow.handleNext(
                    this.first as PaymentProcessFlow,
                    this.second as PageIndex,
                    this.third as Next?,
                    this.fourth as Function1<ExecuteScope, Unit>?,
                    value as ExecuteScope?
                )
            }
            13 ->  {
                return PaymentProcessFlow.handleNotice(
                    this.first as PaymentProcessFlow,
                    this.second as PaymentStep?,
                    this.third as Notice?,
                    this.fourth as PageIndex?,
                    value as ExecuteScope?
                )
            }
            14 ->  {
                // Kind 14 captures no flow instance; slots one and three are strings and slot four
                // is the payment action.
                return PaymentProcessFlow.handleAction(
                    this.first as String?,
                    this.second as PageIndex?,
                    this.third as String?,
                    this.fourth as PaymentAction?,
                    value as ExecuteScope?
                )
            }
            15 ->  {
                // Kind 15 applies a checkbox change to the debt attribute, and also to the penalty
                // when the element view is a taxed bill and a penalty exists. The total and
                // summary text are then rebuilt from the calculator.
                val event = value as ValuePair<Boolean, Boolean>
                val calculator = this.first as AttributeCalculator
                calculator.debt.setChecked(event.second)
                if (ElementType.BILL_TAXED == (this.second as Element2).view) {
                    val penalty = calculator.penalty
                    if (penalty != null) {
                        penalty.setChecked(event.second)
                    }
                }
                // The total is read after both toggles, so it already includes the penalty change.
                val amount = calculator.attributePack.totalAmount
                val view = this.third as CallbackHolder
                view.setTotalAmount(amount)
                val resources = (this.fourth as PaymentPageFragment).resources
                view.setPaymentDescription(calculator.buildSummaryText(resources))
                return Unit
            }
            // Kind 16 expects the form field in slot one to have a validator, which is
            // dereferenced with a not-null assertion, and puts the entered BigDecimal into its
            // amount.
            16 ->  {
                (this.first as FormField).validator!!.amount.setValue((value as ValuePair<Boolean, BigDecimal>).second)
                // A manually entered amount unchecks both the debt and the recalculation boxes,
                // and the summary text is then rebuilt from the calculator in slot three.
                val view = this.second as CallbackHolder
                view.setDebtChecked(false)
                view.setRecalcChecked(false)
                val resources = (this.fourth as PaymentPageFragment).resources
                view.setPaymentDescription((this.third as AttributeCalculator).buildSummaryText(resources))
                return Unit
            }
            17 ->  {
                // Kind 17 stores the text in the form field and then fires the element's event,
                // without its second flag, only when it is a COMPLETE event and the phone field's
                // mask is fully filled. Any other event type, or an incomplete number, fires
                // nothing.
                val event = value as ValuePair<Boolean, String>
                (this.first as FormField).setValue(event.second, true)
                var elementEvent = (this.second as Element2).event
                if (elementEvent != null) {
                    if (!(this.third as MaskedPhoneNumberField).textField.isComplete() ||
                        ActionType2.COMPLETE != elementEvent.type
                    ) {
                        elementEvent = null
                    }
                    if (elementEvent != null) {
                        (this.fourth as PaymentPageFragment).handleEvent(elementEvent, false)
                    }
                }
                return Unit
            }
            18 ->  {
                // Kind 18 configures the web flow from a deprecated target's deep link and starts
                // it. When the page config is missing, no extra analytics params are added.
                val flow = value as DravoLixFlow3
                val configuration = this.second as FlowConfiguration
                flow.initConfiguration(
                    (this.first as DeprecatedWebInfoTarget).deepLink,
                    configuration,
                    this.third as EnablableItem?
                )
                val analyticData = this.fourth as TargetAnalyticData
                val webPageConf = configuration.webPageConf
                // Map plus gives the right-hand map priority, so page-config params replace
                // analytic params that have the same name.
                flow.start(
                    analyticData.copy(
                        params = analyticData.params +
                            (if (webPageConf != null) webPageConf.analyticsParams as Map<String, String> else emptyMap())
                    )
                )
                return Unit
            }
            19 ->  {
                // Kind 19 handles a change to the card number on the card tab. A complete number
                // with autoFormat on selects the account copy directly. Otherwise, with autoFormat
                // on, the field is reset to its default look and only the transfer state gets the
                // copy.
                val text = value as TaggedValue
                val binding = this.first as UserPropertyDao
                val complete: Boolean = (binding.cardInput as DsInputCard2).maskedEditText.isMaskValid()
                val holder = this.second as CardInputViewHolder
                val cardInput = binding.cardInput as DsInputCard2
                val account = this.third as GarroroGoldByCard?
                val selector = this.fourth as CardTargetAccountSelector
                // When autoFormat is false, both paths are skipped for this one change and
                // autoFormat is then switched back on, so the next edit is handled normally.
                if (complete && holder.autoFormat) {
                    if (account != null) {
                        val number = text.tag
                        // The input method is recorded as clipboard or manual by comparing the new
                        // length with the previous length kept in selectedIndex, and the
                        // cardholder name is cleared because the number changed.
                        val updated = account.copy(
                            cardNumber = number,
                            cardHolderName = null,
                            requisiteInputMethod = if (CardInputTracker.isPasted(number.length, holder.selectedIndex)) "card-clipboard" else "manual-card"
                        )
                        cardInput.setHelperText(null)
                        selector.selectCardAccount(updated)
                    }
                } else {
                    if (holder.autoFormat) {
                        cardInput.state = CardInputState.DEFAULT
                        cardInput.setHelperText(null)
                        cardInput.modification = DefaultModification
                        if (account != null) {
                            val number = text.tag
                            val updated = account.copy(
                                cardNumber = number,
                                cardHolderName = null,
                                requisiteInputMethod = if (CardInputTracker.isPasted(number.length, holder.selectedIndex)) "card-clipboard" else "manual-card"
                            )
                            selector.process.transferState?.setTargetAccount(updated, true) // the screen's shared state holds the two-argument setter (as PagerActionHandler calls it with a GarroroGoldByCard and true)
                        }
                    }
                    holder.autoFormat = true
                }
                // selectedIndex ends as the current text length, which the next call's paste check
                // compares against.
                holder.selectedIndex = text.tag.length
                return Unit
            }
            20 ->  {
                // Kind 20: a non-silent snapshot of a non-blank but incomplete number puts the
                // field in error with a string-resource message. When an account is present, it
                // also sends a copy with the captured number and the manual-phone method.
                val snapshot = value as EditTextSnapshot
                val binding = this.first as UserPropertyDao
                val complete: Boolean = (binding.cardInput as DsInputCard2).maskedEditText.isMaskValid()
                val cardInput = binding.cardInput as DsInputCard2
                if (!complete && !snapshot.silent && !cardInput.getTextValue().isBlank()) {
                    cardInput.state = CardInputState.ERROR
                    cardInput.setHelperText((binding.root as ConstraintLayout).context.getString(2131953287))
                    val account = this.second as GarroroGoldByCard?
                    if (account != null) {
                        (this.fourth as ReferenceFunctionAdapter).invoke(
                            account.copy(
                                cardNumber = this.third as String,
                                cardHolderName = null,
                                requisiteInputMethod = "manual-phone"
                            )
                        )
                    }
                }
                // A silent snapshot sets a fixed drawable icon. Otherwise the icon is cleared only
                // when the field is empty, and partial text keeps its current icon.
                if (snapshot.silent) {
                    cardInput.setStartIcon(2131231655)
                } else if (cardInput.getTextValue().length == 0) {
                    cardInput.setStartIcon(null as Int?)
                }
                return Unit
            }
            21 ->  {
                // Kind 21 starts a DravoLix web flow like kind 18, but also passes an optional
                // Bundle and reads the configuration back from the flow after init.
                val flow = value as DravoLixFlow3
                val target = this.first as DravoLixTarget
                flow.initConfiguration(
                    target.targetData,
                    target.flowConfiguration,
                    this.second as EnablableItem?,
                    this.third as Bundle?
                )
                val analyticData = this.fourth as TargetAnalyticData
                val flowConfiguration = flow.flowConfiguration
                val webPageConf = flowConfiguration?.webPageConf
                // A null configuration or page config contributes an empty map, so the analytic
                // params pass through unchanged.
                val analyticsParams: Any? = if (flowConfiguration != null && webPageConf != null) {
                    webPageConf.analyticsParams
                } else {
                    emptyMap<String, Any?>()
                }
                flow.start(
                    analyticData.copy(
                        params = analyticData.params + analyticsParams as Map<String, String>
                    )
                )
                return Unit
            }
            22 ->  {
                // Kind 22 forwards a location to the listener along with the precise-location flag
                // and the request id. When the fresh location is null, it falls back to the
                // location in slot four, which must then be non-null or the cast throws.
                val location = value as Location?
                val listener = this.first as LocationErrorListener
                val requestId = this.third as String
                val settings = this.second as GeoSettings
                // From API 31 the mock flag comes from isMock. Earlier versions use
                // isFromMockProvider, which API 31 deprecated.
                if (location != null) {
                    listener.onReceived(
                        location.latitude,
                        location.longitude,
                        location.time,
                        if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider,
                        settings.isPreciseLocation as Boolean,
                        requestId
                    )
                } else {
                    val lastLocation = this.fourth as Location
                    listener.onReceived(
                        lastLocation.latitude,
                        lastLocation.longitude,
                        lastLocation.time,
                        if (Build.VERSION.SDK_INT >= 31) lastLocation.isMock else lastLocation.isFromMockProvider,
                        settings.isPreciseLocation as Boolean,
                        requestId
                    )
                }
                return Unit
            }
            23 ->  {
                // Kind 23 finishes a region-cache sync. On success the UI state gets the stored
                // categories when the server reports no update is needed, or the server's items
                // when it does, and in that case the partnership is also replaced.
                val result = value as Result<*>
                val cache = this.first as PaymentRegionCache
                cache.log("loadFromServer res=" + result.javaClass.simpleName)
                val storage = cache.storage
                val state = cache.state
                if (result is Success<*>) {
                    val response = result.data as SyncResponse
                    cache.log("updateFromServer " + response.javaClass)
                    if (!response.needUpdate) {
                        val categories = (storage.currentState() as ContentState).items
                        state.post(LoadedState(categories))
                    } else {
                        cache.partnership = response.partnership
                        state.post(LoadedState(response.items as List<Any?>))
                    }
                    // A missing server hash falls back to the hash captured in slot three.
                    var hash = response.hash
                    if (hash == null) {
                        hash = this.third as String?
                    }
                    val updateDate: Long = System.currentTimeMillis()
                    // The categories saved to the cache are read again from storage, not from the
                    // response.
                    val categories = (storage.currentState() as ContentState).items
                    val partnership = cache.partnership
                    val categoryCode = this.second as String
                    CacheData(categoryCode, hash, updateDate, categories, partnership)
                    val cacheStorage = cache.cacheCleaner
                    val payload = CategoriesCache(categories as List<ServiceItem>, partnership)
                    cacheStorage.cacheData = CacheData(categoryCode, hash, updateDate, categories, partnership)
                    // The file key is the letter r plus the category code, so code 42 is stored
                    // under r42 as JSON holding the data, hash and update time.
                    val key = "r" + categoryCode
                    val json = JSObject(null as String?)
                    json.put("data", payload)
                    json.putString("hash", hash)
                    json.putLong(updateDate, "updateDate")
                    (cacheStorage.fileSink as FileSink).putString(key, json.toString())
                    // The update info keeps the same time and hash that were written to the file.
                    cache.updateInfo = CategoriesUpdateInfo(updateDate, hash)
                } else {
                    if (result !is Failure<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    // On failure the last stored items are kept in FailedState alongside the
                    // error.
                    state.post(
                        FailedState(
                            (storage.currentState() as ContentState).items,
                            result.error
                        )
                    )
                }
                (this.fourth as TargetHolder).setResult(Unit)
                // The TargetHolder in slot four is completed with Unit after both the success and
                // the failure path.
                return Unit
            }
            24 ->  {
                // Kind 24 passes the new text field value, the previous value, the max length, the
                // filter and the all-caps flag to transformValue and stores what it returns. The
                // state can therefore hold something other than what was typed, and the optional
                // slot-four callback is passed along.
                val state = this.first as MutableStateHolder<ItemParams>
                val oldValue = state.value
                val maxLength = (this.second as ComponentConfig).maxLength
                val model = this.third as BaseInputUiModel
                state.value = ReaderUtils.transformValue(
                    value as ItemParams,
                    oldValue,
                    maxLength,
                    model.filter,
                    model.isAllCaps,
                    this.fourth as Function1<ItemParams, Unit>?
                )
                return Unit
            }
            25 ->  {
                // Kind 25 delegates to the transfer flow's transaction-result handler and returns
                // its result.
                return TransferProcessFlow.onTransactionResult(
                    this.first as TransferProcessFlow,
                    this.second as TransactionData?,
                    this.third as String?,
                    this.fourth as String?,
                    value as ExecuteScope?
                )
            }
            26 ->  {
                // Kind 26 delegates tab selection to RecipientTabsView, with both optional tabs
                // and the callback, and passes the selected string last.
                return RecipientTabsView.onTabSelected(
                    this.first as RecipientTabsView,
                    this.second as CardTab?,
                    this.third as TabChangeCallback?,
                    this.fourth as PhoneTab?,
                    value as String?
                )
            }
            27 ->  {
                // Kind 27: losing focus reformats the amount text from the BigDecimal using the
                // model's decimal separator, while gaining focus leaves the text unchanged. The
                // optional callback sees both kinds of change.
                val focused = value as Boolean
                if (!focused) {
                    val separator = (this.second as InputSum2Model).filter.decimalSeparator
                    (this.fourth as MutableStateHolder<String>).value = ContextUtils.formatAmount(
                        this.first as BigDecimal?,
                        separator
                    )
                }
                val onFocusChanged = this.third as Function1<Boolean, Unit>?
                if (onFocusChanged != null) {
                    onFocusChanged.invoke(focused)
                }
                return Unit
            }
            28 ->  {
                // Kind 28 passes the text to the optional callback, then classifies the input as
                // clipboard or manual using the previous length held in focusState.
                val event = value as ValuePair<Boolean, String>
                val onTextChanged = this.first as Function1<String, Unit>?
                if (onTextChanged != null) {
                    onTextChanged.invoke(event.second)
                }
                val length = event.second.length
                val view = this.second as DomesticCardView2
                view.sourceType = if (CardInputTracker.isPasted(length, view.focusState)) "card-clipboard" else "manual-card"
                // The new length is stored only after the check, so the next call compares against
                // this one.
                view.focusState = event.second.length
                (this.third as CardNumberFieldBinding).cardNumberField.updateStartIcon()
                val account = view.account
                (this.fourth as VectorWidgetListener)
                    .invoke((account as TargetAccount.DomesticCard).copy())
                return Unit
            }
            else -> {
                // Every kind not matched above, including negative values and values over 28,
                // lands here as a bill-selection toggle. The calculator and view are updated, and
                // a payments event logs slot three's string, the fragment's analytics params and
                // the new selection.
                val event = value as ValuePair<Boolean, Boolean>
                val selected: Boolean = event.second
                val calculator = first as AttributeCalculator
                calculator.setSelected(selected)
                val view = second as BillPaymentView
                view.setTotalAmount(calculator.attributePack.totalAmount)
                view.setBillDetailsVisible(event.second)
                val logger = ElementViewFactory.sharedComponent
                val params = (fourth as PaymentPageFragment).getAnalyticsParams().values.toMap()
                logger.log(
                    PaymentsEvent(
                        third as String?,
                        params,
                        event.second
                    )
                )
                return Unit
            }
        }
    }

    /**
     * Builds a kind 9 callback from the PIN credentials, the success callback, the activity used
     * for a key-store reset and the error callback, in slot order.
     */
    constructor(credentials: CredentialsStore, onSaved: () -> Unit, activity: BaseActivity, onError: (AuthErrorKind) -> Unit) {
        this.kind = 9
        this.first = credentials
        this.second = onSaved
        this.third = activity
        this.fourth = onError
    }

    /**
     * Builds a kind 5 callback. The parameter order differs from the slot order: the analytic data
     * goes into slot four, and the error, activity and fragment take slots one to three.
     */
    constructor(analyticData: TargetAnalyticData, error: BaseError, activity: BaseActivity, fragment: e0_2) {
        this.kind = 5
        this.fourth = analyticData
        this.first = error
        this.second = activity
        this.third = fragment
    }

    /**
     * General constructor for every other kind. kind comes last and is not checked against what
     * the slots hold.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
