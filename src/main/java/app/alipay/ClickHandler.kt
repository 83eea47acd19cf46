/*
 * Packs an integer kind and up to four untyped slots into a no-argument function, so one object
 * can stand for many unrelated click or completion actions. The constructors only fill the slots,
 * and nothing runs until invoke. invoke switches on kind, casts each slot to the type that branch
 * expects and does that branch's work. Most branches either hand off to a static completion helper
 * on an auth result callback type and return its result, or act on fragments, dialogs, form fields
 * or view models and return Unit. Branches 6 and 24 instead return a value built from text. A slot
 * whose type does not fit its kind makes invoke throw ClassCastException.
 */
package app.alipay

import android.content.Context
import app.analytics.payments.PaymentsEvent
import app.chat.action.Action
import account5.AlertData
import app.chat9.MessengerMessagesFragment
import app.chat9.SubhistoryFragment
import app.colorlabel.ItemsField
import app.common.TextUtils2
import app.counter.CounterUiModel
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.deferred2.DeferredValue
import app.di3.SwitchLambda
import app.di4.ComponentHolder
import app.dialog2.DialogEvent
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.document.ConfigValueSupplier as ConfigValue
import app.documents.DocumentManager
import app.entrance.web.EntranceSpaWebFragment
import app.fetch.AuthToken
import app.flow.async.BaseActivity
import app.flow.callbacks.MiniAppBase as AuthRoute
import app.flow.callbacks.BarcodeFlowContinuation
import app.flow.callbacks.BarcodeRoute
import app.flow.callbacks.OpenTicketPaymentLambda
import app.flow.callbacks.TicketPaymentAuthParams
import app.form.AttributeCalculator
import app.form.BillingController
import app.form.FormField
import app.form.ParamPath
import app.form2.AddParameter
import app.form2.SelectListData
import app.form2.UsageSummary
import app.fragment3.DsInputHolder
import app.host.HostActivity
import app.image3.BundleUtils
import textfield2.ComponentConfig
import app.input.model.BaseInputUiModel
import app.input.model.InteractionState
import app.json.JSObject
import androidx.compose.ui.text.input.TextFieldValue as ItemParams
import androidx.compose.ui.text.TextRange
import app.marker.OPayMiniAppBase
import app.masking.PatternMasker
import app.messenger.MessengerFragment
import app.miniapp5.ExternalCardMiniApp
import app.model4.EnablableItem
import analytics9.TargetAnalyticData as NavigationContext
import app.chat.model2.DeepLink2
import app.navigation3.UrlOpener
import app.navigation5.ResultCallbackDispatcher
import app.parcel.factory.BillDetailsFragmentNew as BillDetailsFragment3
import payments.ui.PaymentPageFragment as FlowPageFragment // the page FieldKind hands kind 11 (third slot)
import app.parcel.factory.FenveToArgs
import app.parcel.factory.TicketsViewModel
import app.parcel14.ReceiptAuthTarget
import app.parcel2.SmsRequest
import payment.PaymentTicketsArg
import app.payment.model.SelectOptionsConfig as ActionElement
import app.payment.model.ActionExtension
import app.payment.model.Element2
import app.payment.model.JobHolder
import payments.ui.PaymentPageFragment
import qrpayment.QrPaymentMiniappBase
import ui.stepper.StepperTexts
import app.stub.QrBillTarget as QrBillLauncher
import app.stub.QrScanTarget as QrScanLauncher
import app.alipay.AlipayNativeTarget as AlipayNativeLauncher
import app.alipay.AlipayLandingTarget as AlipayLandingLauncher
import app.alipay.AlipayTarget as AlipayLauncher
import fenveto.FenveToBackdropFragment
import transfer.bill.ui.AbstractTransferBillDialog
import app.transfers.di.TransfersComponentHolder
import app.coroutine.resume.AbstractTransfersReceiptDialog
import app.ui.actions3.StepperAction
import app.ui.actions3.StepperState
import app.ui.compose6.ActionRunner
import app.ui.fields.CallbackDispatcher
import app.ui.helpers.UiHelpers
import app.ui.helpers.setSmsProcessResultListener
import app.ui.helpers.showSmsProcessDialog
import app.ui.helpers.updateTextFieldValue
import description.DescriptionData
import webbridge.events.FragmentTextHolder
import web.miniapp.DravoLixFragment3
import app.webview.permissions.FragmentUrlHolder

import kotlin.NoWhenBranchMatchedException

import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy
import kz.garroro.domestic_transfers.legacy_transfers.presentation.views.components.TransfersBillLayoutWidget
import kz.garroro.mobile.config.navigations.AlipayLandingTarget
import kz.garroro.mobile.config.navigations.AlipayNativeTarget
import kz.garroro.mobile.ers.navigation.ErsTarget
import kz.garroro.mobile.external_card.config.target.ExternalCardTarget
import kz.garroro.mobile.opay.impl.config.target.OPayTarget
import app.stub.QrBillTarget
import app.stub.QrScanTarget
import kz.garroro.qr_payment.target.QrPaymentTarget

/** Deferred action; [kind] selects which of the bundled actions [invoke] runs. */
class ClickHandler : () -> Any? {
    /**
     * Picks the branch in invoke. Values 0 to 26 have their own branches, and every other value,
     * including negatives, falls to the final branch.
     */
    val kind: Int
    /**
     * The four slots carry no types; what each must hold depends on kind, and every branch casts
     * them without checking.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(activity: BaseActivity, route: AuthRoute, navigation: NavigationContext, item: EnablableItem, kind: Int) {
        // Stores the arguments in slot order, first to fourth, and takes kind from the caller.
        this.kind = kind
        first = activity
        second = route
        third = navigation
        fourth = item
    }

    /**
     * Fixes kind to 1, whose branch reads the activity from first, the launcher from second,
     * navigation from third and the lazy value from fourth.
     */
    constructor(activity: BaseActivity, navigation: NavigationContext, launcher: AlipayNativeLauncher, lazyValue: Lazy<*>) {
        kind = 1
        first = activity
        third = navigation
        second = launcher
        fourth = lazyValue
    }

    /**
     * The arguments do not land in declaration order: owner goes to second, data to first, payload
     * to fourth and extra to third. For kind 26, for example, the caller passes the messages
     * fragment as owner, the alert data as data, the action as payload and the message string as
     * extra.
     */
    constructor(owner: Any?, data: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        second = owner
        first = data
        fourth = payload
        third = extra
    }

    /**
     * Fixes kind to 19; the activity and navigation are used only if the opener resolves the link.
     */
    constructor(opener: UrlOpener, link: DeepLink2, activity: BaseActivity, navigation: NavigationContext) {
        kind = 19
        second = opener
        fourth = link
        first = activity
        third = navigation
    }

    /**
     * The casts happen inside each branch, so a slot of the wrong type is caught only when the
     * action runs, not when it is built.
     */
    override fun invoke(): Any? {
        // The serializer is fetched for every kind, but only branches 4 and 12 use it, to turn the
        // JSON string in fourth into an SmsRequest.
        val mapper = SmsRequest.SERIALIZER

        when (kind) {
            // Branches 0, 2, 3, 5, 14, 15, 21, 22 and 23 share one layout: launcher or mini app in
            // second, activity or host in first, navigation in third and callback in fourth. Each
            // returns whatever its callback type's static completion helper returns.
            0 -> {
                val callback = fourth as AlipayLandingTarget.AuthResultCallback
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                return AlipayLandingTarget.AuthResultCallback.completeAuthLaunch(second as AlipayLandingLauncher, activity, callback, navigation)
            }
            1 -> {
                val activity = first as BaseActivity
                // The activity's actor must be an ActivityTaskScheduler, or the cast below throws.
                val actor = activity.actor
                val lazyValue = fourth as Lazy<*>
                val navigation = third as NavigationContext
                // The task is queued on the actor rather than run inline, and invoke returns Unit
                // without waiting for it.
                val launcher = second as AlipayNativeLauncher
                (actor as ActivityTaskScheduler).launchTask { FlowParamsCoroutine(activity, navigation, launcher, lazyValue) }
                return Unit
            }
            2 -> {
                val callback = fourth as AlipayNativeTarget.AuthResultCallback
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                return AlipayNativeTarget.AuthResultCallback.completeAuthLaunch(second as AlipayNativeLauncher, activity, callback, navigation)
            }
            3 -> {
                val callback = fourth as AlipayLauncher.AuthResultCallback
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                return AlipayLauncher.AuthResultCallback.completeAuth(second as AlipayLauncher, activity, callback, navigation)
            }
            4 -> {
                // The holder comes from the fragment's lazily held SMS process state. The hint
                // from third is written onto it before the same holder is wrapped in the result
                // listener.
                val holder = (second as EntranceSpaWebFragment).smsProcessState.value as FragmentTextHolder
                val processId = first as String
                holder.hint = third as String
                val json = fourth as String
                // A JSON payload that does not deserialize to an SmsRequest makes this cast throw.
                val request = mapper.invoke(JSObject(json)) as SmsRequest
                val listener = SwitchLambda(holder, 28)
                val fragment = holder.fragment
                // The result listener is registered before the dialog is shown, so the dialog has
                // a receiver from the moment it opens.
                fragment.setSmsProcessResultListener(listener)
                fragment.showSmsProcessDialog(processId, request)
                return Unit
            }
            5 -> {
                val callback = fourth as OPayTarget.AuthResultCallback
                val navigation = third as NavigationContext
                val host = first as HostActivity
                // Unlike most auth branches, this one needs a HostActivity in first, not a
                // BaseActivity.
                return OPayTarget.AuthResultCallback.onCompleteAction(second as OPayMiniAppBase, host, callback, navigation)
            }
            6 -> {
                // The type is read from second and the count from first. For the first counter
                // type, counts up to 99 are shown as numbers (42 gives "42"), while anything
                // above, such as 100 or 150, is replaced by the string in fourth. The second type
                // always shows the string in third. A type ordinal above 1 throws
                // NoWhenBranchMatchedException.
                val text = when ((second as CounterUiModel).type.ordinal) {
                    0 -> {
                        val count = (first as CounterUiModel).count
                        if (count > 99) fourth as String else count.toString()
                    }
                    1 -> third as String
                    else -> throw NoWhenBranchMatchedException()
                }
                return text
            }
            7 -> {
                val route = second as BarcodeRoute
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                val item = fourth as EnablableItem
                // The continuation built from all four slots becomes the activity's content, and
                // invoke yields Unit rather than any result.
                activity.setContent(BarcodeFlowContinuation(route, navigation, activity, item, null))
                return Unit
            }
            8 -> {
                val params = second as TicketPaymentAuthParams
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                val item = fourth as EnablableItem
                // Same pattern as branch 7, but with ticket payment auth params in second.
                activity.setContent(OpenTicketPaymentLambda(params, navigation, activity, item, null))
                return Unit
            }
            9 -> {
                // Logs a payments event keyed by the form field in first, with analytics data for
                // the bill page's controller. If the fragment has no flow or logger, logging is
                // skipped, but the field updates below still run.
                val fragment = second as BillDetailsFragment3
                fragment.flow?.logger?.onResult(PaymentsEvent(1, 1, (first as FormField).key,
                        fragment.flow?.getAnalyticsData(fragment.billArgs.pageIndex.controllerId)))
                val summary = fourth as UsageSummary
                // The limit field takes the previous readings from the summary in fourth.
                fragment.binding?.limitField?.setFieldValue(summary.previousReadings)
                val calculator = third as AttributeCalculator
                // The calculator's previous readings are updated before readingsDifference and
                // amount are read. Any value the calculator derives from them is therefore taken
                // after the update.
                calculator.previousReadings?.setValue(summary.previousReadings)
                fragment.binding?.maxField?.setFieldValue(calculator.readingsDifference)
                fragment.binding?.amountField?.setFieldValue(calculator.amount.data.value)
                fragment.binding?.toggle?.setChecked(true)
                // Set even when binding is null, since only the view updates go through safe
                // calls.
                fragment.lastPaidApplied = true
                return Unit
            }
            10 -> {
                val dialog = second as AbstractTransfersReceiptDialog
                // When the dialog's actor has no context, no document is opened, but the widget is
                // still removed below.
                val context = (dialog.actor as ActivityTaskScheduler).getContextOrNull()
                val widget = first as TransfersBillLayoutWidget
                if (context != null) {
                    val component = ComponentHolder.getComponent()
                    val code = fourth as String
                    // Turns the code in fourth into a config value. The title from third is passed
                    // to openDocument twice, and the other arguments are fixed.
                    val config = ConfigValue.fromCode(code)
                    val documentManager = component.documentManager as DocumentManager
                    val title = third as String
                    MessengerFragment.openDocument(documentManager, context, widget, title, config, title, null, 0, 224)
                }
                // Runs on both paths, so the widget leaves the dialog whether or not a document
                // was opened.
                dialog.binding.content.removeView(widget)
                return Unit
            }
            11 -> {
                val field = second as FormField
                val initialValue = field.initialValue
                // The title prefers the localized text of the field's initial value. It falls back
                // to the label of the element in first when there is no initial value or it has no
                // text, and it may still end up null.
                var title: String? = initialValue?.getLocalizedText()
                if (initialValue == null || title == null) {
                    val label = (first as Element2).label
                    title = label?.getLocalizedText()
                }
                val valueType = field.model.valueType
                // Only an ItemsField value type supplies ticket items; any other type yields an
                // empty list.
                val params = (valueType as? ItemsField)?.items ?: emptyList()
                val paramPath = fourth as ParamPath
                val ticketsScreen = TicketsViewModel()
                // The new tickets view model gets its args here and is then handed to the flow
                // manager of the page in third inside a transaction. If that page has no flow or
                // manager, nothing is shown.
                ticketsScreen.setArgs(FenveToArgs(params, title, paramPath))
                (third as FlowPageFragment).flow?.flowManager?.executeTransaction(CallbackDispatcher(ticketsScreen, 14))
                return Unit
            }
            12 -> {
                // Mirrors branch 4 step for step, on a different fragment and holder type and with
                // its own listener variant.
                val holder = (second as DravoLixFragment3).smsProcessDelegateLazy.value as FragmentUrlHolder
                val processId = first as String
                // Chosen: the process key goes in url, the holder's one mutable field (kind 4's twin
                // FragmentTextHolder likewise has only hint).
                holder.url = third as String
                val json = fourth as String
                val request = mapper.invoke(JSObject(json)) as SmsRequest
                val listener = SwitchLambda(holder, 23)
                val fragment = holder.fragment
                fragment.setSmsProcessResultListener(listener)
                fragment.showSmsProcessDialog(processId, request)
                return Unit
            }
            13 -> {
                // The previous value is empty text, and the new value is the current interaction
                // text with the cursor after its last character. For "abc", for example, the range
                // is 3 to 3, so updateTextFieldValue receives a change from empty to the whole
                // text.
                val itemA = ItemParams("", TextRange.Zero)
                val text = (second as InteractionState).value
                val itemB = ItemParams(text, TextRange(text.length, text.length))
                val limit = (first as ComponentConfig).limit
                val model = fourth as BaseInputUiModel
                // Passes the config limit, the model's filter and all-caps flag, and the callback
                // in third, which must be a one-argument function.
                updateTextFieldValue(itemA, itemB, limit, model.filter, model.isAllCaps, third as (Any?) -> Any?)
                return Unit
            }
            14 -> {
                val callback = fourth as QrBillTarget.AuthResultCallback
                val navigation = third as NavigationContext
                return QrBillTarget.AuthResultCallback.completeAuth(second as QrBillLauncher, first as BaseActivity, callback, navigation)
            }
            15 -> {
                val callback = fourth as QrScanTarget.AuthResultCallback
                val navigation = third as NavigationContext
                return QrScanTarget.AuthResultCallback.completeAuth(second as QrScanLauncher, first as BaseActivity, callback, navigation)
            }
            16 -> {
                // The cell title is a string resource of the page in first.
                val string = (first as PaymentPageFragment).getResources().getString(2131952676)
                // Formats the controller's total amount in KZT, with the false flag passed through
                // unchanged.
                val amount = CurrencyFormatter.formatCurrency((fourth as BillingController).data.totalAmount, Currency.KZT, false)
                val description = (third as Element2).description
                // A missing description leaves the cell's description text null, and the two false
                // flags go into DescriptionData unchanged.
                val descriptionText: String? = if (description != null) description.getLocalizedText() else null
                val data = DescriptionData(string, amount, descriptionText, false, false)
                (second as DsCellHeavy).setData(data)
                return Unit
            }
            17 -> {
                val page = second as PaymentPageFragment
                val flow = page.flow
                val paramPath = fourth as ParamPath
                // Logs the event named by the string in first with the controller's analytics
                // data, defaulting to an empty map. If the page has no flow or logger, logging is
                // skipped.
                flow?.logger?.onResult(PaymentsEvent(first as String,
                        page.flow?.getAnalyticsData(paramPath.controllerId) ?: emptyMap(), 25))
                val flow1 = page.flow
                // Each step re-reads page.flow and allows for null. A page without a flow
                // therefore yields a null parameter, element and action data instead of throwing.
                val parameter = flow1?.getParameter(paramPath.paramId, paramPath.controllerId)
                val flow2 = page.flow
                val element = flow2?.getElement(page.pageIndex, paramPath.paramId)
                val extension = element?.extension
                val actionElement = extension as? ActionElement
                val action = actionElement?.search
                val actionId = action?.action
                val flow3 = page.flow
                // Action data is looked up only when the element's extension is a select options
                // config whose search carries an action id. Otherwise it is null, and the search
                // parameters below become an empty list.
                val actionData = if (actionElement != null && action != null && actionId != null && flow3 != null)
                    flow3.getActionData(page.pageIndex, actionId) else null
                // Each parameter id named by the action data becomes an AddParameter carrying that
                // parameter's current value in the page's controller, or null if the parameter is
                // not found.
                val list = actionData?.parameters?.map { parameterId ->
                    val flow4 = page.flow
                    val addedParameter = flow4?.getParameter(parameterId, page.pageIndex.controllerId)
                    val value = addedParameter?.model?.value
                    AddParameter(parameterId, value)
                }
                val list1 = list ?: emptyList()
                val flow4 = page.flow
                val pageData = flow4?.getPageData(page.pageIndex)
                // The title prefers the page label and then the controller's template header
                // label. Both can be absent, which leaves it null.
                var title: String? = pageData?.label?.getLocalizedText()
                if (title == null) {
                    val flow5 = page.flow
                    title = if (flow5 != null) {
                        val templateHeader = flow5.getTemplateHeader(page.pageIndex.controllerId)
                        if (templateHeader != null) templateHeader.label?.getLocalizedText() else null
                    } else null
                }
                val parameterId = paramPath.paramId
                val pageIndex = page.pageIndex
                // The data type comes only from an ActionExtension on the action data; any other
                // extension gives null.
                val jobHolder = actionData?.actionExtension as? ActionExtension
                val jobLabel = jobHolder?.dataType
                // No pagination on the select options means a page size of 0.
                val maxCount = actionElement?.pagination?.size ?: 0
                val selectedAction = actionElement?.search
                // items starts as a fresh empty list, and options fall back to empty when the
                // parameter has none.
                val selectListData = SelectListData(title = title, hint = null, paramId = parameterId, pageIndex = pageIndex, element = element, searchParams = list1, dataType = jobLabel, pageSize = maxCount, search = selectedAction, items = ArrayList(),
                        options = parameter?.model?.options ?: emptyList(), selectedValue = parameter?.model?.value)
                val flow5 = page.flow
                if (flow5 != null) {
                    // The geolocation is read from the config in third, which may be null, not
                    // from the element's own extension.
                    val location = (third as ActionElement?)?.search?.geolocation
                    flow5.showPaymentsSelectListFragmentRedesign(selectListData, location)
                }
                return Unit
            }
            18 -> {
                // Uses the same title rule as branch 11, but opens the tickets as a backdrop
                // fragment on the child fragment manager of the page in fourth instead of through
                // the flow.
                val field = second as FormField
                val initialValue = field.initialValue
                var title: String? = initialValue?.getLocalizedText()
                if (initialValue == null || title == null) {
                    val label = (first as Element2).label
                    title = label?.getLocalizedText()
                }
                val transaction = (fourth as PaymentPageFragment).childFragmentManager.beginTransaction()
                val valueType = field.model.valueType
                val tickets = (valueType as? ItemsField)?.items ?: emptyList()
                // These three keys name the fragment's arguments. The param path comes from third
                // here, whereas branch 11 reads it from fourth.
                val pairs = arrayOf<Pair<String, Any?>>(
                        Pair("kz.garroro.mobile.FenveToBackdrop#tickets", PaymentTicketsArg(tickets)),
                        Pair("kz.garroro.mobile.FenveToBackdrop#title", title),
                        Pair("kz.garroro.mobile.FenveToBackdrop#param_path", third as ParamPath)
                )
                val fragment = FenveToBackdropFragment()
                fragment.arguments = BundleUtils.toBundle(*pairs)
                // The same string serves as the fragment tag and the back-stack name, so popping
                // that entry removes the backdrop. commit only schedules the transaction, so the
                // fragment attaches later.
                transaction.add(fragment, "kz.garroro.mobile.FenveToBackdrop#TAG")
                transaction.addToBackStack("kz.garroro.mobile.FenveToBackdrop#TAG")
                transaction.commit()
                return Unit
            }
            19 -> {
                // When nothing resolves the deep link in fourth, nothing is opened and invoke
                // still returns Unit.
                val opened = (second as UrlOpener).resolve(fourth as DeepLink2)
                if (opened != null) {
                    val activity = first as BaseActivity
                    // The activity target is resolved from the same activity that is opening the
                    // link.
                    opened.open(activity, true, UiHelpers.resolveActivityTarget(activity), third as NavigationContext, null)
                }
                return Unit
            }
            20 -> {
                // Same steps as branch 10, but for the other transfer bill dialog and widget
                // types. It uses the transfers component and removes the widget from rootLayout.
                val dialog = second as AbstractTransferBillDialog
                val context = (dialog.actor as ActivityTaskScheduler).getContextOrNull()
                val widget = first as kz.garroro.mobile.transfers.main.views.TransfersBillLayoutWidget
                if (context != null) {
                    val component = TransfersComponentHolder.getComponent()
                    val code = fourth as String
                    val config = ConfigValue.fromCode(code)
                    val documentManager = component.documentManager as DocumentManager
                    val title = third as String
                    MessengerFragment.openDocument(documentManager, context, widget, title, config, title, null, 0, 224)
                }
                dialog.binding.rootLayout.removeView(widget)
                return Unit
            }
            21 -> {
                val callback = fourth as QrPaymentTarget.AuthResultCallback
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                return QrPaymentTarget.AuthResultCallback.invokeOnComplete(second as QrPaymentMiniappBase, activity, callback, navigation)
            }
            22 -> {
                val callback = fourth as ErsTarget.ReceiptAuthResultCallback
                val navigation = third as NavigationContext
                val activity = first as BaseActivity
                return ErsTarget.ReceiptAuthResultCallback.launchCompletionFlow(second as ReceiptAuthTarget, activity, callback, navigation)
            }
            23 -> {
                val callback = fourth as ExternalCardTarget.AuthResultCallback
                val navigation = third as NavigationContext
                // Like branch 5, this needs a HostActivity in first.
                val host = first as HostActivity
                return ExternalCardTarget.AuthResultCallback.onAuthCompleted(second as ExternalCardMiniApp, host, callback, navigation)
            }
            24 -> {
                val texts = first as StepperTexts
                val action = fourth as StepperAction
                val state = third as StepperState
                val ordinal = action.ordinal
                // The action's ordinal picks one of the three labels in first; any other ordinal
                // throws NoWhenBranchMatchedException.
                val label = when (ordinal) {
                    0 -> texts.increaseText
                    1 -> texts.decreaseText
                    2 -> texts.deleteText
                    else -> throw NoWhenBranchMatchedException()
                }
                // When the state in third is DISABLED, a space and the disabled text are appended
                // to the label. Otherwise the empty suffix leaves the label unchanged.
                val text = TextUtils2.concat2(label, if (state == StepperState.DISABLED) " " + texts.disabledText else "")
                // The combined text and the Context from second go to PatternMasker, and its
                // result becomes invoke's return value.
                return PatternMasker.mask(12, second as Context, text, null)
            }
            25 -> {
                val tokenValue = first as String
                val token = AuthToken(tokenValue)
                // The token string from first is wrapped in AuthToken and passed to the function
                // in second, whose result must be a DeferredValue.
                val deferred = (second as (AuthToken) -> Any?).invoke(token) as DeferredValue
                val input = third as DsInputHolder
                val callback = ResultCallbackDispatcher(input, 17)
                val actor = fourth as ActorContextElement
                // The runner pairs the deferred value with a dispatcher over the input holder from
                // third. It is given to the actor in fourth, which must also be an
                // ActivityTaskScheduler.
                val runner = ActionRunner(20, callback, deferred)
                (actor as ActivityTaskScheduler).runOrPost(runner)
                return Unit
            }
            26 -> {
                val viewModel = (second as MessengerMessagesFragment).messagesViewModel
                val title = (first as AlertData).title
                val label = (fourth as Action).label
                val message = third as String
                // The dialog event is built from the alert title in first, the action label in
                // fourth and the message in third, and the messages view model handles it.
                viewModel.handleEvent(DialogEvent(title, label, message))
                return Unit
            }
            else -> {
                // Every kind not matched above, not only 27, reaches this branch and is cast as a
                // subhistory dialog request built the same way as branch 26.
                val viewModel = (second as SubhistoryFragment).viewModel
                val title = (first as AlertData).title
                val label = (fourth as Action).label
                val message = third as String
                viewModel.handleEvent(DialogEvent(title, label, message))
                return Unit
            }
        }
    }
}
