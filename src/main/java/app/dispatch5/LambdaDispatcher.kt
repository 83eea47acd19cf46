/*
 * Runs one of 29 numbered behaviours, or a fallback for any other id, each time a single-argument
 * callback fires, picking the behaviour by the case id fixed at construction. Each branch casts
 * the incoming argument and the three captured values to the types that branch needs, so the
 * caller must pair an id with captures of matching types. A mismatch fails with a
 * ClassCastException only when the callback runs. Branches cover payment form fields, transfer
 * flows, dialogs, list and carousel updates, data clearing and deferred completion. Every branch
 * returns Unit except those returning the result of a flow or step call.
 */
package app.dispatch5

import com.bumptech.glide.toPaymentDetails
import app.actions.ActionMappers
import actor.Actor
import app.dispatch3.ActorContextElement as UiActor
import app.call.model.AlertEvent
import app.alert.ButtonAction
import alerts.ButtonRole
import app.bitmaps.BitmapUtils
import app.payment.util.AmountUiModel
import analytics.AnalyticsParameters
import analytics9.TargetAnalyticData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.Fragment as f0_2
import payments.transfer.events.AmountEntered
import app.viewcode.ViewCodeManager
import app.base5.BaseFragment
import app.binding2.TransferDetailsBinding
import model.mode.ButtonSize
import carouselitem.BannerItemContent
import app.model18.CardTab as CardTabData
import app.model18.PhoneTab as PhoneTabData
import app.model18.QrTab as QrTabData
import dalrazo.CardPatternModel
import dalrazo.CardTab
import dalrazo.PhonePatternModel
import dalrazo.PhoneTab
import dalrazo.QrTab
import dalrazo.TabModel
import cleardata.ClearDataAction
import clearing.Clearable
import app.ui.actions2.ActionClickListener
import ui.compose2.ComposableContent
import app.transfer.subscription.TransferSubscriptionApi as AppConfig
import contenttype.ContentTypeProvider
import app.security2.PinInput as CredentialsStep
import transfers.ui.CvvExplainDialog
import app.util.ModelExtensions
import di.ComponentHolder
import app.kid.AlertDialogBuilder
import app.ui.dialog.ViewUtils as DialogUtils
import app.chat5.DispatchRunnable
import app.transfer.DomesticTransferData
import app.currency3.TransferAnalyticsData as DomesticAnalyticsData
import app.payment.fields.ElementViewFactory
import app.callback.ErrorLogger
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.Element2
import app.cache6.FileSink
import app.form.FormField
import app.keys2.ParcelHelpers
import app.parcel.factory.PaymentListAdapter
import app.payments.history.HistoryListFragment2
import host.HostActivity
import app.formfields.MaskedInputView
import app.formfields.PhoneInputView
import app.formfields.SumInputView
import app.formfields.TextInputView
import inputsum.state.FilterKind
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.carousel.view.DsCarousel
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput
import kz.garroro.qr_payment.flow.QrPaymentFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import androidx.compose.foundation.lazy.LazyListScope as ListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import details.LinksDetailsFragment
import analytics4.BaseAnalyticsLogger
import app.longclick.LongClickRunner
import app.coroutine.resume.Utils as CopyMapHelper
import androidx.compose.ui.Modifier as Modifier2
import app.currency2.Currency
import app.payments2.ScopeFragments
import app.amount.input.OwnTransferBackdropFragment
import parsing.AmountParser
import payments.ui.PaymentPageFragment
import app.payments.analytics.PaymentAnalyticsEvent
import app.result5.Canceled
import app.mapping8.PermissionRequester
import app.frame.config.CameraPermissionType as RequestType
import kz.garroro.mobile.common.getScreenPosition
import backup.BackupConfig
import qrpayment.QrPaymentData as QrPaymentRequest
import transfer.bill.models.Token
import qrpayment.QrPaymentTokenTarget
import listener.ListenerRegistry as ActionRegistry
import app.comment.reply.PartCommentReplyUiModel
import actions.model.AsyncError
import actions.model.Failed
import actions.model.Failure
import actions.model.ListState
import actions.model.Loading
import actions.model.LoadingMore
import actions.model.Result
import actions.model.Success
import app.deferred2.MappedResult
import results.ResultHandler
import app.transfer.ui.CardScanRequest
import app.fragment3.DsInputHolder
import app.fragment3.ExecuteScope
import com.google.mlkit.vision.barcode.common.Barcode as SearchResult
import selection.SelectionListener
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import androidx.compose.runtime.MutableState as MutableStateHolder
import app.state6.RenameSubscriptionAction
import app.navigation3.DispatchFunction
import transfers.checkout.handlers.TransferProcessDialog
import analytics11.TransferAnalyticsData
import app.facecheck.model.InternationalTransferData
import app.analytics14.AnalyticsEvent
import app.transfer7.TransferSubscriptionExtModel
import app.transfer7.TransferSubscriptionModel
import app.transfer.model2.VectorModel
import app.transfer.model2.ErrorModel
import app.transfer.model2.FeeModel
import app.transfer.model2.InternationalCategoryInfoModel
import app.transfer.model2.InternationalTransferModel
import app.transfer.model2.ValidateActionModel
import app.receipt.TransfersWebTypFragment
import uris.UriHelper as UriUtils
import app.ui.dialog.ViewUtils
import app.miniapp5.DravoLix
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared single-argument callback: [caseId] selects the behaviour and the meaning
 * of the three captured values depends on it.
 */
class LambdaDispatcher(
    val caseId: Int,
    val firstCaptured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?
) : Function1<Any?, Any?> {

    /**
     * Every branch ends in a return or a throw, so nothing falls out of the when. Casts are
     * unchecked for generic types, such as states, lists and functions, so a wrong element type
     * surfaces later, at the point of use, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(argument: Any?): Any? {
        // The captured values are read into locals once, so every branch sees the same three
        // references for the whole call.
        val first = firstCaptured
        val second = secondCaptured
        val third = thirdCaptured
        when (caseId) {
            // Hands the failed-action handling to the flow's static helper. The first capture is
            // the error, the second the flow and the third an optional integer, and the argument
            // is the execution scope; whatever the helper returns is returned unchanged.
            0 -> {
                val executeScope = argument as ExecuteScope
                val photoDocumentFlow = second as PhotoDocumentFlow
                return PhotoDocumentFlow.onFailedAction(
                    first as AsyncError,
                    photoDocumentFlow,
                    third as Int?,
                    executeScope
                )
            }
            // Builds a medium button from the argument context and labels it with the reply
            // model's text. It wires the second capture to click and the third to long click, and
            // returns the button as the result.
            1 -> {
                val context = argument as Context
                val dsButton = DsButton(context)
                dsButton.setText((first as PartCommentReplyUiModel).text)
                dsButton.size = ButtonSize.M
                val function0 = second as Function0<*>
                // The click and long-click wrappers take their own case ids, 19 and 2, and run the
                // given zero-argument functions.
                dsButton.setOnClickListener(ActionClickListener(19, function0))
                val longClickFunction = third as Function0<*>
                dsButton.setOnLongClickListener(LongClickRunner(2, longClickFunction))
                return dsButton
            }
            // Builds a rename action from the second and third captured strings, in that order,
            // and dispatches it on the first capture.
            2 -> {
                val subscriptionAction = RenameSubscriptionAction(second as String, third as String)
                (first as AppConfig).dispatch(subscriptionAction)
                return Unit
            }
            // A camera scan is requested only when analytics parameters are present; with null
            // parameters nothing happens and Unit is returned.
            3 -> {
                val analyticsParameters = first as AnalyticsParameters?
                if (analyticsParameters != null) {
                    // The scan is requested on the fragment's actor, so the fragment in the third
                    // capture must have one at this point.
                    val host = (third as BaseFragment).actor
                    (second as CardScanRequest).requestCameraScan(host, analyticsParameters)
                }
                return Unit
            }
            // The payment analytics event is logged through the shared component before the bill
            // details are shown, so it is recorded even when the page has no flow.
            4 -> {
                val logger = ElementViewFactory.sharedComponent
                val paymentPageFragment = second as PaymentPageFragment
                val analyticsParams = paymentPageFragment.getAnalyticsParams()
                logger.onResult(PaymentAnalyticsEvent(first as String, analyticsParams, 1))
                val paymentFlow = paymentPageFragment.flow
                // Without a flow the bill details are not shown. With one, they open for this
                // page's index and the form field key from the third capture.
                if (paymentFlow != null) {
                    paymentFlow.showBillDetails(
                        paymentPageFragment.pageIndex,
                        (third as FormField).key
                    )
                }
                return Unit
            }
            // Opens a links details screen in the given scope. It carries the optional item list
            // from the first capture, the title from the second and the analytics parameters of
            // the page in the third.
            5 -> {
                val executeScope = argument as ExecuteScope
                val analyticsParams = (third as PaymentPageFragment).getAnalyticsParams()
                val linksDetailsFragment = LinksDetailsFragment()
                linksDetailsFragment.detailsItems = first as ArrayList<String>?
                linksDetailsFragment.title = second as String
                linksDetailsFragment.analyticsParams = analyticsParams
                ScopeFragments.addFragment(executeScope, linksDetailsFragment)
                return Unit
            }
            // Sum field update. Nothing happens for a null field or a null value. The string is
            // parsed as a BigDecimal, so a value such as "1500.50" fills the view, while a
            // non-numeric string throws NumberFormatException before any event handling.
            6 -> {
                val formField = argument as FormField?
                if (formField != null) {
                    val rawValue = formField.model.value
                    if (rawValue != null) {
                        (first as SumInputView).setFieldValue(BigDecimal(rawValue))
                        // The element's event is forwarded only when its type is COMPLETE; any
                        // other type is dropped, as is a missing event.
                        var event = (second as Element2).event
                        if (event != null && ActionType2.COMPLETE != event.type) {
                            event = null
                        }
                        if (event != null) {
                            (third as PaymentPageFragment).handleEvent(event, false)
                        }
                    }
                }
                return Unit
            }
            // Phone field update. Unlike the other field cases, the event check runs even when the
            // field value is null. In that case the view keeps its old text, and its completeness
            // decides whether the event fires.
            7 -> {
                val formField = argument as FormField?
                if (formField != null) {
                    val rawValue = formField.model.value
                    val phoneInputView = second as PhoneInputView
                    if (rawValue != null) {
                        phoneInputView.setFieldValue(rawValue)
                    }
                    var event = (first as Element2).event
                    // The event is forwarded only when the phone input reports itself complete and
                    // the event type is COMPLETE. If either check fails, nothing is sent.
                    if (event != null && (!phoneInputView.input.complete || ActionType2.COMPLETE != event.type)) { // chosen: the made-up autoSubmit read as TextFieldView.complete, its one Boolean (the mask-complete flag); also kind 9
                        event = null
                    }
                    if (event != null) {
                        (third as PaymentPageFragment).handleEvent(event, false)
                    }
                }
                return Unit
            }
            // Numeric field update, following the same steps as the sum field. The value must
            // parse as a BigDecimal or the call throws, and a COMPLETE event is handed to the page
            // without the completion flag.
            8 -> {
                val formField = argument as FormField?
                if (formField != null) {
                    val rawValue = formField.model.value
                    if (rawValue != null) {
                        (first as NumericInput).setFieldValue(BigDecimal(rawValue))
                        var event = (second as Element2).event
                        if (event != null && ActionType2.COMPLETE != event.type) {
                            event = null
                        }
                        if (event != null) {
                            (third as PaymentPageFragment).handleEvent(event, false)
                        }
                    }
                }
                return Unit
            }
            // Masked field update. The event fires only after the value is set and the mask
            // reports complete, so a partly filled value such as a short card number does not
            // trigger handling.
            9 -> {
                val formField = argument as FormField?
                if (formField != null) {
                    val rawValue = formField.model.value
                    if (rawValue != null) {
                        val maskedInputView = first as MaskedInputView
                        maskedInputView.setFieldValue(rawValue)
                        var event = (second as Element2).event
                        if (event != null && (!maskedInputView.textField.complete || ActionType2.COMPLETE != event.type)) {
                            event = null
                        }
                        if (event != null) {
                            (third as PaymentPageFragment).handleEvent(event, false)
                        }
                    }
                }
                return Unit
            }
            // Plain text field update. The raw string is set as is, and any COMPLETE event on the
            // element goes to the page with false as the second argument.
            10 -> {
                val formField = argument as FormField?
                if (formField != null) {
                    val rawValue = formField.model.value
                    if (rawValue != null) {
                        (first as TextInputView).setFieldValue(rawValue)
                        var event = (second as Element2).event
                        if (event != null && ActionType2.COMPLETE != event.type) {
                            event = null
                        }
                        if (event != null) {
                            (third as PaymentPageFragment).handleEvent(event, false)
                        }
                    }
                }
                return Unit
            }
            // Registers one lazy-list item per banner. The banner list is read from the carousel's
            // current state when the list scope is built, so later banner changes only show after
            // the list content runs again.
            11 -> {
                val listScope = argument as ListScope
                val dsCarousel = first as DsCarousel
                val bannerItems = dsCarousel.banners.current().items
                val size = bannerItems.size
                // Content type and item content both use the same banner list snapshot, so the
                // item count and the content lambda agree on the list they index.
                val contentType = ContentTypeProvider(bannerItems, 6)
                val modifier = second as Modifier2
                val state = third as MutableStateHolder<*>
                val itemContent = BannerItemContent(bannerItems, modifier, dsCarousel, state)
                listScope.items(size, null, contentType, ComposableContent(-632812321, itemContent, true) as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            // Applies a list state to the history screen. A Failed state is first reported to the
            // flow with false as the second argument. The adapter then receives the state whatever
            // its kind, and redraws in full.
            12 -> {
                val listState = argument as ListState<*>
                if (listState is Failed<*>) {
                    val historyListFlow = (first as HistoryListFragment2).flow
                    if (historyListFlow != null) {
                        historyListFlow.onActionFailure(listState.error, false)
                    }
                }
                val paymentListAdapter = second as PaymentListAdapter
                paymentListAdapter.data = listState
                paymentListAdapter.notifyDataSetChanged()
                // The pull-to-refresh spinner shows only while loading over existing items. For
                // example, a Loading state with three items sets refreshing to true, while Loading
                // with no items sets it to false, leaving the first load to the adapter's own
                // display.
                val refreshing = listState is Loading<*> && (listState.items as Collection<*>).isNotEmpty()
                val recycler = third as SwipeRecycler
                recycler.setRefreshing(refreshing)
                // The load-more indicator follows the state kind alone: true for LoadingMore,
                // false for every other state, which clears it once a page arrives.
                recycler.setLoadingMore(listState is LoadingMore<*>)
                return Unit
            }
            // Opens the CVV explanation popup next to the tapped view. Its position is taken
            // relative to the binding's scroll view and the dialog's activity, so the popup can
            // line up with the view after scrolling.
            13 -> {
                val view = argument as View
                val nestedScrollView = (first as TransferDetailsBinding).scrollView
                val transferProcessDialog = second as TransferProcessDialog
                val screenPosition = view.getScreenPosition(
                    nestedScrollView,
                    transferProcessDialog.baseActivity
                )
                val cvvExplainDialog: Fragment = CvvExplainDialog()
                val bundle = Bundle()
                // The position and the present mode are passed under these fixed keys. The popup
                // must read back the same strings, or it opens without placement or mode.
                bundle.putParcelable(
                    "kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition",
                    screenPosition
                )
                bundle.putString(
                    "kz.garroro.mobile.CvvExplainPopupMenuDialog#PresentMode",
                    third as String?
                )
                cvvExplainDialog.setArguments(bundle)
                val transferFlow = transferProcessDialog.flow
                // With no flow or no flow manager the dialog is built but never shown, and the
                // callback still returns Unit.
                if (transferFlow != null) {
                    val flowManager = transferFlow.flowManager
                    if (flowManager != null) {
                        flowManager.executeTransaction(DispatchFunction(cvvExplainDialog, 3) as (ExecuteScope) -> Unit)
                    }
                }
                return Unit
            }
            // Starts the domestic flow with the analytics target before launching its fragment, so
            // the flow is started by the time the transfer data and the optional analytics arrive.
            14 -> {
                val dsDomesticFlow = argument as DsDomesticFlow
                dsDomesticFlow.start(first as TargetAnalyticData)
                dsDomesticFlow.launchDomesticFragment(
                    second as DomesticTransferData,
                    third as DomesticAnalyticsData?
                )
                return Unit
            }
            // Handles the result of removing a frequent-transfer subscription. Success clears the
            // subscription id and logs analytics. Failure puts the id back and shows an error. Any
            // other result kind throws NoWhenBranchMatchedException.
            15 -> {
                val result = argument as Result<*>
                val transfersWebTypFragment = first as TransfersWebTypFragment
                if (result is Success<*>) {
                    // The subscription widget loses its id; the rebuilt widget is bound again below.
                    var withSubscriptionId: TransferSubscriptionModel? = null
                    // Every subscription widget is rebuilt without its id, and other widgets pass
                    // through. If there are several subscription widgets, only the last one
                    // rebuilt is bound. If there is no response, the widget list becomes empty in
                    // the copy, but the copy itself stays null.
                    val widgets = transfersWebTypFragment.transactionResponse?.widgets?.map { transferItem ->
                        if (transferItem is TransferSubscriptionModel) {
                            val updated = TransferSubscriptionModel.create(
                                TransferSubscriptionExtModel.withSubscriptionId(transferItem.data, null)
                            )
                            withSubscriptionId = updated
                            updated
                        } else {
                            transferItem
                        }
                    }
                    val transactionResponse = transfersWebTypFragment.transactionResponse
                    transfersWebTypFragment.transactionResponse =
                        transactionResponse?.copy(widgets = widgets ?: emptyList())
                    withSubscriptionId?.let { transfersWebTypFragment.bindSubscription(it) }

                    val category = transfersWebTypFragment.flow?.transferAnalyticsData?.transferCategory
                    val baseParams = mapOf("transfer_category" to category)
                    // The parameter map holds the transfer category, which may be null, plus a
                    // fixed inner source of "transfers_typ".
                    val params = CopyMapHelper.copyMap("params", baseParams, baseParams)
                    params.putAll(arrayOf("inner_source" to "transfers_typ"))
                    val paramsFlow = transfersWebTypFragment.flow
                    if (paramsFlow != null) {
                        val analyticsLogger = paramsFlow.logger
                        if (analyticsLogger != null) {
                            val bundle = Bundle()
                            // Each value is cast to a nullable String before it is cut, so a
                            // non-string value fails the cast here.
                            for ((key, rawValue) in params) {
                                var value = rawValue as String?
                                // Values are cut to 100 characters.
                                if (value != null && value.length >= 100) {
                                    // For example, a 150-character value keeps its first 100
                                    // characters. A 100-character value comes out unchanged, and a
                                    // null value is stored as null.
                                    value = value.substring(0, 100)
                                }
                                bundle.putString(key as String, value)
                            }
                            (analyticsLogger as BaseAnalyticsLogger).logToAllSystems(
                                "transfers_frequent_remove_template",
                                bundle,
                                listOf("AMPLITUDE", "AWS")
                            )
                        }
                    }
                    return Unit
                } else if (result is Failure<*>) {
                    transfersWebTypFragment.bindSubscription(
                        TransferSubscriptionModel.create(
                            TransferSubscriptionExtModel.withSubscriptionId(
                                (second as TransferSubscriptionModel).data,
                                third as String?
                            )
                        )
                    )
                    val error = result.error
                    // The error dialog is shown whether or not analytics can be logged. The log
                    // needs a flow and a logger, and records the error code and title.
                    AlertDialogBuilder(error).show(transfersWebTypFragment.requireContext())
                    val paramsFlow = transfersWebTypFragment.flow
                    if (paramsFlow != null) {
                        val analyticsLogger = paramsFlow.logger
                        if (analyticsLogger != null) {
                            val analyticsData = transfersWebTypFragment.flow?.transferAnalyticsData
                            analyticsLogger.log(AnalyticsEvent(analyticsData, error.code, error.title))
                        }
                    }
                    return Unit
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Delegates to the auth callback's static starter with the request, a string, the
            // callback and the flow argument, and returns its result.
            16 -> {
                return QrPaymentFlow.AuthCallback.initAndStartFlow(
                    first as QrPaymentRequest,
                    second as String,
                    third as QrPaymentFlow.AuthCallback,
                    argument as QrPaymentFlow
                )
            }
            // Opens a credentials step through the flow's static helper with the step, a fragment
            // and the scope argument, and returns the helper's result.
            17 -> {
                val changeCredentialsFlow = third as ChangeCredentialsFlow
                return ChangeCredentialsFlow.openStep(
                    first as CredentialsStep,
                    second as Fragment,
                    changeCredentialsFlow,
                    argument as ExecuteScope
                )
            }
            // Starts the international flow with its analytics target, then turns the raw transfer
            // data into the flow's model field by field before launching it.
            18 -> {
                val dsInternationalTransferFlow = argument as DsInternationalTransferFlow
                dsInternationalTransferFlow.start(first as TargetAnalyticData)
                val internationalTransferData = second as InternationalTransferData
                val category = internationalTransferData.category
                // A null tab list stays null rather than becoming empty. Each tab keeps its title,
                // badge, type, account type and placeholder, while its extension becomes a phone,
                // card or QR pattern model.
                val tabs = (category.tabs as List<TabModel>?)?.mapTo(ArrayList()) { tab ->
                    val pattern = tab.ext
                    val patternModel = if (pattern != null) {
                        // A tab with no extension gets a null pattern, but an extension of any
                        // type other than phone, card or QR throws NoWhenBranchMatchedException
                        // and stops the launch.
                        when (pattern) {
                            is PhoneTabData -> {
                                // Each phone pattern is copied field by field, and its optional
                                // alert and banner are converted only when present.
                                val phonePatterns = pattern.patterns.mapTo(ArrayList()) { phonePattern ->
                                    val alert = phonePattern.alert?.let { ModelExtensions.toAlert(it) }
                                    val banner = phonePattern.banner?.let { ViewCodeManager.toBannerModel(it) }
                                    PhonePatternModel(
                                        phonePattern.name,
                                        phonePattern.countryCode,
                                        phonePattern.mask,
                                        phonePattern.iconUrl,
                                        phonePattern.regex,
                                        phonePattern.isEnabled,
                                        phonePattern.description,
                                        alert,
                                        banner
                                    )
                                }
                                val alert = pattern.alert?.let { ModelExtensions.toAlert(it) }
                                PhoneTab(pattern.endpoint, phonePatterns, alert)
                            }
                            is CardTabData -> {
                                // Card patterns keep only their name, regex and icon, while the
                                // tab keeps its endpoint, alert and BIN rank.
                                val cardPatterns = pattern.patterns.mapTo(ArrayList()) { cardPattern ->
                                    CardPatternModel(cardPattern.name, cardPattern.regex, cardPattern.iconUrl)
                                }
                                val alert = pattern.alert?.let { ModelExtensions.toAlert(it) }
                                CardTab(pattern.endpoint, cardPatterns, alert, pattern.binRank)
                            }
                            is QrTabData -> QrTab(pattern.launchUrl)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        null
                    }
                    TabModel(tab.title, tab.badgeUrl, patternModel, tab.extType, tab.accountType, tab.placeholder)
                }
                val categoryModel = InternationalCategoryInfoModel(
                    category.name,
                    category.title,
                    category.iconUrl,
                    category.description,
                    category.launchUrl,
                    tabs
                )
                // Each vector keeps its source and target, an optional fee and an optional error
                // model. The error's actions are mapped one by one into action models.
                val currencies = internationalTransferData.vectors.mapTo(ArrayList()) { currency ->
                    val currencyFee = currency.fee?.let { FeeModel(it.title, it.min, it.percent) }
                    val validateAction = currency.error?.let { action ->
                        val actions = action.actions.mapTo(ArrayList()) { ActionMappers.toActionModel(it) }
                        ErrorModel(action.title, action.description, actions)
                    }
                    VectorModel(currency.source, currency.target, currencyFee, validateAction)
                }
                val fee = internationalTransferData.fee?.let { FeeModel(it.title, it.min, it.percent) }
                val sourceAmount = internationalTransferData.sourceAccountData?.let { BitmapUtils.toAccount(it) }
                val targetAmount = internationalTransferData.targetAccountData?.let { BitmapUtils.toAccount(it) }
                val errorData = internationalTransferData.validateActionData
                // Validation data is read without a null check, so the transfer data must always
                // carry it.
                val errorModel = ValidateActionModel(errorData.label, errorData.endpoint, errorData.requestParams)
                val detailsModel = internationalTransferData.currency?.let { ModelExtensions.toCurrency(it) }
                val bottomSheet = internationalTransferData.bottomSheetData?.let { it.toPaymentDetails() }
                val bannerModels = internationalTransferData.exchangeRates.mapTo(ArrayList()) { ModelExtensions.toExchangeRate(it) }
                // The analytics data inside the transfer model is passed through unchanged. The
                // separate analytics object in the third capture goes alongside the model.
                dsInternationalTransferFlow.launchInternationalTransfer(
                    InternationalTransferModel(
                        categoryModel,
                        currencies,
                        fee,
                        sourceAmount,
                        targetAmount,
                        errorModel,
                        internationalTransferData.amount,
                        detailsModel,
                        internationalTransferData.isAmountFieldEditable,
                        internationalTransferData.showMessageField,
                        bottomSheet,
                        bannerModels,
                        internationalTransferData.analyticsData
                    ),
                    third as TransferAnalyticsData
                )
                return Unit
            }
            // Sets up the QR payment flow with a token built from the target's token and the
            // captured parameter map. It uses a fixed "qr_payment" name, and the flow is set up
            // before it is started with the analytics target.
            19 -> {
                val qrPaymentFlow = argument as QrPaymentFlow
                qrPaymentFlow.init(Token((first as QrPaymentTokenTarget).token, second as Map<String?, String?>), "qr_payment")
                qrPaymentFlow.start(third as TargetAnalyticData)
                return Unit
            }
            // Writes the same flag to both captured states, then passes it to the optional
            // listener, so the listener sees the states already updated.
            20 -> {
                val enabled = argument as Boolean
                (first as MutableStateHolder<Boolean>).value = enabled
                (second as MutableStateHolder<Boolean>).value = enabled
                val function1 = third as Function1<Boolean, Any?>?
                if (function1 != null) {
                    function1.invoke(enabled)
                }
                return Unit
            }
            // Configures the mini app flow, then starts it with its own analytics parameters
            // merged with those of the web page configuration.
            21 -> {
                val dravoLixFlow3 = argument as DravoLixFlow3
                val miniApp = (first as DravoLix).miniApp
                val flowConfiguration = second as FlowConfiguration
                dravoLixFlow3.initConfiguration(miniApp, flowConfiguration, third as EnablableItem)
                val params = dravoLixFlow3.targetAnalyticData.params
                val pageConfiguration = flowConfiguration.webPageConf
                val extraParams =
                    if (pageConfiguration != null) pageConfiguration.analyticsParams as Map<String, String> else emptyMap()
                // The page parameters are on the right side of the plus, so on a shared key they
                // win. For example, {"source":"menu"} plus {"source":"banner"} gives "banner". A
                // missing page configuration adds nothing.
                val mergedParams = params + extraParams
                dravoLixFlow3.start(dravoLixFlow3.targetAnalyticData.copy(params = mergedParams))
                return Unit
            }
            // Handles typed amount text on the own-transfer screen. It resets the input's visual
            // state when the text differs from the stored amount, and updates accessibility text.
            // A parsable amount is sent to the view model.
            22 -> {
                val str = argument as String
                val amountUiModel = first as AmountUiModel?
                val currentAmount = amountUiModel?.sourceAmountCurrency?.amount
                // Comparing against the parsed text means a null model and unparsable text compare
                // as equal, since both sides are null, so the reset below is skipped.
                val isEqual = currentAmount == AmountParser.parse(str)
                val dsInputSum = second as DsInputSum
                val ownTransferBackdropFragment = third as OwnTransferBackdropFragment
                if (!isEqual) {
                    dsInputSum.state = FilterKind.DEFAULT
                    dsInputSum.hasHint = false
                    val context = ownTransferBackdropFragment.requireContext()
                    if (ViewUtils.isAccessibilityEnabled(context)) {
                        val binding = ownTransferBackdropFragment.binding
                        if (binding != null) {
                            (binding.amount as DsInputSum).setContentDescriptionPrefix(
                                ownTransferBackdropFragment.getString(2131953076)
                            )
                        }
                    }
                }
                // This check runs after the reset, so a non-editable amount always ends DISABLED
                // even when the typed text just set it to DEFAULT.
                if (amountUiModel != null && !amountUiModel.isAmountFieldEditable) {
                    dsInputSum.state = FilterKind.DISABLED
                }
                // The content description is rebuilt on every call from the input's current value
                // and suffix, whether or not the amount changed.
                val binding = ownTransferBackdropFragment.binding
                if (binding != null) {
                    val container = binding.amount as DsInputSum
                    val description = String.format(
                        ownTransferBackdropFragment.getString(2131953098),
                        dsInputSum.value,
                        dsInputSum.suffix
                    )
                    ViewUtils.updateContentDescription(container, description)
                }
                // Text that does not parse sends no intent. Otherwise the intent uses the model's
                // source currency, or the default currency when the model or its currency is
                // missing.
                val amount = AmountParser.parse(str)
                if (amount != null) {
                    val viewModel = ownTransferBackdropFragment.viewModel
                    val currency = amountUiModel?.sourceAmountCurrency?.currency ?: Currency.DEFAULT
                    viewModel.onIntent(AmountEntered(amount, currency))
                }
                return Unit
            }
            // Completion of app data clearing. A non-null error logs the message and sets the
            // interrupted flag to true. Success clears every registered clearable, resets the flag
            // and registers a fresh clearing action.
            23 -> {
                val error = argument as Throwable?
                val clearDataAction = first as ClearDataAction
                if (error != null) {
                    (clearDataAction.logger.value as ErrorLogger).debug("failed to clear app data: " + error.message)
                    BackupConfig.backupManager.putBoolean("AppClearInterrupted", true)
                } else {
                    (clearDataAction.logger.value as ErrorLogger).debug("app data cleared successfully")
                    val component = ComponentHolder.component
                    // Clearables run in list order. One that throws stops the rest, so the flag is
                    // not reset and the session is not closed.
                    for (clearable in component.clearables as List<Clearable>) {
                        clearable.clear()
                    }
                    BackupConfig.backupManager.putBoolean("AppClearInterrupted", false)
                    ActionRegistry.getInstance().register(ClearDataAction.TAG, ClearDataAction())
                }
                (ServiceLocator.get().delegate as UserSession).closeSession(
                    SessionCloseInfo(
                        AnalyticsEventType.CLEAR_DATA,
                        second as String,
                        third as String
                    )
                )
                return Unit
            }
            // Delivers a mapped result on the actor, running it now or posting it. The result is
            // read from the mapped wrapper rather than from the argument, and it reaches the
            // captured receiver only when non-null.
            24 -> {
                val error = argument as Throwable?
                val function1 = second as Function1<*, *>
                val mappedResult = third as MappedResult<*, *>
                // A cancelled outcome has no result, so nothing is delivered (as ResultWrapper's await).
                (first as UiActor).runOrPost { mappedResult.getResult()?.let { (function1 as (Result<*>) -> Unit)(it) } }
                return Unit
            }
            // Counts completions shared by several deferreds. Each call adds one, and only the
            // call that brings the count to the array size settles the completion, so it is
            // settled once.
            25 -> {
                val completion = third as CompletableDeferred<Unit>
                val deferreds = second as Array<Deferred<*>>
                // Completes once every deferred has finished, failing with the first error found.
                if ((first as AtomicInteger).incrementAndGet() == deferreds.size) {
                    runCatching {
                        // On a deferred that has not completed, this library call throws
                        // IllegalStateException. The surrounding runCatching turns that into an
                        // exceptional completion. A cancelled deferred reports its
                        // CancellationException here, so a cancellation also fails the whole
                        // group.
                        val failed = deferreds.firstOrNull { it.getCompletionExceptionOrNull() != null }
                        if (failed != null) {
                            val cause = failed.getCompletionExceptionOrNull()
                            if (cause != null) {
                                completion.completeExceptionally(cause)
                            } else {
                                completion.complete(Unit)
                            }
                        } else {
                            completion.complete(Unit)
                        }
                    }.exceptionOrNull()?.let { completion.completeExceptionally(it) }
                }
                return Unit
            }
            // Same delivery as the throwable case, used when the upstream sends a result. The
            // argument itself is not passed on, only the mapped wrapper's current result.
            26 -> {
                val result = argument as Result<*>
                val function1 = second as Function1<*, *>
                val mappedResult = third as MappedResult<*, *>
                // The upstream result has arrived, so this mapped view's result reads it through the transform.
                (first as UiActor).runOrPost { mappedResult.getResult()?.let { (function1 as (Result<*>) -> Unit)(it) } }
                return Unit
            }
            // Reports a file deletion result to the handler. Success calls onSuccess before
            // logging the deleted name, and Failure passes its error on. Any other result kind
            // throws.
            27 -> {
                val result = argument as Result<*>
                val resultHandler = first as ResultHandler<Unit>
                if (result is Success<*>) {
                    resultHandler.onSuccess(Unit)
                    ParcelHelpers.loggerOf(second as FileSink).debug("clear: " + (third as String?) + " deleted")
                } else if (result is Failure<*>) {
                    resultHandler.onFailure(result.error)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // Handles a button in the permission dialog. Other events, including a null event, and
            // roles other than negative and positive leave the dialog open and do nothing.
            28 -> {
                val alertEvent = argument as AlertEvent?
                if (alertEvent is ButtonAction) {
                    val role = alertEvent.button.role
                    val fragment = second as f0_2
                    val permissionRequester = first as PermissionRequester
                    when (role) {
                        // Declining reports the cancel to the tracker, the cancel callback and the
                        // result callback, in that order, all with the custom request type, then
                        // closes the dialog.
                        ButtonRole.NEGATIVE -> {
                            permissionRequester.tracker?.onCanceled(RequestType.CUSTOM)
                            permissionRequester.onCancel?.invoke()
                            permissionRequester.onResult?.invoke(Canceled(RequestType.CUSTOM))
                            DialogUtils.close(fragment)
                        }
                        // Opening settings targets this app's details page through a "package:"
                        // URI. The result is still reported as Canceled, because the permission is
                        // not granted at this point, and then the dialog closes.
                        ButtonRole.POSITIVE -> {
                            permissionRequester.tracker?.onSettingsOpened()
                            val settingsLauncher = permissionRequester.settingsLauncher
                            if (settingsLauncher != null) {
                                val uri = UriUtils.parseConcat("package:", (third as HostActivity).packageName)
                                settingsLauncher.launch(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
                            }
                            permissionRequester.onResult?.invoke(Canceled(RequestType.CUSTOM))
                            DialogUtils.close(fragment)
                        }
                        else -> {}
                    }
                }
                return Unit
            }
            else -> {
                // Only the first scanned item is used. An empty list passes a null title, and the
                // holder still receives the actor and listener.
                val results = argument as List<*>
                val searchResult = results.firstOrNull() as SearchResult?
                // Chosen: no file builds this kind. The list is read as ML Kit barcodes, as ClearAppAction kind 0 reads
                // DsInputHolder's scan list (rawValue there), and item.displayName() as Barcode.displayValue by its name only.
                val title = searchResult?.let { it.displayValue }
                (first as DsInputHolder).onSearchResult(title, second as Actor, third as SelectionListener)
                return Unit
            }
        }
    }
}
