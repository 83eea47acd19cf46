/*
 * Turns a click into one of 29 actions, chosen by the integer `action` fixed at construction, with
 * `target` and `payload` cast to whatever that action needs. The listener keeps no state beyond
 * these three values, so the code that builds it must pair each action number with matching target
 * and payload types, or the cast throws on click. The largest branch, action 0, confirms a
 * transfer: it either opens an SMS code dialog or sends the transfer request in a coroutine, then
 * moves the flow to an ecommerce check or a thank-you page, and turns failures into dialogs or
 * bottom sheets plus an analytics event. The other branches mostly forward to a handler, flow,
 * dialog or widget: they open URLs, dispatch message actions, log payment analytics, set fragment
 * results, or pop and navigate the flow.
 */
package transfers.ui

import bank.accounts.LinkItem
import app.ui.fields.AccountCardView
import app.ui.fields.MultiSelectField as MultiSelectOptionsField
import app.ui.fields.OptionsField as OptionSelectField
import app.dispatch3.ActorContextKey
import actors.FragmentActor
import app.callbacks.ActionsAdapter
import app.kid.AlertDialogBuilder
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import app.R
import app.core.auth.LoggedOutState
import app.blocks3.BackdropDataState as BackDropSource // the backdrop state the dialog factory takes (EndpointTransferCoroutine's BackdropDataState(BackDropData(..)))
import app.payments.analytics.PaymentAnalyticsEvent
import app.form.AttributeCalculator
import app.form.BillingController
import app.form.FormField
import app.form.PageIndex
import app.form2.UsageSummary
import billviews.BillDetailsFragment
import app.parcel.factory.BillPreviousReadingsDialog
import app.parcel.factory.BillDetailsFragmentNew as BillSummaryFragment
import app.parcel.factory.PaymentFlowFragment
import billviews.PreviousReadingsResult
import buttonhandlers.ButtonClickHandler
import app.alert.AlertButton
import app.user.session.ContinuationResumer
import di.Injector
import app.ui.dialog.ViewUtils as SheetPresenter
import downloads.downloadFile
import files.FileNames
import grouphandlers.GroupHandler
import groupmodels.GroupItem
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.core_ui.common.widgets.views.tutorial.item.TutorialItemWidget
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget
import kz.garroro.oauth.internal.views.widgets.ErrorWidget
import messageactions.OpenGeoLocation
import messageactions.VideoApprovedAction
import messageactions.VideoClickAction
import messageactions.VideoInProgressAction
import messageactions.VideoReadyAction
import messageactions.VideoRejectedAction
import messageactions.VideoUploadedAction
import messagehandlers.ActionHandler
import app.message3.Attachment
import messages.AttachmentStatus
import app.message3.GeoMessage
import app.message3.VideoAttachment
import navigation.DeepLinkTarget
import app.agreement.ActionButton
import app.agreement.PageLink as ContentItem
import app.payment.model.Option
import app.payment.model.OptionDetail
import paymentsanalytics.PaymentsAnalyticsLogger as PaymentAnalyticsLogger
import app.analytics.payments.PaymentsEvent
import payments.PaymentsSdk
import app.barcode.ui.ParameterListView
import app.barcode.ui.PaymentTicketDialog
import app.alipay.ClickHandler
import app.transfer8.RepeatTransfer as RepeatTransferResult
import transfer.action.CancelTransfer
import transfer.action.RepeatTransfer
import app.coroutine.resume.AbstractTransfersReceiptDialog
import app.coroutine.resume.TransfersTypFragment
import actions.model.Failure
import actions.model.Success
import app.security2.AnalyticsEvent as ScreenEvent
import services.AppServices
import app.backdrop.AlertDialogFactory as BackdropSheetFactory
import tabs.TabSwitcher
import app.chat.action.TagMessage
import app.callback3.PaymentBusMatrixData as PaymentTicket
import transfer.TransferService
import transferevents.TransferErrorEvent
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.transfer.model3.ThankYouPageButton
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferTransactionResponse
import app.banners.StoryOffer
import app.transfer.ThankYouPageButtonModel
import app.backdrop.BackDropData as BackdropContent // a BOTTOM_SHEET error's ext parses to it (VectorSelectFragment: PARSER, then toModel)
import unnamed.OptionGroupView as FlowHolder
import app.update4.UpdateFlowCallback

/**
 * The three constructor values are all the listener knows; `action` values 0 to 28 each have their
 * own branch, and any other value, negative ones included, falls into the final else branch.
 */
class ActionClickListener(
    val action: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view is never read, so the same listener behaves the same way whatever view it
     * is attached to.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = target as TransferConfirmFragment
                val transactionData = payload as TransactionData
                // Only SMS confirmation goes through the code dialog; every other confirmation
                // type sends the transfer straight away, with no extra user step.
                when (transactionData.validationResult.confirmationType) {
                    ConfirmationType.SMS -> {
                        fragment.flow?.showSmsCodeDialog(transactionData)
                    }
                    else -> {
                        (fragment.actor as FragmentActor).scope()?.launch {
                            // This runs in a coroutine launched in the fragment actor's scope;
                            // when `scope()` returns null, the block never starts and no request
                            // is sent.
                            val validationResult = transactionData.validationResult
                            try {
                                // A missing action data object or a null endpoint ends the
                                // coroutine quietly, with no dialog and no analytics event.
                                val actionData = transactionData.transactionActionData ?: return@launch
                                val endpoint = actionData.endpoint ?: return@launch
                                // The transfer id, CVV, endpoint and request params come from the
                                // validation step; the two nulls and the false are passed as is. A
                                // result the request already holds is taken at once, and a cached
                                // `Failure` becomes an `AsyncException` caught below. Otherwise
                                // the request is subscribed, which needs an `ActorContextKey`
                                // element in the coroutine context. Only `AsyncException` is
                                // caught here.
                                val request = TransferService.sendRequest(
                                    validationResult.transferId,
                                    null,
                                    null,
                                    validationResult.sourceCardCVV,
                                    endpoint,
                                    actionData.requestParams,
                                    false
                                )
                                // A result that is already available is used directly, otherwise the request is executed
                                val transactionResponse = suspendCoroutine<Any?> { continuation ->
                                    when (val cached = request.getResult()) {
                                        is Success<*> -> continuation.resume(cached.data)
                                        is Failure<*> -> continuation.resumeWithException(AsyncException(cached.error))
                                        else -> request.subscribe(
                                            continuation.context[ActorContextKey]!!,
                                            ContinuationResumer(continuation, 5)
                                        )
                                    }
                                } as TransferTransactionResponse
                                // The response is stamped with the validation result's transfer
                                // id, so later screens see the id this request was sent for,
                                // whatever the response carried.
                                val updatedResponse = transactionResponse.copy(
                                    transferId = validationResult.transferId
                                )
                                // The full transaction data with the new result is used only by
                                // the ecommerce check screen; the thank-you page takes just the
                                // response.
                                val updatedData = transactionData.copy(
                                    transactionResult = updatedResponse
                                )
                                // A non-null `emitentUrl` sends the user to the ecommerce check
                                // screen; a null `ecomInfo` or a null URL goes to the thank-you
                                // page.
                                val emitentUrl = updatedResponse.ecomInfo?.emitentUrl
                                if (emitentUrl != null) {
                                    fragment.flow?.showEcommCheckFragment(updatedData)
                                } else {
                                    fragment.flow?.showThankYouPageFragment(updatedResponse)
                                }
                            } catch (exception: AsyncException) {
                                // The error code picks the presentation. `BOTTOM_SHEET` shows a
                                // bottom sheet when its ext parses, and a plain alert when it
                                // doesn't. `PROCESS_FAILURE` shows an alert whose close button
                                // resets the transfer. Any other code, null included, shows a
                                // plain alert. Every one of these cases then logs the same error
                                // event below.
                                val error = exception.error
                                when (error.code) {
                                    "BOTTOM_SHEET" -> {
                                        // A null ext skips the parser, so the code falls back to
                                        // the plain alert exactly as it does when parsing yields
                                        // null.
                                        val backdropContent = error.ext?.let {
                                            BackdropContent.PARSER(it)
                                        }
                                        if (backdropContent == null) {
                                            AlertDialogBuilder(error)
                                                .show(fragment.requireContext())
                                        } else {
                                            // The parsed content is turned into a model and
                                            // wrapped as backdrop state for the factory.
                                            // `startedFrom` is null when the flow or its target
                                            // analytic data is absent. The sheet goes to the child
                                            // fragment manager, so this fragment hosts it.
                                            val backDropData = backdropContent.toModel()
                                            val source = BackDropSource(backDropData)
                                            val targetAnalyticData = fragment.flow?.targetAnalyticData
                                            val sheet = BackdropSheetFactory.create(
                                                source,
                                                null,
                                                null,
                                                targetAnalyticData?.startedFrom,
                                                null
                                            )
                                            SheetPresenter.show(sheet, fragment.childFragmentManager)
                                        }
                                    }
                                    "PROCESS_FAILURE" -> {
                                        // The close button runs `ResetTransferAction` with this
                                        // fragment, rather than only dismissing the dialog.
                                        val builder = AlertDialogBuilder(error)
                                        builder.setPositiveButton(
                                            fragment.getString(R.string.close),
                                            ResetTransferAction(fragment, 1)
                                        )
                                        builder.show(fragment.requireContext())
                                    }
                                    else -> {
                                        AlertDialogBuilder(error)
                                            .show(fragment.requireContext())
                                    }
                                }
                                // The event is logged after the dialog for every error code, and
                                // is skipped only when the flow or its logger is null; its screen
                                // name is fixed to `transfers_checkout_confirmation`.
                                val paymentData = fragment.flow?.transferAnalyticsData
                                fragment.flow?.logger?.let { logger ->
                                    val errorEvent = TransferErrorEvent(
                                        paymentData,
                                        error.code,
                                        error.title,
                                        "transfers_checkout_confirmation",
                                        null
                                    )
                                    // Passes paymentData?.analyticsData, which is null when there
                                    // is no flow data; putAllValues then adds nothing.
                                    errorEvent.parameters.putAllValues(paymentData?.analyticsData)
                                    logger.onResult(errorEvent)
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // Action 1 opens the thank-you page button's URL through the transfer dialog.
                val url = (payload as ThankYouPageButton).url
                (target as TransferDialog).openUrl(url)
            }
            2 -> {
                // Action 2 sends the message's latitude and longitude to the action handler,
                // wrapped as an `OpenGeoLocation` action.
                val messageLocation = target as GeoMessage
                (payload as ActionHandler).handle(
                    OpenGeoLocation(
                        messageLocation.latitude,
                        messageLocation.longitude
                    )
                )
            }
            // Runs the flow callbacks with the option's shared PDF URL; does nothing when
            // the view's viewModel (its FlowCallbacks) is null.
            3 -> {
                (target as FlowHolder).viewModel?.invoke((payload as Option).sharePdf!!.url)
            }
            // Action 4 always deselects: the item is passed with `false`, whatever its current
            // state.
            4 -> {
                (target as GroupHandler).setSelected(payload as GroupItem, false)
            }
            // Action 5 removes the entry keyed by the string payload from the parameter list
            // view's store.
            5 -> {
                (target as ParameterListView).store.removeItem(payload as String)
            }
            // Action 6 downloads the payment ticket PDF through the payments SDK document manager,
            // then logs a payments event; both steps run on every click.
            6 -> {
                val services = PaymentsSdk.component
                val ticketData = payload as PaymentTicket
                val shareUrl = ticketData.shareUrl
                // The file name depends only on the share URL's hash code. The same URL therefore
                // always yields the same name, and a null URL uses 0, so every null-URL ticket
                // gets one shared name.
                val fileName = FileNames.makeFileName(
                    shareUrl?.hashCode() ?: 0,
                    "payment-ticket",
                    ".pdf"
                )
                val fragment = target as PaymentTicketDialog
                // With no context, the description is null, but the download is still requested.
                val context = (fragment.actor as FragmentActor).getContextOrNull()
                val description = context?.getString(R.string.payments_sdk_file_description)
                services.documentManager.downloadFile(
                    fragment,
                    shareUrl,
                    fileName,
                    description
                )
                // A new logger is built on each click from the app's analytics tracker, the AWS
                // analytics service and the dialog's target analytic data.
                val logger = PaymentAnalyticsLogger(
                    AppServices.get().analyticsTracker,
                    AppServices.get().awsAnalytics,
                    fragment.targetAnalyticData
                )
                // The event records whether the dialog's timer is running, together with the
                // ticket's own analytics data.
                logger.onResult(
                    PaymentsEvent(
                        fragment.isTimerRunning(),
                        ticketData.analyticsData,
                        10
                    )
                )
            }
            // Action 7 maps the video's status to an action. `UPLOADED` and `PROCESSING` share the
            // uploaded action, and any status without a case returns before the handler is called.
            7 -> {
                val messageVideo = target as VideoAttachment
                val videoAction = when (messageVideo.status) {
                    AttachmentStatus.REJECT -> VideoRejectedAction(messageVideo)
                    AttachmentStatus.IN_PROGRESS -> VideoInProgressAction(messageVideo)
                    AttachmentStatus.UPLOADED,
                    AttachmentStatus.PROCESSING -> VideoUploadedAction(messageVideo)
                    AttachmentStatus.APPROVED -> VideoApprovedAction(messageVideo)
                    AttachmentStatus.READY -> VideoReadyAction(messageVideo)
                    else -> return
                }
                (payload as ActionHandler).handle(VideoClickAction(videoAction))
            }
            8 -> {
                // Action 8 passes the attachment's URL to the action handler to open.
                val messageAttachment = payload as Attachment
                (target as ActionHandler).openUrl(messageAttachment.url)
            }
            // Action 9 reports error codes to the callback. An `AsyncException` with a non-blank
            // code passes that code, while an empty, blank or null code passes nothing. A
            // `GroupsInvalidAuthTicketException` passes `INVALID_AUTH_TICKET`. Any other exception
            // leaves the callback uncalled.
            9 -> {
                val exception = target as Exception
                val callback = payload as (String) -> Unit
                if (exception is AsyncException) {
                    val code = exception.error.code
                    if (!code.isNullOrBlank()) {
                        callback(code)
                    }
                }
                if (exception is GroupsInvalidAuthTicketException) {
                    callback("INVALID_AUTH_TICKET")
                }
            }
            // Action 10 forwards the tag message to the action handler.
            10 -> {
                val tagMessage = payload as TagMessage
                (target as ActionHandler).handleTag(tagMessage)
            }
            // Action 11 logs the screen event with the fragment's title and analytics params, then
            // opens the calculations for the clicked field's key under the page's controller id.
            11 -> {
                val fragment = target as BillDetailsFragment
                fragment.flow?.logger?.onResult(
                    PaymentAnalyticsEvent(
                        fragment.title,
                        fragment.analyticsParams,
                        4
                    )
                )
                fragment.flow?.showBillCalculations(
                    (payload as FormField).key,
                    fragment.pageIndex.controllerId
                )
            }
            // Action 12 logs only when the fragment's previous value differs from the calculator's
            // previous-readings value. When the readings or their data are missing, that side is
            // null, so any non-null previous value is logged. The flow pops its last screen in
            // every case.
            12 -> {
                val fragment = target as BillDetailsFragment
                val calculator = payload as AttributeCalculator
                if (fragment.previousValue != calculator.previousReadings?.data?.value) {
                    fragment.flow?.logger?.onResult(
                        PaymentAnalyticsEvent(
                            fragment.analyticsParams,
                            fragment.title,
                            fragment.isEdited
                        )
                    )
                }
                fragment.flow?.popLast()
            }
            // Action 13 does the same as action 11 for the summary fragment, taking the controller
            // id from `billArgs.pageIndex` and the analytics from `getAnalyticsData()`.
            13 -> {
                val fragment = target as BillSummaryFragment
                fragment.flow?.logger?.onResult(
                    PaymentAnalyticsEvent(
                        fragment.title,
                        fragment.getAnalyticsData(),
                        4
                    )
                )
                fragment.flow?.showBillCalculations(
                    (payload as FormField).key,
                    fragment.billArgs.pageIndex.controllerId
                )
            }
            // Action 14 compares `paidAmount` with the previous-readings value and logs
            // `lastPaidApplied` when they differ, then always pops, mirroring action 12.
            14 -> {
                val fragment = target as BillSummaryFragment
                val calculator = payload as AttributeCalculator
                if (fragment.paidAmount != calculator.previousReadings?.data?.value) {
                    fragment.flow?.logger?.onResult(
                        PaymentAnalyticsEvent(
                            fragment.getAnalyticsData(),
                            fragment.title,
                            fragment.lastPaidApplied
                        )
                    )
                }
                fragment.flow?.popLast()
            }
            // Action 15 runs the click handler before the popup is dismissed, so the handler still
            // sees the popup open.
            15 -> {
                (target as ClickHandler).invoke()
                (payload as PopupWindow).dismiss()
            }
            // Action 16 sets the fragment result only when the usage summary and its previous
            // readings are both non-null; the analytics event is sent either way.
            16 -> {
                val dialog = payload as BillPreviousReadingsDialog
                val usageSummary = target as UsageSummary?
                usageSummary?.previousReadings?.let { readings ->
                    dialog.setFragmentResult(
                        "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#requestKey",
                        bundleOf(
                            "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#resultKey" to
                                PreviousReadingsResult(readings)
                        )
                    )
                }
                // Chosen: ScreenEvent(17, marker) is app.security2.AnalyticsEvent's (Int, Char) form, type 17
                // payments_last_paid_indication_drop_applied (readings returned; SwitchClickListener logs its 16).
                dialog.flow?.logger?.onResult(ScreenEvent(17, '\u0000'))
            }
            // Action 17 checks the field and calls `onIinEntered` only for non-empty input. Even
            // then, nothing happens if the arguments hold no `PageIndex` under that key. Empty or
            // null input clears the field error and shows a field-required alert. The string
            // payload is the third argument.
            17 -> {
                val fragment = target as PaymentFlowFragment
                val inputLayout = fragment.binding.inputField
                val inputText = inputLayout.getFieldValue()
                if (!inputText.isNullOrEmpty()) {
                    val pageIndex = fragment.arguments
                        ?.getParcelable<PageIndex>("kz.garroro.mobile.PageFragment#PageIndex")
                    if (pageIndex != null) {
                        fragment.flow?.onIinEntered(
                            pageIndex,
                            inputLayout.getFieldValue().orEmpty(),
                            payload as String
                        )
                    }
                } else {
                    inputLayout.setError(null)
                    AlertDialogBuilder(R.string.field_required)
                        .show(inputLayout.context)
                }
            }
            // Action 18 sets a result only when `launchUrl` is non-null. The result's analytics
            // falls back to an empty map when the receipt data or its analytics data is null.
            18 -> {
                val launchUrl = (payload as RepeatTransfer).data.launchUrl
                val dialog = target as AbstractTransfersReceiptDialog
                launchUrl?.let { url ->
                    dialog.setFragmentResult(
                        "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey",
                        bundleOf(
                            "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey" to
                                RepeatTransferResult(
                                    url,
                                    dialog.receiptData?.analyticsData ?: emptyMap()
                                )
                        )
                    )
                }
            }
            // Action 19 passes the cancel action's `launchUrl` to the dialog as is, even when it
            // is null.
            19 -> {
                val launchUrl = (payload as CancelTransfer).data.launchUrl
                (target as AbstractTransfersReceiptDialog).onReceiptAction(launchUrl)
            }
            // Action 20 passes the button model's URL through unchanged.
            20 -> {
                val buttonData = payload as ThankYouPageButtonModel
                val deepLink = buttonData.url
                // Chosen: openDeepLink stands nowhere; app.ui.listeners2.ActionClickListener kind 24 opens this button's url by openExternalUrl.
                (target as TransfersTypFragment).openExternalUrl(deepLink)
            }
            // Action 21 does nothing when the account has a link. With no account, or an account
            // without a link, the flow is told which page will select an account. The card
            // background is reset only when the account is missing or not closed, so a closed
            // account keeps its look but is still passed on.
            21 -> {
                val account = (target as BillingController).data.account
                if (account?.link == null) {
                    val card = payload as AccountCardView
                    if (account == null || !account.closed) {
                        card.binding.card.setBackgroundResource(R.drawable.bg_item_light_selector)
                    }
                    card.paymentFlow?.onWillSelectAccount(card.pageIndex)
                }
            }
            // Action 22 parses the link item's URI and navigates to it as a deep link target, and
            // does nothing when the card has no payment flow.
            22 -> {
                val paymentFlow = (target as AccountCardView).paymentFlow
                if (paymentFlow != null) {
                    val deepLink = payload as LinkItem
                    val deepLinkUri = Uri.parse(deepLink.uri)
                    paymentFlow.onNavigate(DeepLinkTarget(deepLinkUri))
                }
            }
            // Action 23 passes the option's share PDF URL to the multi-select field's view
            // factory; the option must carry a `sharePdf`, and a null view factory means nothing
            // runs.
            23 -> {
                (target as MultiSelectOptionsField).viewFactory?.invoke((payload as Option).sharePdf!!.url)
            }
            // Chosen: OptionSelectField is OptionsField, the field beside kind 23's whose
            // option-detail link does just this with the same OptionDetail (no caller builds kind 24).
            24 -> {
                (target as OptionSelectField).flow?.onOpenOptionDetail(payload as OptionDetail)
            }
            // Action 25 opens the page link's URL through the widget's content listeners, if any
            // are set.
            25 -> {
                (target as ContentRecyclerWidget).contentListeners?.openUrl(
                    (payload as ContentItem).url
                )
            }
            // Action 26 exits through the injected router when no action button is given.
            // Otherwise it passes the button's title to the error widget's callback.
            26 -> {
                val actionButton = target as ActionButton?
                if (actionButton == null) {
                    Injector.get().router.exit()
                } else {
                    (payload as ErrorWidget).callback?.invoke(actionButton.title)
                }
            }
            // Action 27 requires the adapter's callbacks to be a `ButtonClickHandler`, which then
            // receives the clicked alert button.
            27 -> {
                val callbacks = target as ActionsAdapter
                (callbacks.callbacks as ButtonClickHandler).onButtonClick(
                    payload as AlertButton
                )
            }
            // Action 28 hands the story offer to the tutorial widget's listener, if one is set.
            28 -> {
                val offer = payload as StoryOffer
                (target as TutorialItemWidget).listener?.handleEvent(offer)
            }
            else -> {
                // Any action number without its own branch takes this path. It passes the
                // logged-out state to the update callback, when there is one, and then always
                // selects tab 3, so the payload must be a `TabSwitcher`.
                val flowCallbacks = target as UpdateFlowCallback?
                flowCallbacks?.invoke(LoggedOutState.INSTANCE)
                (payload as TabSwitcher).selectTab(3)
            }
        }
    }
}
