/*
 * Turns one class into many small callbacks: an integer kind picks the behaviour, and three
 * captured slots supply the objects that behaviour works on. The cases cover payment form fields,
 * an account-picker backdrop, messenger popup results, mini-app start-up, cached-location checks,
 * widget state, form field errors, built buttons, a settings row update in SQLite, transfer and
 * template request results, and sum or card input changes. invoke routes every call, and onClick
 * forwards the clicked view to it. Kinds 0 to 27 each have a branch, and every other value falls
 * to the sum-input branch at the end. Most branches hand their work on to the captured fragments,
 * view models or controllers rather than keeping state here.
 */
package app.payments.barcode

import app.ui.dialog.ViewUtils as Accessibility
import androidx.fragment.app.Fragment as AccountPickerFragment // kind 4 (nothing builds it) reads only the fragment's child manager; no caller tells which fragment, so it stays the AndroidX Fragment
import transfers.ui.AccountKind
import actors.Actor
import app.dispatch3.ActivityTaskScheduler as ScreenActor // the actor class, as PaymentReceiptBinding joins its ScreenActor
import app.alert.AlertBuilder
import alerts.applyError
import parsing.AmountParser as Amounts
import app.action.AnalyticsAction
import analytics9.TargetAnalyticData as AnalyticsSource
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.sqlite.SQLiteConnection
import buttonbars.ButtonBarTexts
import model.mode.ButtonSize
import model.mode.ButtonStyle
import com.google.android.gms.tasks.CancellationTokenSource
import callbacks.WidgetResultCallback
import cardselection.CardSelection
import app.analytics14.AnalyticsEvent as TransferCompletedEvent
import app.analytics.AnalyticsEvent as TransferErrorEvent // kind 26: its (data, code, text, checkout step, type) form, the five arguments the kind passed; TransferProcessFlow carries app.model16 analytics data, which this form takes (as TransferResultLoader logs it)
import app.ui.actions2.ActionClickListener as FunctionClickListener
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.TaskExecutors
import app.currency2.Currency
import app.core2.ViewFinder as Decimals
import ui.dropdown.DropdownSelectOptionsBackdrop
import dynamicbuttons.DynamicButton
import app.kid.AlertDialogBuilder as ErrorDialog
import eventbus.Events
import eventrouting.EventRouter
import app.fragment3.ExecuteScope as ExecutionScope
import fieldevents.FieldErrorEvent
import app.list.ValuePair as LinkCellEvent
import fieldviews.ErrorView
import app.editlist.ItemViewHolder as FieldCallbacks
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionTrigger
import app.form.FormField
import app.payment.model.Option as LinkField
import formfields.WidgetContent
import formlisteners.FormVisibilityListener
import app.ui.dialog.ViewUtils as FragmentUtils
import app.geolocation.LocationError as GeolocationError
import app.geolocation.LocationErrorListener as GeolocationListener
import app.dispatch2.CardInputState as InputCardState
import inputconfig.InputConfig
import inputsum.state.FilterKind as InputSumState
import java.math.BigDecimal
import app.json.JsonObjectBuilder
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.core_common.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.core_common.view.fields.TextField
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import app.lambda2.DomesticTransferFragment as LinkedCardPaymentFragment
import app.callbacks5.MultiCallback as SuccessListenerAdapter
import app.ui.dialogs.LoadingDialog
import app.alipay.SwitchFunction as CurrentLocationHandler
import locationfallbacks.CurrentLocationFailureListener
import locationprovider.GeolocationProvider
import app.location.ScreenBinding
import app.longclick.LongClickRunner as FunctionLongClickListener
import app.comments.MessengerPopupMenuDialog
import messenger.PopupMenuState
import messengeractions.BlockUserMessageAction
import messengeractions.MessageAction
import messengermenu.PopupMenuItem
import app.miniapp3.DravoLixFlowData as MiniAppParams
import paymentanalytics.FieldErrorShownEvent
import app.miniapp2.MiniAppPaymentsBinding as PaymentBinding
import paymentevents.CardChanged
import app.events2.AmountParam as SumChanged // chosen: the sum twin of the events2 params CardInputCallback dispatches to this fragment's view model (CardNumberParam, ExpireDateParam, CvvParam); its one BigDecimal event
import payments.ui.PaymentPageFragment as FillFragment
import app.payment.model.Element
import paymentform.PaymentFormFragment
import paymentform.PaymentFormHiddenListener
import app.form.FormField as PaymentParameter
import popupmenu.BlockUserResult
import popupmenu.ClearHistoryResult
import popupmenu.DeleteAllResult
import popupmenu.DeleteReceiverResult
import popupmenu.ForwardResult
import popupmenu.PopupMenuResult
import popupmenu.ReplyResult
import popupmenu.ReportResult
import resultactions.ResultAction
import actions.model.Failure as RequestFailure
import actions.model.Result as RequestResult
import actions.model.Success as RequestSuccess
import runnables.DeferredAction
import screenhosts.ScreenHost
import sectionhandlers.SectionEventHandler
import successanalytics.SuccessEvents
import sumevents.SumInputChange
import sumlimits.SumInputConfig
import app.transfer.flow2.TransferProcessController as TemplateResultHandler
import templates.FrequentTemplatesFragment
import templates.TemplatesFragment
import analytics.events.AnalyticsEvent as TransferTypeEvent // its (value, 29) form: "transfers_add_to_frequent" with the transfer category, which SwitchFunction kind 4 logs after the same subscription reset
import app.ui.transfers.AbstractTransferBillDialog as TransferFieldsFragment
import transferflow.TransferFlowViewModel
import transferinfo.DomesticTransferInfo
import transferinit.TransferInitInfo
import transfermodel.AccountTarget
import transfermodel.AmountLimits
import transfermodel.CardTarget
import transfermodel.CommissionType
import app.transfer.model3.AmountCurrency as Money // chosen: (amount, app.currency2 Currency), as kinds 15/16 build it; model3 is where this file takes its transfer models from (app.model12 has a twin)
import app.receipt2.Recipient
import app.transfer.model3.SourceAccount as SelectedAccount
import app.transfer.model3.TransferSubscriptionExt as TemplateContent
import app.transfer.model3.TransferSubscription as TemplateItem
import app.transfer.model3.TransferTransactionResponse as TemplatesArgs
import transfermodel.TransferDetails
import transfermodel.TransferDetailsLoaded
import transfermodel.TransferFailed
import transfermodel.TransferParticipants
import transferanalytics.TransferAnalyticsLogger as TransferTypeLogger
import app.di4.ComponentHolder as TransfersComponent
import transferstate.AccountOption
import transferstate.TransferAmounts
import transferstate.TransferFlowData
import transferstate.TransferWarning
import viewtracking.ViewVisibilityTracker
import app.model4.EnablableItem as MiniAppConfig
import widgetholders.WidgetHolder
import widgetresponses.WidgetResponseWrapper
import widgets.WidgetCommand
import widgets.WidgetController
import widgetstate.WidgetResponse
import widgetstate.WidgetState

/**
 * Each kind reads the captured slots as different types and casts them at call time, so a slot
 * that does not match its kind throws ClassCastException only when invoked. Nothing in this class
 * changes the slots after construction.
 */
class LambdaAction(
    val kind: Int,
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
) : Function1<Any?, Any?>, View.OnClickListener {

    /** The click form ItemViewHolder sets on its link cell (kind 25): the clicked view is the argument. */
    override fun onClick(v: View) {
        // The result of invoke is dropped here, so the kinds that build a view (10 and 24) are of
        // no use as click handlers.
        invoke(v)
    }

    /**
     * Returns Unit for every kind except 10 and 24 (a built view) and 11 (whatever applyArgs
     * returns).
     */
    override operator fun invoke(p1: Any?): Any? {
        // The branch is picked on every call from the fixed kind, so one instance always takes the
        // same path. The branch's own value is the function's result.
        return when (kind) {

            // Kinds 0 to 3 share one shape: fill the field from the form field's model value,
            // then run the field's action only when its trigger is COMPLETE.
            0 -> {
                // A null argument is accepted by the nullable cast and then ends the call at the
                // next line, like a null model or value.
                val result = p1 as PaymentParameter?
                val rawValue = result?.model?.value ?: return Unit
                // A null form field, model or value returns before the field is touched.
                val field = capturedA as MaskedPhoneNumberField
                field.setFieldValue(rawValue)
                // The value is written before the event is read, so a field with no event still
                // gets filled and the call then returns Unit.
                val wPart = (capturedB as Element).event ?: return Unit
                // Kinds 0 and 1 also require the masked text to be complete, so a partly typed
                // phone number never fires the event even when the trigger is COMPLETE.
                val isPhoneComplete = field.textField.isComplete() && ActionTrigger.COMPLETE == wPart.type
                if (isPhoneComplete) {
                    (capturedC as FillFragment).handleEvent(wPart, false)
                }
                Unit
            }

            1 -> {
                val result = p1 as PaymentParameter?
                val rawValue = result?.model?.value ?: return Unit
                val field = capturedA as MaskedEditTextField
                field.setFieldValue(rawValue)
                val wPart = (capturedB as Element).event ?: return Unit
                val isComplete = field.textField.isComplete() && ActionTrigger.COMPLETE == wPart.type
                if (isComplete) {
                    (capturedC as FillFragment).handleEvent(wPart, false)
                }
                Unit
            }

            2 -> {
                val result = p1 as PaymentParameter?
                val rawValue = result?.model?.value ?: return Unit
                val field = capturedA as NumericTextField
                // BigDecimal(String) throws NumberFormatException for text that is not a decimal
                // number, and nothing in this branch catches it.
                field.setFieldValue(BigDecimal(rawValue))
                val wPart = (capturedB as Element).event ?: return Unit
                // Unlike kinds 0 and 1, numeric and plain text fields have no completeness check,
                // so a COMPLETE trigger alone is enough.
                val isComplete = ActionTrigger.COMPLETE == wPart.type
                if (isComplete) {
                    (capturedC as FillFragment).handleEvent(wPart, false)
                }
                Unit
            }

            3 -> {
                val result = p1 as PaymentParameter?
                val rawValue = result?.model?.value ?: return Unit
                val field = capturedA as TextField
                field.setFieldValue(rawValue)
                val wPart = (capturedB as Element).event ?: return Unit
                val isComplete = ActionTrigger.COMPLETE == wPart.type
                if (isComplete) {
                    (capturedC as FillFragment).handleEvent(wPart, false)
                }
                Unit
            }

            4 -> {
                val fragment = capturedA as AccountPickerFragment
                // The backdrop goes through the child fragment manager, so it belongs to the
                // captured fragment and is removed along with it.
                val transaction = fragment.childFragmentManager.beginTransaction()
                val selectedItem = capturedC as SelectedAccount?
                val selectedOption = selectedItem?.bankAccount
                val options = capturedB as List<*>
                val backdrop = DropdownSelectOptionsBackdrop()
                // The three keys pass the option list, the SOURCE account kind and the current
                // selection to the backdrop through its arguments bundle.
                val args = bundleOf(
                    "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccounts" to options,
                    "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountType" to AccountKind.SOURCE,
                    "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountSelected" to selectedOption,
                )
                backdrop.arguments = args
                transaction.add(backdrop, "kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop")
                // The back-stack name matches the tag, so a back press pops the transaction and
                // removes the backdrop.
                transaction.addToBackStack("kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop")
                // commit() schedules the transaction, so the backdrop is not attached yet when
                // this call returns.
                transaction.commit()
                Unit
            }

            5 -> {
                // The clicked menu item picks the result, and the state's message is copied into
                // every result type.
                val action = p1 as PopupMenuItem
                val context = (capturedB as PopupMenuState).message
                val fragment = capturedA as MessengerPopupMenuDialog
                val actions = capturedC as List<MessageAction>
                // A failed lookup leaves no result; the dialog is closed either way.
                val deleteResult: PopupMenuResult? = runCatching {
                    when (action) {
                        PopupMenuItem.REPLY -> {
                            // Only the first action of type transfer_reply is used; later
                            // duplicates are ignored.
                            val replyUrl = actions.firstOrNull { it.type == "transfer_reply" }?.url
                                ?: throw IllegalArgumentException(Unit.toString())
                            ReplyResult(context, replyUrl)
                        }
                        PopupMenuItem.REPORT -> ReportResult(context)
                        PopupMenuItem.BLOCK_USER -> {
                            // A block_user action of some other class fails the safe cast and
                            // leads to the throw.
                            val blockUser = actions.firstOrNull { it.type == "block_user" } as? BlockUserMessageAction
                            val alertData = blockUser?.blockUserAlertData
                            if (alertData != null) {
                                BlockUserResult(context, alertData.alert)
                            } else {
                                throw IllegalArgumentException("Can't retrieve blockUserAlertData from $action")
                            }
                        }
                        PopupMenuItem.FORWARD -> ForwardResult(context)
                        PopupMenuItem.DELETE_RECEIVER -> DeleteReceiverResult(context)
                        PopupMenuItem.DELETE_ALL -> DeleteAllResult(context)
                        PopupMenuItem.CLEAR_HISTORY -> ClearHistoryResult(context)
                    }
                }.getOrNull()
                if (deleteResult != null) {
                    // The result goes out under one key that is used both as the bundle key and as
                    // the request key, so the listener reads the same string it registered.
                    FragmentUtils.setResult(
                        bundleOf("MessengerPopupMenuDialog#RESULT" to deleteResult),
                        fragment,
                        "MessengerPopupMenuDialog#RESULT",
                    )
                }
                // Dismissal runs whether or not a result was sent.
                fragment.dismiss()
                Unit
            }

            6 -> {
                val zentaRo = p1 as DravoLixFlow3
                val contextData = capturedA as MiniAppParams
                // The flow gets its configuration before start is called with the analytics
                // source; the order matters because start is the only call that begins the flow.
                zentaRo.initConfiguration(
                    contextData.primaryParams,
                    contextData.flowConfiguration,
                    capturedB as MiniAppConfig,
                )
                zentaRo.start(capturedC as AnalyticsSource)
                Unit
            }

            7 -> {
                // A nullable cast lets the caller pass a missing cached fix.
                val lastLocation = p1 as Location?
                val onResult = capturedA as GeolocationListener
                // This check and the next are separate ifs rather than an else, but they exclude
                // each other, so exactly one runs.
                if (lastLocation == null) onResult.onFailed(GeolocationError.NO_CACHED_LOCATION)
                if (lastLocation != null) {
                    val fallback = capturedB as GeolocationProvider
                    // Adds the allowed age to the fix time. For example, with a 60000 ms limit, a
                    // fix taken at T and a current time of T+90000 gives T+60000 < T+90000, so the
                    // fix counts as stale; at T+30000 it would be sent as is.
                    val locationAge = lastLocation.time + fallback.maxLocationAgeMillis
                    if (locationAge < System.currentTimeMillis()) {
                        // The cached location is too old: ask for a fresh one.
                        val geService = fallback.locationClient
                        if (geService != null) {
                            // A fresh high-accuracy request is made with a new cancellation token
                            // that nothing else holds, so the request is never cancelled from
                            // here.
                            val currentTask = geService.getCurrentLocation(
                                Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token
                            )
                            if (currentTask != null) {
                                // The handler is SwitchFunction kind 22: the same four slots; it sends the fresh or cached fix.
                                val onSuccess = SuccessListenerAdapter(
                                    CurrentLocationHandler(onResult, fallback, capturedC as String, lastLocation, 22),
                                    15
                                )
                                // addOnSuccessListener returns the same task, so the failure
                                // listener below is attached to the same request.
                                val successTask = currentTask.addOnSuccessListener(onSuccess)
                                val onFailure = CurrentLocationFailureListener(lastLocation, onResult, fallback, capturedC as String)
                                // The failure handler runs on the main-thread executor. It also
                                // receives the cached fix and the string from capturedC.
                                successTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure)
                            } else {
                                // No task or no location client both end in the same unavailable
                                // notice.
                                // Chosen: ScreenBinding's report, what its own location request sends with no client or task.
                                ScreenBinding.reportServiceUnavailable(onResult)
                            }
                        } else {
                            ScreenBinding.reportServiceUnavailable(onResult)
                        }
                    } else {
                        // A fix within the age limit goes straight to the listener, with the
                        // captured string as the last argument.
                        onResult.onReceived(
                            lastLocation.latitude,
                            lastLocation.longitude,
                            lastLocation.time,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) lastLocation.isMock else lastLocation.isFromMockProvider,
                            fallback.isPreciseLocation,
                            capturedC as String
                        )
                    }
                }
                Unit
            }

            8 -> {
                val result = p1 as RequestResult<*>
                // Only a success whose wrapper holds non-null data builds a state; a failure or
                // empty data both fall to WidgetState.EMPTY.
                val error = if (result is RequestSuccess) (result.data as WidgetResponseWrapper).data else null
                val finishEvent: WidgetState = if (error != null) {
                    val response = error as WidgetResponse
                    val content = response.content as WidgetContent
                    // The host URL may be null; it is copied into the new state unchanged.
                    val hostUrl = capturedA as String?
                    WidgetState(hostUrl, response.title, response.updatedAt, content.items, content.style)
                } else {
                    WidgetState.EMPTY
                }
                val openEvent = capturedB as WidgetHolder
                // The holder gets the new state before the controller is updated, so both hold the
                // same object when updateState runs.
                openEvent.state = finishEvent
                val setError = capturedC as WidgetController
                setError.updateState(finishEvent)
                Unit
            }

            9 -> {
                val errors = p1 as FieldErrorEvent
                // One event both shows and hides errors: hasError chooses the path, and the
                // event's view is the one acted on.
                val hasError = errors.hasError
                val inputData = capturedB as FormField
                val inst = capturedA as PaymentFormFragment
                val errorTarget = inputData.key
                val observer = errors.view

                if (hasError) {
                    inst.showFieldError(observer)
                    // The error is shown even when no logger exists; only the analytics event
                    // depends on one.
                    val logger = inst.flow?.getLogger()
                    if (logger != null) {
                        val name = inst.screenName()
                        // The field's analytics name is looked up only when the field has a key;
                        // without one the event is logged with a null name.
                        val inputName = if (errorTarget != null) {
                            inst.flow?.getParameter(errorTarget, inst.formArgs().serviceId)?.analyticsInfo?.name()
                        } else null
                        logger.log(
                            FieldErrorShownEvent(
                                name,
                                inputName,
                                inst.analyticsParams().params.toMap(),
                                0,
                            )
                        )
                    }
                } else if (!hasError && observer is ErrorView) {
                    // Hiding happens only for an ErrorView; any other view type leaves its error
                    // display untouched.
                    inst.hideFieldError(observer)
                }

                // Highlighting needs a keyed field marked highlightOnError, and the fragment must
                // be attached and have a context. This runs for both showing and clearing errors.
                if (inputData.highlightOnError && errorTarget != null && !inst.isDetached && inst.context != null) {
                    val anchor = capturedC as View
                    // The tracker is created once per fragment and then reused; later calls keep
                    // its first anchor view and listeners.
                    if (inst.visibilityTracker == null) {
                        val manager = ViewVisibilityTracker(anchor)
                        inst.visibilityTracker = manager
                        manager.onShown = FormVisibilityListener(inst, 3)
                        manager.onHidden = PaymentFormHiddenListener(inst, 0)
                    }
                    // The deferred action goes on the anchor's message queue, so it runs after the
                    // current frame's work rather than inside this call.
                    anchor.post(
                        DeferredAction(20, errors, inst, errorTarget)
                    )
                }
                Unit
            }

            10 -> {
                val context = p1 as Context
                // The button is built fresh for each context passed in and returned as this kind's
                // result.
                val button = DsButton(context)
                val item = capturedA as DynamicButton
                button.setText(item.text)
                button.setIconFromUrl(item.iconUrl)
                // A click runs capturedB and a long click runs capturedC; both are plain
                // no-argument callbacks.
                button.setOnClickListener(FunctionClickListener(16, capturedB as () -> Unit))
                // Only two sizes occur: S when the item is small, M otherwise.
                button.size = if (item.isSmall) ButtonSize.S else ButtonSize.M
                button.style = item.style
                val onLongClick = FunctionLongClickListener(1, capturedC as () -> Unit)
                button.setOnLongClickListener(onLongClick)
                button
            }

            11 -> {
                val flow = capturedC as TransferProcessFlow
                val extraArgs = p1 as ExecutionScope
                val transferResult = capturedA as TemplatesArgs
                val parceledArgs = capturedB as TemplatesArgs
                // The first argument comes from capturedA and the second from capturedB, both of
                // the same type. applyArgs' return value is passed back as this kind's result.
                TransferProcessFlow.applyArgs(transferResult, parceledArgs, flow, extraArgs)
            }

            12 -> {
                val db = p1 as SQLiteConnection
                // The first placeholder is the new value and the second is the row's mapKey;
                // created is set in SQL to the current time in milliseconds, because the seconds
                // from strftime are multiplied by 1000.
                val sql = db.prepare("UPDATE user_properties SET value = ?, created = (strftime('%s',CURRENT_TIMESTAMP) * 1000) WHERE mapKey = ?")
                val existingAccounts = capturedB as List<*>?
                try {
                    // A non-null list is stored as JSON text under listOfString; a null list
                    // stores SQL NULL in value.
                    if (existingAccounts != null) {
                        val json = JsonObjectBuilder(null as String?)
                        json.put("listOfString", existingAccounts)
                        sql.bindText(1, json.toString())
                    } else {
                        sql.bindNull(1)
                    }
                    val settingKey = capturedC as String?
                    if (settingKey == null) {
                        // A null key binds NULL, and since NULL never equals anything in SQL, the
                        // update then changes no rows.
                        sql.bindNull(2)
                    } else {
                        sql.bindText(2, settingKey)
                    }
                    sql.step()
                } finally {
                    // The prepared statement is closed in finally, so a failing step() or bind
                    // does not leave it open.
                    sql.close()
                }
                Unit
            }

            13 -> {
                // With no action captured, the call does nothing; the argument is never read.
                val result = capturedA as AnalyticsAction?
                if (result != null) {
                    val manager = (capturedC as ScreenHost).actor
                    (capturedB as SectionEventHandler).handle(manager, result)
                }
                Unit
            }

            14 -> {
                val stateResult = p1 as RequestResult<*>
                val viewData = capturedC as (Boolean) -> Unit
                val transferPresenter = capturedA as TransferFieldsFragment
                // The toggle is always reported as enabled; the request result and the callback
                // from capturedC are passed through untouched.
                transferPresenter.onSubscriptionToggled(onToggle = viewData, isEnabled = true, result = stateResult)
                Unit
            }

            15 -> {
                val result = p1 as RequestResult<*>
                // Both outcomes end by setting this screen state, so observers see either loaded
                // details or a failure.
                val transferData = (capturedC as TransferFlowViewModel).screenState
                when (result) {
                    is RequestSuccess -> {
                        val domesticTransferInfo = result.data as DomesticTransferInfo
                        val CommissionAmountDto = domesticTransferInfo.commission
                        // A missing commission counts as CommissionType.NONE for the participants,
                        // while the raw commission (possibly null) is still passed into the
                        // details later on.
                        val face = CommissionAmountDto?.type ?: CommissionType.NONE
                        val flowData = capturedA as TransferFlowData
                        val accountNumber = flowData.selectedAccount?.account()?.number
                        val receiverDto = TransferParticipants(
                            face,
                            domesticTransferInfo.message,
                            domesticTransferInfo.sender,
                            domesticTransferInfo.receiver,
                            accountNumber,
                        )
                        val holder = capturedB as TransferAmounts?
                        val zero = holder?.balance ?: Money(BigDecimal.ZERO, Currency.DEFAULT)
                        val refundTotal = holder?.limits?.minAmount ?: BigDecimal.ZERO
                        val refundSum = Money(refundTotal, Currency.DEFAULT)
                        val maxTotal = holder?.limits?.maxAmount ?: BigDecimal.ZERO
                        val maxSum = Money(maxTotal, Currency.DEFAULT)
                        val commission = domesticTransferInfo.receiver.name

                        // This is the holder's balance without the zero fallback, so it may be
                        // null while the value above is not.
                        val revolvingCadId = holder?.balance

                        val flowDataProductProp = flowData.target
                        // Card number and bank name come only from a card target; any other target
                        // leaves both null.
                        val payTransferDataAmount = (flowDataProductProp as? CardTarget)?.card?.number
                        val payTransferDataCommission = (flowDataProductProp as? CardTarget)?.bank?.name
                        // For an account target, the bank name comes from the first pattern that
                        // finds a match anywhere in the account number. Entries after the first
                        // match are never tested, and a null account number matches nothing,
                        // giving null.
                        val countryCode = if (flowDataProductProp is AccountTarget) {
                            flowDataProductProp.bankPatterns?.firstOrNull { pattern ->
                                val number = flowDataProductProp.accountNumber
                                // A pattern-less entry matches every account number.
                                number != null && Regex(pattern.pattern ?: ".*").containsMatchIn(number) // Regex.a: containsMatchIn, as DelegateWrapper's separator test reads the same R8 name
                            }?.bankName
                        } else {
                            null
                        }

                        val proceedPaymentDto = flowData.payload
                        val limits = domesticTransferInfo.limits
                        val flowDataProductId = flowData.product
                        val currencyCode = domesticTransferInfo.currencyCode
                        val productType = domesticTransferInfo.productType
                        val transferPaymentInfo = flowData.paymentInfo
                        val categoryId = domesticTransferInfo.category
                        // The argument order follows the TransferDetails constructor, so a
                        // reordering here would pass values into the wrong fields.
                        transferData.setValue(
                            TransferDetailsLoaded(
                                TransferDetails(
                                    flowDataProductId,
                                    receiverDto,
                                    revolvingCadId,
                                    zero,
                                    refundSum,
                                    maxSum,
                                    maxSum,
                                    null,
                                    currencyCode,
                                    productType,
                                    transferPaymentInfo,
                                    commission,
                                    countryCode,
                                    payTransferDataAmount,
                                    payTransferDataCommission,
                                    categoryId,
                                    domesticTransferInfo.commission,
                                    proceedPaymentDto,
                                    limits,
                                )
                            )
                        )
                    }
                    is RequestFailure -> {
                        transferData.setValue(
                            TransferFailed(result.error)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            16 -> {
                val result = p1 as RequestResult<*>
                val flowVM = capturedA as TransferFlowViewModel
                // Loading is cleared first, before either outcome runs, and through postValue, so
                // it is safe to call from a background thread.
                flowVM.isLoading.postValue(false)
                when (result) {
                    is RequestSuccess -> {
                        val domesticTransferInfo = result.data as TransferInitInfo
                        // Only an unambiguous match in the transfer currency is preselected.
                        val matchingAccount = domesticTransferInfo.accounts.singleOrNull {
                            domesticTransferInfo.currency.code == it.currency.code
                        }
                        // Without a single currency match, firstOrNull picks from all accounts.
                        val revolvingCad = matchingAccount ?: (domesticTransferInfo.accounts.firstOrNull() as AccountOption?)
                        val flowData = flowVM.flowData.value
                        val selectedCurrencyData = flowData?.exchange
                        val zero = BigDecimal.ZERO
                        val currencyZero = Money(zero, domesticTransferInfo.currency)
                        val defaultZero = Money(zero, Currency.DEFAULT)
                        val label = selectedCurrencyData?.label
                        // A missing exchange sets label to null and rate and amount to zero.
                        val rate = selectedCurrencyData?.rate ?: zero
                        // This second value reads the same rate field as the value above.
                        val rateOut = selectedCurrencyData?.rate ?: zero
                        val amount = selectedCurrencyData?.amount ?: zero
                        val revolvingCadSum = AmountLimits(label, amount, rate, null, null, rateOut, null)
                        // The currency zero uses the transfer currency, while the other zero uses
                        // the default currency.
                        flowVM.amounts.setValue(
                            TransferAmounts(
                                domesticTransferInfo.accounts,
                                revolvingCad,
                                defaultZero,
                                currencyZero,
                                revolvingCadSum,
                            )
                        )
                        // A warning is published only when text exists; the title may still be
                        // null.
                        domesticTransferInfo.warningText?.let {
                            flowVM.warning.setValue(
                                TransferWarning(domesticTransferInfo.warningTitle, it)
                            )
                        }
                        // updatePayment receives null when there is no current payment, because
                        // the copy is made through a safe call.
                        flowVM.updatePayment(
                            flowVM.payment?.copy(
                                recipientName = (capturedB as Recipient).name,
                                accounts = flowVM.selectedAccounts(),
                                sourceAccountId = capturedC as String,
                                limits = domesticTransferInfo.limits,
                                category = domesticTransferInfo.category,
                            )
                        )
                    }
                    is RequestFailure -> {
                        // Failure resets the view model before the failed state is published, so
                        // observers never see the old data next to the error.
                        flowVM.resetState()
                        flowVM.screenState.setValue(
                            TransferFailed(result.error)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            17 -> {
                val result = p1 as RequestResult<*>
                val viewModel = capturedA as TemplatesFragment
                when (result) {
                    is RequestSuccess -> {
                        var updatedItem: TemplateItem? = null
                        // Every subscription item gets its subscription id cleared, but only the
                        // last one seen is kept for updateTemplate; other entries are kept as they
                        // are.
                        val items = viewModel.templatesArgs?.items?.map { payment ->
                            if (payment is TemplateItem) {
                                val resetItem = TemplateItem.of(TemplateContent.withSubscriptionId(payment.data, null))
                                updatedItem = resetItem
                                resetItem
                            } else {
                                payment
                            }
                        }
                        // With no current args the copy is skipped and templatesArgs stays null;
                        // the emptyList fallback only applies when args exist but have no items.
                        viewModel.templatesArgs = viewModel.templatesArgs?.copy(items = items ?: emptyList())
                        updatedItem?.let { viewModel.updateTemplate(it) }
                        val buttons = TransfersComponent.get()
                        val loggingButton = TransfersComponent.get()
                        // The analytics source is built with the transfers_typ inner source, and
                        // event code 29 is logged with no value.
                        val logEvent = AnalyticsSource(innerSource = "transfers_typ")
                        val flow = TransferTypeLogger(
                            buttons.analyticsWrapper,
                            loggingButton.awsManager,
                            logEvent,
                        )
                        flow.log(TransferTypeEvent(null, 29))
                    }
                    is RequestFailure -> {
                        // On failure the item from capturedB gets back the subscription id from
                        // capturedC, returning the template to its state before the request.
                        viewModel.updateTemplate(
                            TemplateItem.of(
                                TemplateContent.withSubscriptionId((capturedB as TemplateItem).data, capturedC as String?)
                            )
                        )
                        val error = result.error
                        // The dialog needs the fragment's context, so requireContext throws if the
                        // fragment is detached when the result arrives.
                        ErrorDialog(error).show(viewModel.requireContext())
                        val logger = viewModel.flow?.getLogger()
                        if (logger != null) {
                            logger.log(
                                TransferCompletedEvent(
                                    null,
                                    error.code,
                                    error.title,
                                )
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            18 -> {
                val result = p1 as RequestResult<*>
                val viewModel = capturedA as FrequentTemplatesFragment
                when (result) {
                    is RequestSuccess -> {
                        var updatedItem: TemplateItem? = null
                        // Same reset as kind 17: every subscription item loses its id, and only
                        // the last is passed on.
                        val items = viewModel.templatesArgs?.items?.map { payment ->
                            if (payment is TemplateItem) {
                                val resetItem = TemplateItem.of(TemplateContent.withSubscriptionId(payment.data, null))
                                updatedItem = resetItem
                                resetItem
                            } else {
                                payment
                            }
                        }
                        viewModel.templatesArgs = viewModel.templatesArgs?.copy(items = items ?: emptyList())
                        updatedItem?.let { viewModel.updateTemplate(it) }
                        // A missing flow or analytics data gives a null category, which is stored
                        // as a null string in the bundle.
                        val category = viewModel.flow?.getTransferAnalyticsData()?.category
                        val params = mapOf("transfer_category" to category)
                        val eventParams = LinkedHashMap(params)
                        // The inner source is added after the category, so it would overwrite a
                        // transfer_category key of the same name; here the keys differ and the map
                        // keeps both.
                        eventParams.putAll(arrayOf("inner_source" to "transfers_typ"))
                        val logger = viewModel.flow?.getLogger()
                        if (logger != null) {
                            val bundle = Bundle()
                            for ((key, rawValue) in eventParams) {
                                var value = rawValue
                                // Bundle values are cut to 100 characters.
                                if (value != null && value.length >= 100) {
                                    value = value.substring(0, 100)
                                }
                                bundle.putString(key, value)
                            }
                            // The event names two destinations, AMPLITUDE and AWS, as a list.
                            logger.logEvent(
                                "transfers_frequent_remove_template",
                                bundle,
                                listOf("AMPLITUDE", "AWS"),
                            )
                        }
                    }
                    is RequestFailure -> {
                        viewModel.updateTemplate(
                            TemplateItem.of(
                                TemplateContent.withSubscriptionId((capturedB as TemplateItem).data, capturedC as String?)
                            )
                        )
                        val error = result.error
                        ErrorDialog(error).show(viewModel.requireContext())
                        val logger = viewModel.flow?.getLogger()
                        if (logger != null) {
                            // Unlike kind 17, the failure event here carries the flow's transfer
                            // analytics data instead of null.
                            val analyticsData = viewModel.flow?.getTransferAnalyticsData()
                            logger.log(
                                TransferCompletedEvent(
                                    analyticsData,
                                    error.code,
                                    error.title,
                                )
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            19 -> {
                val result = p1 as TextFieldValue
                val controller = capturedA as InputConfig
                val liveData = capturedB as MutableState<TextFieldValue>
                // For example, with maxLength 4 an edit to 12345 is dropped and the state keeps
                // its last value, while the callback below still gets 12345.
                if (controller.hasMaxLength) {
                    if (result.text.length <= controller.maxLength) {
                        liveData.value = result
                    }
                } else {
                    liveData.value = result
                }
                (capturedC as ((String) -> Unit)?)?.invoke(result.text)
                Unit
            }

            20 -> {
                applyCardDefaults(p1)
            }

            21 -> {
                updateSumHint(p1)
            }

            22 -> {
                val result = p1 as RequestResult<*>
                val bottomSheet = capturedA as LoadingDialog
                // The loading dialog closes first, whatever the result.
                bottomSheet.dismiss()
                // The result is wrapped together with the callback from capturedC and posted to
                // the actor, so the callback runs as the actor's task rather than inside this
                // call.
                val action = ResultAction(capturedC as Function1<Any?, Unit>, result, 1)
                (capturedB as ScreenActor).postTask(action)
                Unit
            }

            23 -> {
                handleResult(p1)
            }

            24 -> {
                buildButtonBar(p1)
            }

            25 -> {
                dispatchLinkCell(p1)
            }

            26 -> {
                handleTransferResult(p1)
            }

            27 -> {
                executeWithActor(p1)
            }

            else -> {
                // The raw text is stored before any parsing, so the field shows exactly what was
                // typed.
                val change = p1 as SumInputChange
                (capturedC as MutableState<String>).value = change.text
                // A parse that returns null goes through Decimals.orZero before the comparison.
                val decimal = Decimals.orZero(Amounts.parse(change.text))
                // compareTo ignores scale, so a parsed 10 equal in value to a stored 10.00 does
                // not fire the callback; only a change of value does.
                if (decimal.compareTo(capturedA as BigDecimal) != 0) {
                    (capturedB as (BigDecimal) -> Unit).invoke(decimal)
                }
                Unit
            }
        }
    }

    private fun applyCardDefaults(it: Any?): Any? {
        val result = it as CardSelection
        val accountNumberCard = capturedA as DsInputCard2
        // The card input goes back to its default state and loses its helper text before the new
        // card is reported.
        accountNumberCard.state = InputCardState.DEFAULT
        accountNumberCard.setHelperText(null)
        val amountInput = capturedB as LinkedCardPaymentFragment
        val binding = amountInput.binding
        // Without a binding the content description prefix is left as it is; the rest of the steps
        // still run.
        if (binding != null) {
            (binding.channel as DsInputCard2).setContentDescriptionPrefix("")
        }
        val formattedLimits = capturedC as PaymentBinding
        val dsInfoLimit = formattedLimits.dsInformerTarget as DsInformer
        // 8 is View.GONE, so the informer is hidden and takes no layout space.
        dsInfoLimit.setVisibility(8)
        // The view model gets the card type, the card text and the flow's analytics data, which is
        // null when there is no flow.
        amountInput.viewModel.onEvent(
            CardChanged(
                result.cardType,
                // Chosen: the unmasked card text, as DsInputGroupCard reads its card number.
                accountNumberCard.getTextValue(),
                amountInput.flow?.transferAnalyticsData,
            )
        )
        // The start icon is set last, from the same card type that was sent in the event.
        accountNumberCard.setStartIcon(LinkedCardPaymentFragment.mapCodeToIcon(result.cardType))

        return Unit
    }

    private fun updateSumHint(it: Any?): Any? {
        val value = it as String
        val amountCurrency = capturedA as SumInputConfig
        // True only when the parsed text equals the maximum sum exactly; a null parse compares
        // unequal unless maxSum is also null.
        val isElementInputAllowed = amountCurrency.maxSum == Amounts.parse(value)
        val accountCard = capturedB as DsInputSum
        // When the value is not the maximum, the state is reset and the hint hidden; when it
        // equals the maximum, both are left as they are.
        if (!isElementInputAllowed) {
            accountCard.state = InputSumState.DEFAULT
            accountCard.hasHint = false
        }
        // This check runs after the reset above, so a disabled config ends DISABLED even when the
        // state was just set to DEFAULT.
        if (!amountCurrency.isEnabled) {
            accountCard.state = InputSumState.DISABLED
        }
        val limitsText = capturedC as LinkedCardPaymentFragment
        val limitSum = limitsText.binding
        if (limitSum != null) {
            val dsInputSum = limitSum.appSettings as DsInputSum
            val hintFormat = limitsText.getString(2131953098)
            // The description is formatted from the sum input's current value and suffix, not from
            // the string passed in.
            Accessibility.updateContentDescription(
                dsInputSum,
                String.format(hintFormat, accountCard.value, accountCard.suffix)
            )
        }
        val valueSum = Amounts.parse(value)
        // Text that does not parse sends no event, so the view model keeps its last amount.
        if (valueSum != null) {
            limitsText.viewModel.onEvent(SumChanged(valueSum))
        }
        return Unit
    }

    private fun handleResult(it: Any?): Any? {
        val result = it as RequestResult<*>
        val viewModel = capturedC as WidgetController
        when (result) {
            is RequestSuccess -> {
                // The mapper from capturedA turns the success into a command, and the command runs
                // against the actor from capturedB; the cast throws if the mapper returns anything
                // else.
                val mapper = capturedA as Function1<Any?, Any?>
                val mapped = mapper.invoke(result) as WidgetCommand
                val callback = WidgetResultCallback(viewModel, 24)
                mapped.execute(capturedB as Actor, callback)
            }
            is RequestFailure -> {
                // Failure goes straight to the controller, and no command runs.
                viewModel.showError(result.error)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    private fun buildButtonBar(it: Any?): Any? {
        val buttonBar = DsButtonBar(it as Context)
        // The divider is turned off before the buttons are added.
        buttonBar.setHasDivider(false)
        val primaryButton = DsButton(it)
        primaryButton.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Each button gets a generated id, so two bars built in one layout do not clash.
        primaryButton.setId(View.generateViewId())
        val buttonData = capturedA as ButtonBarTexts
        var primaryText = buttonData.primaryText
        // A null primary text falls back to a string resource read through the button's context.
        if (primaryText == null) {
            primaryText = primaryButton.getContext().getString(2131952816)
        }
        primaryButton.setText(primaryText)
        val primaryOnClick = FunctionClickListener(17, capturedB as () -> Unit)
        primaryButton.setOnClickListener(primaryOnClick)
        val secondaryButton = DsButton(it)
        secondaryButton.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        secondaryButton.setId(View.generateViewId())
        // Only the secondary button gets the GHOST style; the primary keeps its default.
        secondaryButton.style = ButtonStyle.GHOST
        val secondaryText = buttonData.secondaryText
        var secondaryButtonText = secondaryText
        if (secondaryText == null) {
            secondaryButtonText = secondaryButton.getContext().getString(2131952819)
        }
        secondaryButton.setText(secondaryButtonText)
        // Primary clicks run capturedB and secondary clicks run capturedC.
        val secondaryOnClick = FunctionClickListener(18, capturedC as () -> Unit)
        secondaryButton.setOnClickListener(secondaryOnClick)
        // Buttons are added primary first, then secondary, which fixes their order in the bar.
        buttonBar.addView(primaryButton)
        buttonBar.addView(secondaryButton)
        return buttonBar
    }

    /**
     * Sends both the share-PDF link and the details events when both are set; either may be absent.
     */
    private fun dispatchLinkCell(it: Any?): Any? {
        val fields = capturedA as LinkField
        val linkedCard = fields.sharePdf
        val cellView = capturedC as DsLinkCell
        val fillFragment = capturedB as FieldCallbacks
        if (linkedCard != null) {
            // The share event carries only the link's URL, while the details event below carries
            // the whole details object.
            fillFragment.onSharePdfClick.invoke(LinkCellEvent(cellView, linkedCard.url))
        }
        val transactionCard = fields.details
        if (transactionCard != null) {
            fillFragment.onDetailsClick.invoke(LinkCellEvent(cellView, transactionCard))
        }
        return Unit
    }

    private fun handleTransferResult(it: Any?): Any? {
        val result = it as RequestResult<*>
        val transferData = capturedA as TemplateResultHandler
        // The success event is posted before the result is checked, so it fires for failures too.
        val successAnalyticsEvent = SuccessEvents.fromFragment(transferData.fragment)
        if (successAnalyticsEvent != null) {
            Events.post(successAnalyticsEvent)
        }
        val fragment = transferData.fragment
        when (result) {
            is RequestSuccess -> {
                // Every subscription item in the args' widgets loses its subscription id; the
                // rebuilt list replaces the widgets through withArgs.
                val oldArgs = fragment.getArgs() as TemplatesArgs
                var updatedItem: TemplateItem? = null
                val categories = oldArgs.widgets.map { p0 ->
                    when (p0) {
                        is TemplateItem -> {
                            val resetItem = TemplateItem.of(TemplateContent.withSubscriptionId(p0.data, null))
                            updatedItem = resetItem
                            resetItem
                        }
                        else -> p0
                    }
                }
                fragment.withArgs(
                    (fragment.getArgs() as TemplatesArgs).copy(widgets = categories.toMutableList())
                )
                // Only the last reset item replaces the confirmation items; when there was none,
                // nothing is replaced.
                updatedItem?.let { transferData.replaceConfirmationItems(it) }

                val flow = TransferTypeLogger(
                    TransfersComponent.get().analyticsWrapper,
                    TransfersComponent.get().awsManager,
                    AnalyticsSource(innerSource = "transfers_typ"),
                )
                // A missing flow or analytics data logs code 29 with a null category.
                val id = fragment.flow?.transferAnalyticsData
                flow.log(
                    TransferTypeEvent(id?.transferCategory, 29)
                )
            }
            is RequestFailure -> {
                // On failure the item from capturedB gets back the subscription id from capturedC
                // before any dialog is shown.
                transferData.replaceConfirmationItems(
                    TemplateItem.of(
                        TemplateContent.withSubscriptionId((capturedB as TemplateItem).data, capturedC as String?)
                    )
                )
                val args2 = transferData.transferFlow
                // A missing transfer flow counts as false, so the plain error dialog is used.
                val isDetailScreensEnabled = args2 != null && args2.shouldUseCategoryDs
                if (isDetailScreensEnabled) {
                    val dialog = AlertBuilder()
                    // The design-system alert is filled from the error and shown through the child
                    // fragment manager under alert_request_key.
                    dialog.applyError(result.error, fragment.requireContext(), true)
                    val s = dialog.build("alert_request_key")
                    FragmentUtils.showDialog(s, fragment.childFragmentManager)
                } else {
                    ErrorDialog(result.error).show(fragment.requireContext())
                }
                // Logging needs both a transfer flow and its logger; without either the failure is
                // only shown.
                if (args2 != null) {
                    val logger = args2.logger
                    if (logger != null) {
                        // The five arguments are the analytics data, the error code, the error
                        // title, the checkout step and a null type.
                        logger.log(
                            TransferErrorEvent(
                                fragment.flow?.transferAnalyticsData,
                                result.error.code,
                                result.error.title,
                                "transfers_checkout_transfer_completed",
                                null,
                            )
                        )
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    private fun executeWithActor(it: Any?): Any? {
        // Same shape as kind 13, but the action is routed through an EventRouter instead of a
        // section handler.
        val sortedSections = capturedA as AnalyticsAction?
        if (sortedSections != null) {
            // The actor is read from the host only when there is an action to route.
            val actor = (capturedC as ScreenHost).actor
            (capturedB as EventRouter).route(actor, sortedSections)
        }
        return Unit
    }
}
