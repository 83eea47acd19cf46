/*
 * Dispatches one single-argument callback to one of thirty behaviours chosen by classId. name and
 * callable hold the two values that behaviour captured, and p1 is the value passed at call time.
 * The branches cover payment parameter views, transfer amount entry and validation results,
 * relatives alerts in settings, subscription toggles, accessibility semantics, web page
 * navigation, face-check confirmation, user property database access, a highlight draw modifier,
 * selection alerts and contact lookups. Branches 6, 20, 21, 22, 23 and 24 return their own result;
 * every other branch acts through side effects and the call returns Unit. Each branch casts its
 * arguments to the types it expects, so whoever creates an instance must pair a classId with
 * matching arguments or the cast throws ClassCastException.
 */
package ui

import actors.ContextActor
import app.chat.db.EntityInsertAdapter2 as InsertAdapter
import adapters.UpdateAdapter
import alertbuttons.ErrorButton
import app.ui.dialog.ViewUtils as AlertExtensions
import alertparts.AlertText
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.ParcelableBase as AlertResult
import app.barcode.ItemsResult
import app.alert.LinkAction as LinkResult
import analytics.AnalyticParams
import analytics9.TargetAnalyticData
import analytics.client.AnalyticsClient
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import animation.AnimatedValue
import bills.BillFragment
import bills.BillState
import bills.BillSubscriptionFragment
import model.mode.ButtonState
import checkout.CheckoutFragment
import base.error.CheckoutResult
import checkoutevents.CheckoutEvent
import common.ListCallback
import common.UrlUtils
import app.transfers.confirm.DsConfirmFragment
import confirm.FaceCheckAlertAction
import app.contacts.viewmodel.ContactsViewModel
import contactsdata.ContactsResponse
import app.ui.items.Contact
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutils.StatementUtils
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as DrawContentScope
import app.analytics20.UserProperty
import entities.UserPropertyUpdate
import errors.ErrorSheet
import events.ValueEvent
import flowbuilder.FlowBuilder
import geometry.SizeValue
import graphics.ColorValue
import graphics.LinearBrush
import app.banner3.AvatarSize as IconSize
import inputs.ResettableInput
import inputsum.state.FilterKind as InputSumState
import app.json.JSObject as JsonData
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core_ui.common.widgets.views_redesign.promo.PromoWidgetRedesign
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core_resources.R
import kz.garroro.mobile.messenger.messages.api.flow.MessengerMessagesFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import logging.EventLogger
import logging.Loggers as Logs
import messengerargs.MessengerArgs
import navigation.MiniAppParams
import navigation.Routes
import numbers.Amounts
import offsets.Offsets
import paymentevents.PaymentEvent
import paymentmodel.DebtParameter
import paymentmodel.PaymentParameter
import paymentmodel.PaymentRequestHandler
import payments.ui.PaymentPageFragment
import paymentparams.PaymentParametersFragment
import app.ui.fields.PaymentDetailsView as DebtView
import paymentviews.InputParameterView
import paymentviews.SelectParameterView
import process.CancelledProcess
import app.facecheck.event.ErrorProcessNone
import app.facecheck.event.FailedProcess
import process.SuccessProcess
import processresult.ProcessResultData
import app.banners.PromoItem
import promo.PromoModel
import proxy.ProxyBank
import relatives.ItemKind
import relatives.Relative
import app.banners.SettingsItem
import results.ErrorKind
import actions.model.Failure
import results.FieldError
import analytics.report.OperationResult
import actions.model.Success
import sbp.SbpBank
import scenario.ScenarioParser
import app.events3.ScreenEvent
import sections.Section
import selection.SelectionFragment
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import settingsactions.OpenRelatives
import settingsactions.RunScenario
import settingsui.SettingsHandler
import sheetanalytics.SheetAnalytics
import sheetfactory.SheetFactory
import sheets.SheetModel
import sheetui.SheetLogger
import sources.ValueSource
import androidx.compose.runtime.State as MutableStateHolder
import storage.PropertiesDao
import app.analytics.db.UserPropertyDao as PropertiesStore
import app.barcode.SubscriptionNotificationWithTitle
import subscriptions.PaymentSubscriptionFragment
import toast.ToastProvider
import toastmodel.ToastMessage
import tracking.EventTracker
import app.transfer7.TransferItem
import transferlogging.TransferLogger
import transfermodel.AmountOption
import transfermodel.ContactData
import transfermodel.ContactItem
import transfermodel.ContactsRequest
import transfermodel.ContactsScreenState
import transfermodel.ContactsState
import transfermodel.ErrorEvent
import transfermodel.InvalidFieldsEvent
import transfermodel.ListItem
import transfermodel.TransferMethod
import transfermodel.TransferModel
import transfermodel.TransferProcess
import app.transfer.model3.TransferResult
import transferresultui.TransferResultFragment
import transfersdi.TransfersDi
import transferui.TransferFragment
import transferui.ValidationHeader
import typeevents.TransferTypeEvent
import validation.EmptyValidation
import app.transfer.model.ValidationData
import app.ui.dialog.ViewUtils as ViewExtensions
import app.ui.dialog.ViewUtils
import app.timeout.JsEvalAction as WebViewAction // the page view's script task (view, script, type), as WebPageView3 posts it
import kz.garroro.mobile.core.web.WebPageFragment
import britelin.WidgetEvent
import widgets.WidgetModel

// One callback class shared by several screens; classId selects which callback runs.
class Cancellable(val classId: Int, val name: Any?, val callable: Any?) : Function1<Any?, Any?> {
    /**
     * Any classId that is not listed, whether negative or above 28, runs the checkout result
     * branch at the end rather than failing.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // Branch 0: the event value is read as a Boolean that both marks the debt
                // parameter selected and sets the details visibility, so the two stay in step;
                // true gives VISIBLE and false gives GONE.
                val event = p1 as ValueEvent
                (name as DebtParameter).setSelected(event.value as Boolean)
                (callable as DebtView).setDebtDetailsVisible(if (event.value as Boolean) View.VISIBLE else View.GONE)
            }
            1 -> {
                // Branch 1: if the chosen parameter has an info description, that text goes into
                // the view; otherwise, including when p1 is null, the field shows the display text
                // of the captured parameter's current value.
                val view = name as SelectParameterView
                val description = (p1 as PaymentParameter?)?.info?.description
                if (description != null) {
                    view.setDescription(description)
                } else {
                    view.setFieldValue((callable as PaymentParameter).value?.displayText())
                }
            }
            // Branch 2: the typed string is stored on the parameter first and then mirrored into
            // the input view, so model and view hold the same text.
            2 -> {
                (name as PaymentParameter).setValue(p1 as String, true)
                (callable as InputParameterView).setFieldValue(p1)
            }
            3 -> {
                // Branch 3: builds a platform request whose title and agreement strings come from
                // the actor's context; if the actor is null or has no context, both strings are
                // null and the request is still sent.
                val fragment = name as PaymentPageFragment
                val actor = fragment.actor
                val title = (actor as ContextActor?)?.getContextOrNull()
                    ?.getString(kz.garroro.mobile.add_card.R.string.header_add_card_quote)
                val agreement = (actor as ContextActor?)?.getContextOrNull()
                    ?.getString(kz.garroro.mobile.core_resources.R.string.all_i_agree)
                val request = PlatformRequest(
                    actor,
                    title,
                    agreement,
                    Section.PAYMENTS,
                )
                // The result handler is attached before the request runs, so whatever the run
                // delivers can reach the captured PaymentRequestHandler.
                request.resultHandler = callable as PaymentRequestHandler
                fragment.runPlatformRequest(request)
                // The event is logged only when the fragment has a flow with a logger; otherwise
                // this step is skipped.
                fragment.flow?.logger?.log(PaymentEvent(25, '\u0000'))
            }
            4 -> {
                // Branch 4: runs on each edit of the transfer sum input and receives the raw text.
                val text = p1 as String
                val fragment = name as TransferFragment
                val selectedAmount =
                    ((fragment.state?.amountField?.source as ValueSource?)?.current() as AmountOption?)?.amount
                // The entry counts as valid only if it parses to the same amount as the currently
                // selected amount option; when parsing fails and no option is selected, both sides
                // are null and compare equal.
                val isValid = selectedAmount == Amounts.parse(text)
                (callable as DsInputSum).apply {
                    // On a mismatch the input returns to its default look, loses its hint and gets
                    // the error prefix for screen readers; on a match those properties are left as
                    // they were.
                    if (!isValid) {
                        state = InputSumState.DEFAULT
                        hasHint = false
                        contentDescriptionPrefix = fragment.getString(R.string.ds_input_sum_sr_error_prefix)
                    }
                    val state = fragment.state
                    // This runs after the validity check, so a model whose amount is not editable
                    // ends in DISABLED even when the text is invalid.
                    if (state != null && !state.model.amountEditable) {
                        this.state = InputSumState.DISABLED
                    }
                }
                // The accessibility text is rebuilt from the input's value and suffix through the
                // formatter string, and only while a binding exists.
                fragment.binding?.let {
                    val string = fragment.getString(R.string.sr_input_value_formatter)
                    ViewUtils.setAccessibilityText(
                        it.sumInput as DsInputSum,
                        String.format(string, (callable as DsInputSum).value, callable.suffix),
                    )
                }

                // Text that cannot be parsed skips both the amount update and the limit handling.
                // Example: with a limit minAmount of 1000, a parsed 1500 shows the limit informer
                // and dropdown, while 500 hides both; with no limit, neither is touched.
                Amounts.parse(text)?.let {
                    fragment.state?.setAmount(it)
                    fragment.state?.model?.limit?.let { limit ->
                        if (it >= limit.minAmount) {
                            fragment.showLimitInformer()
                            fragment.showLimitDropdown()
                        } else {
                            fragment.binding?.let { binding -> ViewExtensions.hide(binding.limitInformer as DsInformer) }
                            fragment.binding?.let { binding -> ViewExtensions.hide(binding.limitDropdown as DsDropdown) }
                        }
                    }
                }
            }
            5 -> {
                // Branch 5: handles the validation result for a transfer recipient and then
                // refreshes the amount and submit areas.
                val result = p1 as OperationResult
                val fragment = callable as TransferFragment
                if (result is Success<*>) {
                    val holder = name as PropertiesStore
                    val data = result.data as TransferResult
                    // primary takes precedence: a non-null primary is passed to the card view
                    // model, and only when it is null does a non-null secondary go to the phone
                    // view model; when both are null, neither is updated.
                    if ((holder.primary as String?) != null) {
                        fragment.cardViewModel().onLoaded(
                            ValidationData(8, data.title, data.subtitle, data.description, holder.primary as String)
                        )
                    } else if ((holder.secondary as String?) != null) {
                        fragment.phoneViewModel().validate(
                            ValidationData(8, data.title, data.subtitle, data.description, holder.secondary as String)
                        )
                    }

                    // Optional content is shown as a bottom sheet whose analytics are tagged
                    // transfers_checkout and use the flow's target analytic data when it exists.
                    data.content?.let { content ->
                        val sheetModel = SheetModel(ViewExtensions.toSheetContent(content))
                        val component = TransfersDi.component()
                        val trackerComponent = TransfersDi.component()
                        val targetAnalyticData = fragment.flow?.targetAnalyticData
                        val logger = SheetLogger(
                            component.analyticsClient as AnalyticsClient,
                            trackerComponent.eventTracker as EventTracker,
                            targetAnalyticData,
                        )
                        val sheet = SheetFactory.create(
                            sheetModel, null, SheetAnalytics(logger, "transfers_checkout"), null, null, 222
                        )
                        ViewUtils.showSheet(sheet, fragment.childFragmentManager)
                    }

                    // Optional validation data produces an alert with one button per field error,
                    // indexed in list order, and the alert is built with the id
                    // validationGoldCard.
                    data.validation?.let { validation ->
                        val alertBuilder = AlertBuilder()
                        alertBuilder.setTitle(ValidationHeader(validation, 1) as () -> String)
                        validation.description?.let {
                            alertBuilder.setDescription(AlertText(it, 22) as () -> String)
                        }
                        (validation.errors as Iterable<*>).forEachIndexed { index, error ->
                            AlertBuilder.addButton(alertBuilder, ErrorButton(fragment, error as FieldError, index, 2) as () -> AlertButton)
                        }
                        val alert = alertBuilder.build("validationGoldCard")
                        AlertExtensions.show(alert, fragment.childFragmentManager)
                    }

                    // Limits and user info from the result are written into state before the
                    // amount and submit areas are redrawn, so both render calls see the new
                    // values; user info is the only model field passed, and the other arguments
                    // are null.
                    fragment.state?.setLimits(data.limits)
                    fragment.state?.let {
                        it.model = TransferModel.update(
                            it.model, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, data.userInfo, -1073741825,
                        )
                    }
                    fragment.renderAmount()
                    fragment.renderSubmit()
                } else {
                    // A result that is neither a Success nor a Failure throws
                    // NoWhenBranchMatchedException.
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    // The field to clear follows the method at the picker's selected index: phone
                    // and card each get EmptyValidation, while any other type or a missing method
                    // clears nothing; the error is shown in every case.
                    val method = fragment.state?.model?.methods?.items
                        ?.get(fragment.methodPicker().selectedIndex) as TransferMethod?
                    val type = method?.type

                    if (type == "phone") {
                        fragment.phoneViewModel().validate(EmptyValidation)
                    } else if (type == "card") {
                        fragment.cardViewModel().onLoaded(EmptyValidation)
                    }

                    fragment.showError(result.error)
                }
            }
            6 -> {
                // Branch 6: hands step building for the mini-app params to the captured flow and
                // returns that result to the caller.
                return DravoLixFlow3.buildSteps(name as MiniAppParams, callable as DravoLixFlow3, p1 as FlowBuilder)
            }
            7 -> {
                // Branch 7: handles a tap on a settings item.
                val item = name as SettingsItem
                val handler = callable as SettingsHandler
                val flow = handler.flow

                // Relative items run a scripted alert; an item of any other kind opens the
                // relatives screen through the flow, and only if a flow exists.
                if (item.kind == ItemKind.RELATIVE) {
                    val resultList = (item.relatives as Iterable<Relative>).map { it.name }
                    // The remote config is used only when it contains relativeAlertScenario;
                    // otherwise the local config is used, even if it lacks that key.
                    val scenario = if (handler.remoteConfig()?.has("relativeAlertScenario") == true) {
                        handler.remoteConfig()
                    } else {
                        handler.localConfig()
                    }

                    // text stays empty when optString yields null. With names A, B and C, the
                    // many-form is formatted with A and B only; with one name the one-form gets
                    // that name, and with none it gets an empty string.
                    var text = ""
                    if (resultList.size > 1) {
                        scenario?.optString("relativeAlertDescriptionMany")?.let {
                            text = it.format(resultList[0], resultList[1])
                        }
                    } else {
                        scenario?.optString("relativeAlertDescriptionOne")?.let {
                            text = it.format((resultList.firstOrNull() as String?) ?: "")
                        }
                    }

                    // The formatted text is put into the scenario by replacing every
                    // relative_alert_description placeholder in its JSON string, matching case
                    // exactly because ignoreCase is false.
                    val scenarioJson = scenario?.optObject("relativeAlertScenario")?.toString()
                        ?.replace("relative_alert_description", text, false)
                    if (scenarioJson != null) {
                        val actions = JsonData(scenarioJson).getObjectArrayOptHidden("scenario", ScenarioParser)
                        // The scenario runs only if parsing yields at least one action and a flow
                        // exists; otherwise the tap has no effect.
                        if (actions != null && actions.isNotEmpty() && flow != null) {
                            flow.onSettingsAction(RunScenario(actions))
                        }
                    }
                } else {
                    flow?.onSettingsAction(OpenRelatives)
                }
            }
            8 -> {
                // Branch 8: a payment subscription toggle. Enabling shows enabledText with the
                // info icon and disabling shows disabledText with the error icon; no toast appears
                // when that text is null, but the fragment is told the new value either way.
                val enabled = p1 as Boolean
                val view = name as SubscriptionNotificationWithTitle
                val param = if (enabled) view.enabledText else view.disabledText

                param?.let {
                    ToastProvider.toaster.show(
                        ToastMessage(it, if (enabled) R.drawable.ic_info else R.drawable.ic_info_error)
                    )
                }
                (callable as PaymentSubscriptionFragment).onSubscriptionToggled(enabled)
            }
            9 -> {
                // Branch 9: fills Compose semantics for a bank entry from the bank's name; unlike
                // branch 16, it sets no role.
                ViewUtils.applySemantics(
                    p1 as SemanticsScope,
                    name as Context,
                    (callable as SbpBank).name,
                    12,
                )
            }
            10 -> {
                (p1 as MessengerMessagesFlow).init(name as MessengerArgs)
                p1.start(callable as TargetAnalyticData)
            }
            11 -> {
                // Branch 11: p1 lists the positions of promo items that have been viewed; a widget
                // model that is not a PromoModel is ignored.
                val positions = p1 as List<*>
                val promo = (name as WidgetModel) as? PromoModel
                if (promo != null) {
                    for (position in positions) {
                        // Each position is used as an index straight into promo.items, and an item
                        // without analytics sends no VIEWED event.
                        val index = (position as Number).toInt()
                        val items = promo.items
                        val analytics = (items[index] as PromoItem).analytics
                        if (analytics != null) {
                            (callable as PromoWidgetRedesign).eventListener?.onEvent(
                                WidgetEvent.VIEWED,
                                analytics.merge((items[index] as PromoItem).analytics).atPosition(index),
                                items[index],
                            )
                        }
                    }
                }
            }
            12 -> {
                // Branch 12: resetting one payment parameter input also resets each resettable
                // input whose parameter shares a group with it.
                val view = name as View
                (view as ResettableInput).reset()

                val fragment = callable as PaymentParametersFragment
                // The view's tag is the parameter key used to find its groups; each key in those
                // groups is resolved to a parameter, and the view tagged with that parameter's key
                // is reset when it is a ResettableInput.
                fragment.flow?.getGroupsByParam(view.tag.toString(), fragment.screenArgs().serviceKey)
                    ?.forEach { group ->
                        (group.keys as Iterable<String>).map { value ->
                            fragment.flow?.getParameter(value, fragment.screenArgs().serviceKey)
                        }.forEach { parameter ->
                            fragment.view?.findViewWithTag<View>(parameter?.key)?.let {
                                (it as? ResettableInput)?.reset()
                            }
                        }
                    }
            }
            13 -> {
                // Branch 13: sets the header cell text from the parameter description when there
                // is one, then sets an icon of size M only if the flow returns a header icon URL,
                // which is normalised first.
                val image = name as DsCellImage

                (p1 as PaymentParameter?)?.info?.description?.let {
                    image.setMainText(it)
                }
                val fragment = callable as PaymentParametersFragment
                val url = fragment.flow?.getHeaderIconUrl(fragment.screenArgs().serviceKey)
                    ?.let { UrlUtils.normalize(it) }
                if (url != null) {
                    image.setDisplayIcon(url)
                    image.setIconSize(IconSize.M)
                }
            }
            14 -> {
                // Branch 14: when p1 is true, a script task built from the localised header string
                // is posted to the page view's actor; when it is false, the call acts as back
                // navigation.
                val view = name as WebPageView3
                val isLoading = p1 as Boolean
                if (isLoading) {
                    val text = view.context.getString(R.string.header_accept_tickets)
                    (view.actor as ContextActor).postTask(WebViewAction(view, text, 2))
                } else {
                    val fragment = callable as WebPageFragment

                    // If the fragment's web view can go back, one page of history is popped; only
                    // when there is no history does the code try to leave the screen.
                    if (fragment.webPageView?.webView?.canGoBack() == true) {
                        view.webView?.goBack()
                    } else {
                        try {
                            // The back stack is popped only while the fragment is added, neither
                            // its state nor the parent manager's state has been saved, and the
                            // parent has at least one entry; popBackStack(null, 0) pops just the
                            // top entry.
                            val isAdded = fragment.isAdded && !fragment.isStateSaved
                            val hasBackStackEntries = !(fragment.parentFragmentManager.isStateSaved ||
                                fragment.parentFragmentManager.backStackEntryCount <= 0)
                            if (isAdded && hasBackStackEntries) {
                                fragment.parentFragmentManager.popBackStack(null, 0)
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException raised during this navigation is passed to
                            // the fragment's logger instead of escaping the callback.
                            val logger = Logs.of(fragment)
                            fragment.isAdded
                            fragment.isStateSaved
                            fragment.parentFragmentManager.isStateSaved
                            fragment.parentFragmentManager.backStackEntryCount
                            e.message
                            logger.onError(e)
                        }
                    }
                }
            }
            15 -> {
                // Branch 15: name is a format pattern and p1 is its single argument, and the
                // formatted script is evaluated in the page view with no result callback. Example:
                // the pattern f(%s) with p1 set to x gives f(x).
                val url = String.format(name as String, p1 as String)
                (callable as WebPageFragment).webPageView?.evaluateJavascript(url, null)
            }
            16 -> {
                // Branch 16: marks the proxy bank entry as a button for accessibility before
                // applying the semantics for its name.
                val semantics = p1 as SemanticsScope
                semantics.role = Role.Button
                ViewUtils.applySemantics(
                    semantics,
                    name as Context,
                    (callable as ProxyBank).name,
                    12,
                )
            }
            17 -> {
                // Branch 17: routes the outcome of the face-check process for a transfer
                // confirmation.
                val resultData = p1 as ProcessResultData
                val fragment = name as DsConfirmFragment
                when (resultData.state) {
                    is SuccessProcess -> {
                        val process = callable as TransferProcess
                        // On success, confirmTransfer is launched in the view lifecycle scope, so
                        // it is cancelled when the view is destroyed, and the job is kept on the
                        // fragment.
                        fragment.job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.confirmTransfer(process)
                        }
                    }
                    is ErrorProcessNone -> {
                        // The none error shows an alert whose title and single button both come
                        // from FaceCheckAlertAction, built with the arguments 0 and 1.
                        val alertBuilder = AlertBuilder()
                        alertBuilder.setTitle(FaceCheckAlertAction(fragment, 0) as () -> String)
                        AlertBuilder.addButton(alertBuilder, FaceCheckAlertAction(fragment, 1) as () -> AlertButton)
                        val alert = alertBuilder.build("kz.garroro.mobile.transfers.DsConfirmFragment#FaceCheckDsAlert")
                        AlertExtensions.show(alert, fragment.childFragmentManager)
                    }
                    is FailedProcess -> {
                        // A failure returns to the transfer list and passes on where the flow
                        // started from; nothing happens when there is no transfer flow.
                        val flow = fragment.transferFlow
                        if (flow != null) {
                            flow.onBackToTransfers(fragment.transferFlow?.targetAnalyticData?.startedFrom)
                        }
                    }
                    is CancelledProcess -> {
                        // On cancellation, the confirm button is set back to its default state,
                        // but only while a binding exists.
                        fragment.binding?.let { (it.button as DsButton).state = ButtonState.DEFAULT }
                    }
                }
            }
            18 -> {
                // Branch 18: logs a screen event with the fragment's title and analytics params,
                // then opens the bill calculations for the captured string and the index of the
                // bill held in state.
                val fragment = name as BillFragment

                fragment.flow?.logger?.log(
                    ScreenEvent(fragment.title, AnalyticParams(fragment.analyticsParams()), 4)
                )

                fragment.flow?.showBillCalculations(
                    callable as String,
                    (fragment.state.value as BillState).bill.index,
                )
            }
            19 -> {
                // Branch 19: handles the toggle the same way as branch 8, but reports the change
                // to the bill subscription fragment.
                val enabled = p1 as Boolean
                val view = name as SubscriptionNotificationWithTitle
                val param = if (enabled) view.enabledText else view.disabledText

                param?.let {
                    ToastProvider.toaster.show(
                        ToastMessage(it, if (enabled) R.drawable.ic_info else R.drawable.ic_info_error)
                    )
                }
                (callable as BillSubscriptionFragment).onSubscriptionToggled(enabled)
            }
            20 -> {
                // Branches 20 and 21 hand the work to the transfer process flow and return either
                // the confirm steps or the full steps built on the given FlowBuilder.
                return TransferProcessFlow.buildConfirmSteps(
                    name as TransferProcess,
                    callable as String,
                    p1 as FlowBuilder,
                )
            }
            21 -> {
                return TransferProcessFlow.buildSteps(
                    name as TransferProcess,
                    callable as TransferProcessFlow,
                    p1 as FlowBuilder,
                )
            }
            22 -> {
                // Branch 22: runs the DAO's update adapter on the connection for the given
                // property update and returns the adapter's result.
                return ((name as PropertiesDao).adapter as UpdateAdapter)
                    .handle(p1 as DbConnection, callable as UserPropertyUpdate)
            }
            23 -> {
                // Branch 23: inserts the user property on the connection through the store's
                // insert adapter and returns the adapter's result.
                return ((name as PropertiesStore).secondary as InsertAdapter)
                    .insert(p1 as DbConnection, callable as UserProperty)
            }
            24 -> {
                // Branch 24: reads at most one user property row for a map key and returns it, or
                // null when no row matches.
                val connection = p1 as DbConnection
                val statement = connection.prepare("SELECT * FROM user_properties WHERE mapKey = ?")
                val mapKey = callable as String?
                var property: UserProperty? = null
                try {
                    // A null key is bound as SQL NULL; because an equality comparison with NULL is
                    // never true in SQL, that query returns no row and the result is null.
                    if (mapKey == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, mapKey)
                    }

                    // Column indexes are looked up by name from the prepared statement before
                    // stepping, so the read does not depend on the order of columns in the table.
                    val key = StatementUtils.columnIndex(statement, "mapKey")
                    val value = StatementUtils.columnIndex(statement, "value")
                    val isSend = StatementUtils.columnIndex(statement, "isSend")
                    val created = StatementUtils.columnIndex(statement, "created")
                    // Only the first row that step returns is read; any further matches are
                    // ignored.
                    if (statement.step()) {
                        val keyText = if (statement.isNull(key)) null else statement.getText(key)
                        val valueText = if (statement.isNull(value)) null else statement.getText(value)
                        // The value column holds JSON whose listOfString array becomes the
                        // property's list; a null value fails the non-null assertion and throws
                        // NullPointerException.
                        val list = JsonData(valueText!!).getStringList("listOfString")
                        // isSend is stored as an integer in which any nonzero value means true,
                        // and created is read as a Long.
                        property = UserProperty(
                            keyText,
                            list,
                            statement.getLong(isSend).toInt() != 0,
                            statement.getLong(created),
                        )
                    }
                } finally {
                    // The statement is closed in finally, so it is released even when binding,
                    // reading or JSON parsing throws.
                    statement.close()
                }
                return property
            }
            // Branch 25: hands the operation result for the transfer item to the result fragment;
            // this is a statement branch, so the call's return value is dropped and Unit is
            // returned.
            25 -> TransferResultFragment.handleResult(
                name as TransferResultFragment,
                null,
                callable as TransferItem,
                false,
                p1 as OperationResult,
                2,
            )
            26 -> {
                // Branch 26: a draw modifier that first paints the content and then, while the
                // state is false, draws a moving highlight over it.
                val scope = p1 as DrawContentScope
                scope.drawContent()
                // A true value in the state holder suppresses the overlay and leaves only the
                // content.
                if (!((name as MutableStateHolder<*>).value as Boolean)) {
                    val dimensions = scope.drawScope
                    val width = SizeValue.width(dimensions.size())
                    // The animated value is the offset as a fraction of the width. Example: a
                    // width of 200 and a fraction of 0.25 give a gradient from x 50 to x 250, with
                    // the edge colour at both ends and the centre colour at half alpha in the
                    // middle.
                    val fraction = ((callable as AnimatedValue).value() as Number).toFloat()
                    val start = SizeValue.width(dimensions.size()) * fraction
                    val colors = listOf(
                        ColorValue(ColorValue.EDGE_COLOR),
                        ColorValue(ColorValue.withAlpha(ColorValue.CENTER_COLOR, 0.5f)),
                        ColorValue(ColorValue.EDGE_COLOR),
                    )
                    scope.drawRect(
                        LinearBrush(colors, Offsets.of(start, 0.0f), Offsets.of(start + width, 0.0f)),
                        size = dimensions.size(),
                    )
                }
            }
            27 -> {
                // Branch 27: handles the result of the selection alert, which is dismissed first
                // for every result, including null.
                val result = p1 as AlertResult?
                val fragment = name as SelectionFragment
                AlertExtensions.dismissAlert(fragment.childFragmentManager)
                // An items result passes its values to the callback only when they form a List,
                // and a link result navigates to the route parsed from the link; null does
                // nothing, and any other result type throws NoWhenBranchMatchedException.
                if (result is ItemsResult) {
                    (result.item.values as? List<*>)?.let {
                        (callable as ListCallback).invoke(it)
                    }
                } else if (result is LinkResult) {
                    fragment.onNavigate(Routes.fromUri(result.link.toString()), false)
                } else if (result != null) {
                    throw NoWhenBranchMatchedException()
                }
            }
            28 -> {
                // Branch 28: handles the result of a contacts lookup for a phone request.
                val result = p1 as OperationResult
                val viewModel = name as ContactsViewModel
                // Loading is cleared first through postValue, which delivers the flag on the main
                // thread whichever thread completes the lookup.
                viewModel.loading.postValue(false)
                if (result is Success<*>) {
                    val items = (result.data as ContactsResponse).items
                    val current = viewModel.state
                    // The new items and the requested phone are merged into the existing state;
                    // with no previous state, the state is set to null.
                    val updated = if (current != null) {
                        ContactsState.update(current, null, (callable as ContactsRequest).phone, null, null, items, 27)
                    } else {
                        null
                    }
                    viewModel.setState(updated)
                    (items.firstOrNull() as Contact?)?.let {
                        viewModel.select(it)
                    }
                } else {
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    viewModel.clearSelection()
                    val error = result.error
                    // A validation error that names no fields is tied to phoneNumber with an
                    // InvalidFieldsEvent, and the general ErrorEvent is set afterwards in every
                    // failure case.
                    if (error.fields.isEmpty() && error.kind == ErrorKind.VALIDATION) {
                        viewModel.events.value = InvalidFieldsEvent(listOf("phoneNumber"))
                    }
                    viewModel.events.value = ErrorEvent(error)
                }
            }
            else -> {
                // Default branch: handles the result of the checkout transfer for a contact.
                val result = p1 as OperationResult
                val contact = name as ContactItem?
                val fragment = callable as CheckoutFragment

                // On failure, the contact is redrawn with its result cleared if it has data, then
                // an error sheet is shown and the failure is logged with its code and description.
                if (result is Failure<*>) {
                    contact?.data?.let { fragment.showContact(ContactItem.of(ContactData.withResult(it, null))) }
                    val error = result.error
                    ErrorSheet(error).show(fragment.requireContext())
                    fragment.flow?.logger?.log(
                        CheckoutEvent(null, error.code, error.description, "transfers_checkout_transfer_completed", null)
                    )
                } else {
                    if (result !is Success<*>) throw NoWhenBranchMatchedException()
                    // The transfer type event is logged only when the contact has no card, which
                    // also covers the cases of no contact and no contact data.
                    if (contact?.data?.card == null) {
                        val component = TransfersDi.component()
                        val trackerComponent = TransfersDi.component()
                        val logger: EventLogger = TransferLogger(
                            component.analyticsClient as AnalyticsClient,
                            trackerComponent.eventTracker as EventTracker,
                            TargetAnalyticData(screenName = "transfers_typ"),
                        )
                        logger.log(TransferTypeEvent())
                    }

                    // Every ContactItem in the list is rebuilt with the checkout result and other
                    // items pass through unchanged; updatedContact ends as the last contact item
                    // in the list, and that item is shown afterwards.
                    var updatedContact: ContactItem? = null
                    val items = fragment.screenState?.items?.let { list ->
                        (list as Iterable<ListItem>).map { item ->
                            if (item is ContactItem) {
                                val updated = ContactItem.of(
                                    ContactData.withResult(item.data, (result.data as CheckoutResult).result)
                                )
                                updatedContact = updated
                                updated
                            } else {
                                item
                            }
                        }
                    }
                    // A missing item list becomes an empty list in the new screen state; if there
                    // is no screen state, it stays null.
                    fragment.screenState = fragment.screenState?.let {
                        ContactsScreenState.update(it, items ?: emptyList<ListItem>(), null, null, 239)
                    }
                    updatedContact?.let { fragment.showContact(it) }
                }
            }
        }
        // Unit is the result for every branch that does not return earlier, including branch 25.
        return Unit
    }
}
