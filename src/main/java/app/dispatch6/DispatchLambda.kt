/*
 * Holds an integer kind, a receiver and an argument, and when invoked casts the last two to the
 * types that kind expects and performs one UI or flow action. The actions include starting
 * calendar and barcode platform requests, pushing flow steps, updating inputs and design-system
 * cells, showing alerts or backdrops built from refund-validation data, and rewriting receipt
 * transaction data. The only state is the three constructor values, so a given instance takes the
 * same branch on every call. A caller must pair each kind with matching receiver and argument
 * types, because a mismatch throws ClassCastException only when the lambda runs.
 */
package app.dispatch6

import platform.AbstractRequest as PlatformRequestBase
import platform.PlatformRequestHandler
import app.kid.AlertDialogBuilder as BackDropData
import app.jsbridge.JsBridgeAction as ActorOwner
import D8.Closeables
import ui.result.ResultView as CountryModel
import ui.result2.ResultItemView
import app.messages.DisabledMessage as MileVelDialogUiModel
import app.analytics2.AnalyticsTracker
import app.di4.ComponentHolder
import transfers.ui.ResultModelFactory as AlertButtonBuilder
import transfers.ui.ConfigValueProvider as AlertHeaderBuilder
import app.form.BillingController as NumericFieldUpdate
import app.colorlabel.InfoSection as PaymentDetailsModel
import app.parcel.factory.BeanScope as PermissionResult
import app.alert.AlertBuilder
import app.payments.barcode.CardValidateResponseSerializers as BarcodeScanRequest
import app.payments.barcode.ScanResultCallback
import app.transfer.ui.CardScanRequest
import app.analytics.dialog.DialogAnalyticsEvent as ScreenAnalytics
import transfer.model.TransferRefundValidation as RefundValidationData
import payments.ui.PaymentPageFragment as PaymentProcessFragment
import app.backdrop.AlertDialogFactory
import app.analytics13.AwsAnalytics
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.cardscan.CardScanExecuteLambda as FlowAction
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import handlers.DravoLixFlowHandler as PlatformRequest
import permissions.ActionDispatcher
import transfer.model.TransferRefundValidation
import app.backdrop3.ParcelableBackdropLogger
import app.chat5.DispatchRunnable as MessengerFragment
import actions.model.Action as ActionItem
import app.transfer7.TransferSubscriptionExtModel
import app.transfer7.TransferSubscriptionModel
import app.transfer7.TransferTransactionData
import transfers.ui2.LambdaDispatcher
import app.blocks3.AnalyticsEvent
import logging.wrapClassOf
import transfer.receipt.TransferResult
import flowsteps.FragmentStep as ShowDialogAction
import transfers.checkout.handlers.TransferProcessDialog
import calendar.CalendarRequest
import scanview.CardScanFragment
import app.receipt.TransfersReceiptDialog
import app.receipt.TransfersWebTypFragment
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput
import kz.garroro.qr_payment.flow.QrPaymentFlow
import ld.AmountValue
import app.transfers.history.HistorySearchFragment2
import app.transfers.history.TaskInvoker as Listener
import app.transfers.history.ReceiptCallback
import app.transfers.history.SubscriptionRenameFragment
import app.transfers.history.TransferDialogFragment
import app.transfers.history.TransferDialogFragment2
import app.transfers.history.TransferReceiptFragment
import app.transfers.history.TransferReceiptFragment2
import app.model.badge.BadgeModel
import app.cell.state.CellContent
import app.cell.state.IconModel
import app.flow.base.BaseFlow
import app.calendar3.DayState as ButtonState
import app.transfer.alert.MileVelUiModel
import app.backdrop.BackDropData as CheckoutModel
import app.ui.dialog.ViewUtils
import app.masking.AmountFormatter

/** Runs one of several deferred actions, picked by [kind], on [receiver] with [argument]. */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    /**
     * The value of the when expression is the result: branches that end in Unit return Unit, while
     * kinds 10, 13, 17, 25 to 28 and the fallback return whatever their callee returns.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 but 7 and 14 (split out) are matched; any other value, including negatives, falls
        // through to the DsCellIconBg title update, so a wrong kind silently casts to that type.
        return when (kind) {
            // Kind 0 starts a range-calendar platform request, but only when the actor's fragment
            // exists to run it; otherwise the call does nothing.
            0 -> {
                val owner = receiver as ActorOwner
                val actor = owner.actor
                // This cast is non-null, so a null actor throws here, unlike kind 2, which uses a
                // nullable cast and logs instead.
                val handler: PlatformRequestHandler? = (actor as ActivityTaskScheduler).fragment
                if (handler != null) {
                    val request = PlatformRequest(actor, 3)
                    // The request is fully configured (data, calendar subscription and owner
                    // callback) before it is handed to the handler, so the result reaches the
                    // owner.
                    request.requestData = argument as CalendarRequest
                    request.subscribeRangeCalendar()
                    request.callback = owner
                    handler.runPlatformRequest(request)
                }
                Unit
            }
            1 -> {
                // Kind 1 passes the card-scan request's analytics, together with the actor context
                // element in the argument, to the static camera-permission check.
                val analyticsData = (receiver as CardScanRequest).analytics
                CardScanRequest.checkCameraPermission(argument as ActorContextElement, analyticsData)
                Unit
            }
            2 -> {
                val request: PlatformRequestBase = receiver as CardScanRequest
                val actor = request.actor
                // Any null link in actor, fragment, flow or flowManager leads to the debug log
                // below instead of a crash.
                val flowManager = (actor as ActivityTaskScheduler?)?.fragment?.flow?.flowManager
                if (flowManager != null) {
                    val fragment = argument as CardScanFragment
                    // The scan fragment is wrapped in a FlowAction of kind 1 and pushed onto the
                    // flow's stack.
                    flowManager.push(FlowAction(fragment, 1))
                } else {
                    wrapClassOf(request).debug("flow is null, call pushDialog() impossible")
                }
                Unit
            }
            3 -> {
                val value = (argument as NumericFieldUpdate).data.amount // chosen: the billing state (UpdateState) has no value; the billing amount FieldViewFactory also sets on this input
                (receiver as NumericInput).setFieldValue(value)
                Unit
            }
            4 -> {
                // Kind 4 re-issues a barcode scan request bound to this actor, copying regex,
                // paramPath, analytics parameters, isRedesign and element from the argument.
                val actor = receiver as ActorContextElement
                val host = (actor as ActivityTaskScheduler).fragment
                // With no host fragment, the request is never built or run.
                if (host != null) {
                    val scanRequest = argument as BarcodeScanRequest
                    host.runPlatformRequest(
                        BarcodeScanRequest(
                            actor,
                            scanRequest.regex,
                            scanRequest.paramPath,
                            scanRequest.analyticsParameters,
                            scanRequest.isRedesign,
                            scanRequest.element,
                            1,
                        ),
                    )
                }
                Unit
            }
            5 -> {
                // Kind 5 shows the detail dialog only if both the backdrop info and the fragment's
                // flow are non-null; either null skips it silently.
                val detail = (receiver as PaymentDetailsModel).backdropInfo
                if (detail != null) {
                    val fragment = argument as PaymentProcessFragment
                    val flow = fragment.flow
                    if (flow != null) {
                        val analyticsData = fragment.getAnalyticsParams()
                        flow.showDetailInfoDialog(detail.data, detail.title, analyticsData)
                    }
                }
                Unit
            }
            // Kind 6 forwards the permission result to the callback, which must be a
            // LambdaDispatcher, or the cast fails.
            6 -> {
                ((receiver as ScanResultCallback).callback as LambdaDispatcher).invoke(argument as PermissionResult)
                Unit
            }
            8 -> {
                val view: View = receiver as DsInputIntPhone
                val country = argument as CountryModel
                // Posting a MessengerFragment of kind 6 defers the country update to the view's
                // UI-thread queue instead of running it inline.
                view.post(MessengerFragment(6, view, country))
                Unit
            }
            9 -> {
                val view: View = receiver as DsInputIntPhone
                val resultItem = argument as ResultItemView
                // Same deferral as kind 8, using MessengerFragment kind 7 for a result item.
                view.post(MessengerFragment(7, view, resultItem))
                Unit
            }
            // Returns the model's title when both model and title are non-null; for a null
            // receiver or null title it falls back to a string resource read from the Context
            // argument.
            10 -> (receiver as MileVelUiModel?)?.title ?: (argument as Context).getString(2131952066)
            11 -> {
                val alert = receiver as MileVelDialogUiModel
                // Branches 11, 20 and 22 build the backdrop identically from title and
                // description; keep them in step when changing one.
                // BackDropData is taken as app.kid.AlertDialogBuilder (chosen by shape: its defaults-mask
                // constructor takes these seven arguments, mask 53 defaulting just the null ones).
                val backDrop = BackDropData(null, alert.title, null, alert.description, null, null, 53)
                val dialog = argument as TransferProcessDialog
                val buttonText = dialog.getString(2131951866)
                val actor = dialog.actor
                // ActionDispatcher kind 5 captures the alert and dialog, and the unchecked
                // Function2 cast only fails when the handler is called.
                val dispatcher = ActionDispatcher(5, alert, dialog)
                backDrop.linkHandler = dispatcher as Function2<String, String?, Unit>
                // The button text comes from the dialog's string resource, and the alert's own
                // actions are bound to the dialog's actor.
                backDrop.setActions(buttonText, alert.actions, actor)
                // The link handler and actions are set before show, so the backdrop is complete
                // when it appears.
                backDrop.show(dialog.baseActivity)
                Unit
            }
            12 -> {
                // Kind 12 turns the checkout model into an analytics event and builds a dialog
                // model that logs to both the tracker and AWS analytics.
                val config = (receiver as CheckoutModel).toModel()
                val event = AnalyticsEvent(config)
                // Both components come from ComponentHolder.get(); one supplies the analytics
                // wrapper and the other the AWS manager.
                val trackerComponent = ComponentHolder.get()
                val awsComponent = ComponentHolder.get()
                val dialog = argument as TransferProcessDialog
                val targetAnalyticData = dialog.flow?.targetAnalyticData ?: analytics9.TargetAnalyticData() // as TransferProcessDialog builds the same logger
                val logger = ParcelableBackdropLogger(
                    trackerComponent.analyticsWrapper as AnalyticsTracker,
                    awsComponent.awsManager as AwsAnalytics,
                    targetAnalyticData,
                )
                // The dialog is tagged for analytics with the screen name "transfers_checkout".
                val dialogModel = AlertDialogFactory.create(
                    event,
                    null,
                    ScreenAnalytics(logger, "transfers_checkout"),
                    null,
                    null,
                    222,
                )
                val baseFlow: BaseFlow? = dialog.flow
                // If the dialog has no flow or flow manager, the built dialog model is discarded
                // without being shown. ShowDialogAction is taken as flowsteps.FragmentStep (chosen: the
                // same (fragment, 3) flow step that shows a DialogFragment; the dialog tag it uses is its own).
                baseFlow?.flowManager?.push(ShowDialogAction(dialogModel, 3))
                Unit
            }
            13 -> {
                // Kind 13 returns the masked text for the amount, formatted through the receiver
                // Context.
                val amountValue = argument as AmountValue
                AmountFormatter.maskAmount(12, receiver as Context, amountValue.amount, null)
            }
            15 -> {
                val validation = argument as TransferRefundValidation
                val fragment: Fragment = receiver as TransfersWebTypFragment
                val alert = validation.alert!! // the first commit reads the alert unchecked; a null alert fails here as it did
                // A null buttons list gives null actions, which routes to the single fallback
                // button below.
                val actions = alert.buttons?.map { button -> ActionItem(button.label, button.endpoint) }
                val uiModel = MileVelDialogUiModel(alert.title, alert.description, actions, alert.analyticsData)
                val builder = AlertBuilder()
                builder.title(AlertHeaderBuilder(uiModel, 3))
                // Either a null or an empty action list ends in exactly one fallback button, so
                // the alert never has zero buttons.
                if (!actions.isNullOrEmpty()) {
                    for (action in actions) {
                        AlertBuilder.addButton(builder, AlertButtonBuilder(action, 2))
                    }
                } else {
                    AlertBuilder.addButton(builder, SwitchCallable(fragment, 18) as () -> app.alert.AlertButton) // Chosen: FragmentLambda is this package's SwitchCallable, whose kind 18 alone builds an AlertButton from a fragment's string 2131951866
                }
                // This alert uses its own tag "CANCEL_TRANSFER_ERROR", while kinds 21 and 23 share
                // "alert_request_key".
                val alertDialog = builder.build("CANCEL_TRANSFER_ERROR")
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                // Showing the alert through the child fragment manager ties it to this fragment's
                // lifecycle rather than the activity's.
                ViewUtils.showAlert(alertDialog, childFragmentManager)
                Unit
            }
            16 -> {
                // Kind 16 stamps the new transaction id onto every subscription item in the
                // receipt and then closes the tagged transaction screen.
                val transactionId = (argument as TransferResult).transactionId
                val dialog = receiver as TransfersReceiptDialog
                var subscription: TransferSubscriptionModel? = null
                // Each TransferSubscriptionModel is replaced by a copy whose ext carries the
                // transaction id. Other items pass through unchanged. For items [A, Sub1, B,
                // Sub2], subscription ends up holding the updated Sub2.
                val items = dialog.transactionData?.items?.map { item ->
                    if (item is TransferSubscriptionModel) {
                        val updated = TransferSubscriptionModel.withExt(
                            TransferSubscriptionExtModel.withTransactionId(item.ext, transactionId),
                        )
                        subscription = updated
                        updated
                    } else {
                        item
                    }
                }
                // A null transactionData stays null. Non-null data with null items is rebuilt with
                // an empty list.
                dialog.transactionData = dialog.transactionData?.let {
                    TransferTransactionData.withItems(it, items ?: emptyList(), null, 119)
                }
                // updateSubscription runs only if at least one subscription item was found, and
                // only with the last one.
                subscription?.let { dialog.updateSubscription(it) }
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is popped
                // along with every entry above it.
                dialog.childFragmentManager.popBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag", 1)
                Unit
            }
            // Kind 17 returns whatever processQrCode returns for the scanned string.
            17 -> QrPaymentFlow.processQrCode(receiver as QrPaymentFlow, argument as String)
            18 -> {
                // The callback runs for every button state except Disabled. The comparison uses
                // equals, so another instance equal to Disabled also blocks it.
                if (receiver as ButtonState != ButtonState.Disabled) {
                    (argument as Function0<*>).invoke()
                }
                Unit
            }
            // If the search view is null, the query is dropped without error.
            19 -> {
                (receiver as HistorySearchFragment2).searchView?.setQuery(argument as String)
                Unit
            }
            20 -> {
                // Kind 20 builds the same backdrop as kind 11 from the refund alert, but with the
                // receipt fragment's actor and a t_2 listener of kind 6.
                val data = argument as RefundValidationData
                val fragment = receiver as TransferReceiptFragment
                val alert = Closeables.toAlertModel(data.alert)
                val backDrop = BackDropData(null, alert.title, null, alert.description, null, null, 53)
                val buttonText = fragment.getString(2131951866)
                val listener = kotlin.text.t_2(fragment, 6)
                // setActions returns the object whose linkHandler is assigned, so the handler is
                // attached in the same chained expression.
                backDrop.setActions(buttonText, alert.actions, fragment.actor).linkHandler = listener as Function2<String, String?, Unit>
                // The backdrop is shown with the actor's context, as returned by getContextOrNull.
                backDrop.show(fragment.actor.getContextOrNull())
                Unit
            }
            21 -> {
                // Kind 21 builds an alert with header kind 4 and button kind 3. With no actions,
                // it adds one ReceiptCallback kind 1 button.
                val data = argument as RefundValidationData
                val fragment = receiver as TransferDialogFragment
                val alert = Closeables.toAlertModel(data.alert)
                val builder = AlertBuilder()
                builder.title(AlertHeaderBuilder(alert, 4))
                val actions = alert.actions
                if (!actions.isNullOrEmpty()) {
                    for (action in actions) {
                        AlertBuilder.addButton(builder, AlertButtonBuilder(action, 3))
                    }
                } else {
                    AlertBuilder.addButton(builder, ReceiptCallback(fragment, 1) as () -> app.alert.AlertButton)
                }
                // Kinds 21 and 23 both use "alert_request_key", so results from the two dialogs
                // arrive under the same key.
                val alertDialog = builder.build("alert_request_key")
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                ViewUtils.showAlert(alertDialog, childFragmentManager)
                Unit
            }
            22 -> {
                // Kind 22 mirrors kind 20 for TransferReceiptFragment2, using t_2 kind 7; a change
                // to one should be reflected in the other.
                val data = argument as RefundValidationData
                val fragment = receiver as TransferReceiptFragment2
                val alert = Closeables.toAlertModel(data.alert)
                val backDrop = BackDropData(null, alert.title, null, alert.description, null, null, 53)
                val buttonText = fragment.getString(2131951866)
                val listener = kotlin.text.t_2(fragment, 7)
                backDrop.setActions(buttonText, alert.actions, fragment.actor).linkHandler = listener as Function2<String, String?, Unit>
                backDrop.show(fragment.actor.getContextOrNull())
                Unit
            }
            23 -> {
                // Kind 23 mirrors kind 21 for TransferDialogFragment2, using header kind 5, button
                // kind 4 and a Listener kind 3 fallback.
                val data = argument as RefundValidationData
                val fragment: Fragment = receiver as TransferDialogFragment2
                val alert = Closeables.toAlertModel(data.alert)
                val builder = AlertBuilder()
                builder.title(AlertHeaderBuilder(alert, 5))
                val actions = alert.actions
                if (!actions.isNullOrEmpty()) {
                    for (action in actions) {
                        AlertBuilder.addButton(builder, AlertButtonBuilder(action, 4))
                    }
                } else {
                    AlertBuilder.addButton(builder, Listener(fragment, 3) as () -> app.alert.AlertButton)
                }
                val alertDialog = builder.build("alert_request_key")
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                ViewUtils.showAlert(alertDialog, childFragmentManager)
                Unit
            }
            24 -> {
                (receiver as SubscriptionRenameFragment).submitRename(argument as String)
                Unit
            }
            // Kinds 25 to 28 delegate to the static updaters of the matching design-system cell
            // and return their results.
            25 -> DsCellBadge.updateTitle(receiver as DsCellBadge, argument as String)
            26 -> DsCellBadge.updateBadge(receiver as DsCellBadge, argument as BadgeModel)
            27 -> DsCellDefault.updateContent(receiver as DsCellDefault, argument as CellContent)
            28 -> DsCellIcon.updateIcon(receiver as DsCellIcon, argument as IconModel)
            else -> DsCellIconBg.updateTitle(receiver as DsCellIconBg, argument as String)
        }
    }
}
