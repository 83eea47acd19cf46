/*
 * Packs many small callbacks into one Function1: the constructor's kind picks a branch of invoke,
 * and first and second are the values that branch captured, cast back to the types it expects.
 * Callers pass an instance wherever a one-argument lambda is wanted, and t is whatever that caller
 * later hands in, such as a tapped URL, a switch state, a lookup result, an API response or an
 * execution scope. Most branches act on views, fragments or listeners and return Unit. Branches
 * that delegate to a flow function return that function's result, and kind 20 returns a
 * scan-handled answer.
 */
package transfers.ui2

import app.masking.ViewUtils as AccessibilityUtils // the Compose semantics text helper (applyTextSemantics), as SemanticsLabelSetter gives a node its spoken text
import accounts.AccountRoutes
import alerts.AlertErrors as ErrorAlerts
import app.alert.AlertBuilder
import app.alert.ButtonAction as AlertButtonResult
import app.alert.ParcelableBase as AlertResult
import analytics9.TargetAnalyticData
import android.content.Context
import android.os.Bundle
import app.analytics13.AwsAnalytics as ApiClient
import app.analytics5.AnalyticsEvent as BannerParams
import app.image3.BundleUtils
import cache.RequestCache
import androidx.camera.core.ImageProxy as Frame // the camera frame closed after each scan result (CameraX's ImageProxy, as CaptureFutureCallback names it ImageFrame)
import camera.FrameSource
import androidx.camera.core.ImageProxy as ImageFrame
import app.messenger.chat.MessengerChatFlow2 as ChatLink
import app.backdrop3.ParcelableBackdropLogger as CheckoutDependencies
import app.analytics.dialog.DialogAnalyticsEvent as CheckoutDestination
import credentials.ChangeLoginRequest
import credentials.ChangePasswordRequest
import credentials.ChangePhoneRequest
import credentials.ChangePinRequest
import credentials.ConfirmCodeRequest
import credentials.VerifyIdentityRequest
import app.datepicker.DatePickerUiModel
import datepicker.DatePickerDialogFragment as DatePickerBackdrop
import dispatch.Dispatcher
import domesticnav.DomesticScreen
import domesticrequest.DomesticRequest
import app.fragment3.ExecuteScope as ExecutionScope
import favorites.FavoriteItem
import app.model19.ResultItem
import favorites.ResultScreen
import favorites.TemplateInfo
import app.form.AttributeCalculator as DebtField
import app.form.FormField as SelectField
import app.formfields.DateFieldView
import app.formfields.DebtPaymentView as DebtFieldView
import app.formfields.ActionButtonView as DescriptionFieldView
import app.formfields.setButton
import app.formfields.LocationAwareInputView as ParkingFieldView
import app.formfields.DropdownView as SelectFieldView
import app.payment.model.Element2 as FieldItem
import app.payment.model.Option as FieldOption
import app.ui.dialog.ViewUtils as FragmentUtils
import grouplinks.GroupLink
import groupsnav.GroupsTarget
import handlers.MessageHandler
import hosts.ServiceHost
import app.di4.ComponentHolder
import internationalresult.AlertCallback
import internationalresult.TransferResultFragment
import intlanalytics.TransferErrorEvent
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.NoWhenBranchMatchedException
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.entrance.user_delete.ui.UserDeleteFlowV2
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import kz.garroro.mobile.messenger.groups.api.flow.GroupsFlow
import kz.garroro.qr.view.ScanQrCameraXFragment
import logging.Logger as AnalyticsLogger
import maps.MapUtils
import messaging.Message
import permissions.CallbackHandler as FlowCommand
import responses.JsonResponse
import app.form2.FullVariant as ParkingStateDefault
import app.form2.ErrorResult as ParkingStateError
import app.form2.SizeSmall as ParkingStateUnavailable
import app.payment.fields.FieldContext as ParkingController
import app.payment.fields.ParkingRequestHandler as ResultHandler
import parkingsearch.SearchResult
import parkingsearch.SearchResultCleared
import parkingsearch.SearchResultFound
import app.parcel10.PendingRequest
import geo.Unknown as PlateEmpty
import geo.Unset as PlateInvalid
import geo.Origin as PlateUnavailable
import geo.Point2 as PlateValid
import geo.ActionType as PlateValidation
import app.fetch.Cancellable as ScanResult
import app.fetch.AuthToken as ScanSuccess
import actions.model.Failure as ApiFailure
import actions.model.Result as ApiResponse
import actions.model.Success as ApiSuccess
import actions.model.AsyncError
import actions.model.ErrorType
import app.results.ScanResults as Results // what a scanner's result callback answers (ScanQrCallback, the older scan screen's same role)
import app.backdrop.AlertDialogFactory as Router
import routesources.RouteSources
import app.blocks3.AnalyticsEvent as RouteConfig
import payments.ui.PaymentPageFragment as PaymentFormFragment
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver
import textmodels.TextModel
import app.analytics2.AnalyticsTracker as Tracker
import transferanalytics.TransferAnalyticsData
import transferdata.TransferData
import app.state6.SubscriptionItemAction as TransferDataLoaded
import app.state6.SubscriptionIdAction as TransferRequested
import transferform.TransferCommand
import transferform.TransferFormFragment
import app.transfer.subscription.TransferSubscriptionApi as TransferListeners
import app.deferred2.TargetHolder as TransferDataView
import app.transfer8.SubscriptionItem
import viewmodel.providers.ProviderFactory as DeleteConfirmation // the password check result UserDeleteFlowV2.onUserDeletePasswordCheck hands its one (result, flow) step

/**
 * kind, first and second are fixed at construction and nothing checks them there, so a kind paired
 * with values of the wrong types fails only when invoke runs, with a ClassCastException.
 */
class FileShareResultCoroutine(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    // Camera frame callback; the frame source is not kept.
    constructor(fragment: ScanQrCameraXFragment?, source: FrameSource?, frame: ImageFrame?) : this(20, fragment, frame)

    /**
     * t is ignored by kinds 5, 12, 16 and 21, and kinds 6, 10 and 28 accept a null t; every other
     * kind throws when t is null or is not the type its branch casts to.
     */
    override fun invoke(t: Any?): Any? {
        // No branch handles kind 1, so kind 1 and any value outside 0 to 28 fall to the else
        // branch, which dispatches t as a Message through the ServiceHost in first with the
        // handler array in second.
        when (kind) {
            0 -> {
                // Banner link click wired by ArrestedBannerLayout: first is that layout, second
                // its TransferActionListener, and t is the tapped URL.
                val url = t as String
                val arrestInfo = (first as ArrestedBannerLayout).getAccount().account.banner // the account's banner parcel (AccountRowWithListenerModel's details.analyticsParcel)
                val listener = second as TransferActionListener?
                if (arrestInfo != null) {
                    // The arrest params are logged (showItem) before the URL is opened (showMessage).
                    // Joined: the banner's listener is the TransferActionListener VectorWidget passes ArrestedBannerLayout;
                    // the params are its banner_click event (AnalyticsEvent kind 2; the row model logs banner_view, kind 3).
                    val params = BannerParams(2, arrestInfo.analyticsParameters)
                    listener?.showItem(params)
                }
                // The URL is forwarded whether or not the account has banner data; with a null
                // listener neither the log nor the open happens.
                listener?.showMessage(url)
                return Unit
            }
            2 -> {
                // Hands the captured target and string to GroupsFlow inside the scope that t
                // supplies, and returns whatever that call returns.
                return GroupsFlow.openGroup(first as GroupsTarget, second as String, t as ExecutionScope)
            }
            // Model selection and the details' visibility come from the same flag, so after any
            // toggle they match, and unchecked hides the details.
            3 -> {
                // The debt switch's changeListener passes its checked state; first is the parameter's AttributeCalculator
                // (ElementViewFactory), selected as the older Cancellable kind 0 selects its DebtParameter.
                val checked = t as Boolean
                (first as DebtField).setSelected(checked)
                (second as DebtFieldView).setDebtDetailsVisible(checked)
                return Unit
            }
            4 -> {
                // Opens a date picker backdrop for one date field, and the picked date is written
                // straight into the DateFieldView captured in second.
                val dateUiModel = t as DatePickerUiModel
                val datePickerBackdrop = DatePickerBackdrop()
                datePickerBackdrop.arguments = BundleUtils.bundleOf(
                    Pair("kz.garroro.date_picker.presentation.views.DatePickerBackdrop#uiModel", dateUiModel)
                )
                val dateView = second as DateFieldView
                // The callback is attached before the push; if the PaymentFormFragment has no flow
                // or flow manager, the push is skipped and no picker appears.
                datePickerBackdrop.onDateSelected = { dateView.value = it } // DateFieldView.value's setter (setValue on the JVM)
                (first as PaymentFormFragment).flow?.flowManager?.push(FlowCommand(datePickerBackdrop, 24) as ExecutionScope.() -> Unit) // CallbackHandler kind 24 shows the backdrop under its DatePickerBackdrop#tag
                return Unit
            }
            5 -> {
                // t is unused here; an item whose event is null does nothing, and otherwise the
                // form handles that event.
                val field = (first as FieldItem).event
                if (field != null) {
                    (second as PaymentFormFragment).handleEvent(field, true)
                }
                return Unit
            }
            6 -> {
                val errorResponse = t as SelectField?
                val desc = if (errorResponse != null) errorResponse.model.value else null
                val view = first as DescriptionFieldView
                // A non-empty selected value becomes the description. A null t, a null value or an
                // empty string falls back to the button text from second's initial value, and when
                // that resolves to null the view is left as it was.
                if (desc != null && desc.length != 0) {
                    view.setDescription(desc)
                } else {
                    val buttonText = (second as SelectField).initialValue?.resolve()
                    if (buttonText != null) {
                        view.setButton(buttonText)
                    }
                }
                return Unit
            }
            7 -> {
                // The entered number goes to both the form field and the parking view, so the two
                // agree.
                val phoneNumber = t as String
                (first as SelectField).setValue(phoneNumber, true)
                (second as ParkingFieldView).setFieldValue(phoneNumber)
                return Unit
            }
            8 -> {
                // ResultHandler/ParkingController are kind 9's joins; no file builds kind 8, and ParkingRequestHandler takes no SearchResultFound.
                val result = t as SearchResult
                // Found results go to the handler and Cleared resets the field to its default
                // state; any other SearchResult subtype throws.
                if (result is SearchResultFound) {
                    (first as ResultHandler).invoke(result)
                } else {
                    if (result !is SearchResultCleared) {
                        throw NoWhenBranchMatchedException()
                    }
                    (second as ParkingController).field.setParkingState(ParkingStateDefault.INSTANCE)
                }
                return Unit
            }
            9 -> {
                // The parking field's location result (built by ParkingRequestHandler kind 1 with itself and its FieldContext):
                // a point goes to the handler, the other outcomes set the field as LocationResultCallback's mode 1 does
                // (Unknown -> FullVariant, Origin -> SizeSmall, Unset -> ErrorResult).
                val parkingVehicleNumberValidation = t as PlateValidation
                if (parkingVehicleNumberValidation is PlateValid) {
                    (first as ResultHandler).invoke(parkingVehicleNumberValidation)
                } else {
                    val view = (second as ParkingController).field
                    if (parkingVehicleNumberValidation is PlateEmpty) {
                        view.setParkingState(ParkingStateDefault.INSTANCE)
                    } else if (parkingVehicleNumberValidation is PlateUnavailable) {
                        view.setParkingState(ParkingStateUnavailable.INSTANCE)
                    } else {
                        // PlateInvalid is matched by equality with its singleton, and any further
                        // PlateValidation subtype throws. The error state is built from an empty
                        // AsyncError, not from anything in t.
                        if (parkingVehicleNumberValidation != PlateInvalid.INSTANCE) {
                            throw NoWhenBranchMatchedException()
                        }
                        val errorsUiModel = AsyncError()
                        view.setParkingState(ParkingStateError(errorsUiModel))
                    }
                }
                return Unit
            }
            10 -> {
                var desc: String? = null
                val errorResponse = t as SelectField?
                if (errorResponse != null) {
                    val value = errorResponse.model.value
                    if (value != null) {
                        // The first option whose key equals the selected value supplies the text:
                        // its label, plus ", " and the description when that is not blank.
                        // Example: label "Card" with description "Gold" shows "Card, Gold", and a
                        // blank description shows "Card". A null t, a null value or no matching
                        // key leaves desc null, and that null is still passed to the view.
                        val option = ((second as SelectField).model.options as Iterable<*>)
                            .firstOrNull { (it as FieldOption).key == value } as FieldOption?
                        if (option != null) {
                            val title = option.label?.resolve()
                            val subtitle = option.description?.resolve()
                            desc = if (subtitle != null && !subtitle.isBlank()) "$title, $subtitle" else title
                        }
                    }
                }
                (first as SelectFieldView).setFieldValue(desc)
                return Unit
            }
            11 -> {
                // Delegates to the user-delete flow with the captured confirmation and returns
                // that step's result.
                return (second as UserDeleteFlowV2).handlePasswordCheckResultAction(first as DeleteConfirmation, t as ExecutionScope) // chosen: onUserDeletePasswordCheck's step, the flow's one execute block that captures a value
            }
            12 -> {
                // TransferSubscriptionApi builds kinds 12 (its delete: the subscription id) and 13 (its add: the result holder).
                val event = TransferRequested(second as String)
                // One TransferRequested event built from the id in second goes to every pending
                // listener in list order; t is ignored.
                for (listener in (first as TransferListeners).pendingRequests as ArrayList<Function1<Any?, Any?>>) {
                    listener.invoke(event)
                }
                return Unit
            }
            13 -> {
                val response = t as ApiResponse<*>
                val dataView = first as TransferDataView
                // Success with a "data" object parses it, sets it on the holder and only then
                // notifies the listeners with TransferDataLoaded. Success without "data" becomes a
                // SYSTEM error, Failure passes its own error to the holder, and any other Result
                // subtype throws. Listeners are told only on the parsed path.
                if (response is ApiSuccess) {
                    val json = response.data as JsonResponse
                    if (json.body.has("data")) {
                        val transferData = SubscriptionItem.FACTORY.invoke(json.body.getJSObject("data")) // the added subscription (SubscriptionItemAction's item)
                        dataView.setResult(transferData)
                        val loaded = TransferDataLoaded(transferData)
                        for (listener in (second as TransferListeners).pendingRequests as ArrayList<Function1<Any?, Any?>>) {
                            listener.invoke(loaded)
                        }
                    } else {
                        dataView.setError(AsyncError(ErrorType.SYSTEM))
                    }
                } else {
                    if (response !is ApiFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    dataView.setError(response.error)
                }
                return Unit
            }
            14 -> {
                val flow = t as MessengerChatFlow
                // The link data is set before start, so the flow already has it when it begins;
                // kind 15 keeps the same order for groups.
                flow.setUrlData((first as ChatLink).account) // MessengerChatFlow2 (its one deep link) builds this kind
                flow.start(second as TargetAnalyticData)
                return Unit
            }
            15 -> {
                val flow = t as GroupsFlow
                flow.setUrlData((first as GroupLink).urlData)
                flow.start(second as TargetAnalyticData)
                return Unit
            }
            16 -> {
                // Builds a route table from the account's routes in which links matching the
                // transfers action pattern lead to the checkout destination, then pushes it onto
                // the TransferFormFragment's flow manager. Without a flow or manager nothing is
                // pushed, and t is ignored.
                val routeConfig = RouteConfig(RouteSources.from((first as AccountRoutes).routes))
                val component = ComponentHolder.get()
                val component1 = ComponentHolder.get()
                val fragment = second as TransferFormFragment
                var analyticData: TargetAnalyticData? = null
                val flow = fragment.flow
                if (flow != null) {
                    analyticData = flow.targetAnalyticData
                }
                val dependencies = CheckoutDependencies(
                    component.analyticsWrapper as Tracker, // kind 16 is the checkout backdrop VectorSelectFragment shows the same way (analytics wrapper, AWS manager, "transfers_checkout")
                    component1.awsManager as ApiClient,
                    analyticData ?: TargetAnalyticData() // Chosen: the logger takes no null analytics data; a flow without it logs an empty one (as VectorSelectFragment)
                )
                val route = Router.create(
                    routeConfig,
                    "action://transfers/(.*)",
                    CheckoutDestination(dependencies, "transfers_checkout"),
                    null,
                    null,
                    216
                )
                fragment.flow?.flowManager?.push(TransferCommand(route, 2))
                return Unit
            }
            17 -> {
                val receiver = t as SemanticsReceiver
                val context = first as Context
                // Text semantics are applied only while accessibility is enabled on the context;
                // otherwise the semantics block leaves the node unchanged.
                if (FragmentUtils.isAccessibilityEnabled(context)) { // ViewUtils' accessibility-manager check
                    AccessibilityUtils.applyTextSemantics(receiver, context, (second as TextModel).text) // mask 12 read as a defaults call, as AccessibilityText.build
                }
                return Unit
            }
            18 -> {
                // Delegates the domestic transfer step to DsDomesticFlow and returns its result.
                return DsDomesticFlow.openDomesticTransfer(first as DomesticRequest, second as DomesticScreen, t as ExecutionScope)
            }
            19 -> {
                val h1 = t as ApiResponse<*>
                val fragment = second as TransferResultFragment
                val favorite = first as FavoriteItem?
                if (h1 is ApiFailure) {
                    if (favorite != null) {
                        val template = favorite.template
                        if (template != null) {
                            fragment.showFavorite(FavoriteItem.create(TemplateInfo.withTemplateId(template, null)))
                        }
                    }
                    // The result listener is registered under the same key the alert is built
                    // with, and before the alert is shown, so AlertCallback receives the button
                    // result.
                    FragmentUtils.setResultListener(fragment, "alert_request_key", AlertCallback(fragment, 1))
                    val error = h1.error
                    val builder = AlertBuilder()
                    val context = fragment.requireContext()
                    // The flag passed on is true when the error has no buttons, whether the list
                    // is null or empty.
                    val buttons = error.buttons as Collection<*>?
                    ErrorAlerts.applyError(builder, error, context, buttons == null || buttons.isEmpty(), 8) // AlertErrors' mask form (the domestic submit's (…, true, 8))
                    val alert = builder.build("alert_request_key")
                    FragmentUtils.show(alert, fragment.childFragmentManager)
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            var analyticsData: TransferAnalyticsData? = null
                            val flow1 = fragment.flow
                            if (flow1 != null) {
                                analyticsData = flow1.transferAnalyticsData
                            }
                            val failure = h1.error
                            logger.log(TransferErrorEvent(analyticsData, failure.code, failure.message))
                        }
                    }
                } else {
                    if (h1 !is ApiSuccess) {
                        throw NoWhenBranchMatchedException()
                    }
                    // On success the add-to-frequent event is logged only when the favorite had no
                    // template id yet, with the transfer category and an inner source; an existing
                    // template id skips the logging.
                    val templateId = favorite?.template?.templateId
                    if (templateId == null) {
                        val category = fragment.flow?.transferAnalyticsData?.category
                        val params = mapOf(Pair("transfer_category", category))
                        val eventParams = MapUtils.copyOf("params", params, params)
                        eventParams.putAll(arrayOf(Pair("inner_source", "transfers_typ")))
                        val flow1 = fragment.flow
                        if (flow1 != null) {
                            val logger = flow1.logger
                            if (logger != null) {
                                val bundle = Bundle()
                                for (entry in eventParams.entries) {
                                    val key = entry.key as String
                                    var value = entry.value as String?
                                    // Analytics values are capped at 100 characters.
                                    if (value != null && value.length >= 100) {
                                        // Example: a 150-character value keeps its first 100
                                        // characters, and a null value is stored as null.
                                        value = value.substring(0, 100)
                                    }
                                    bundle.putString(key, value)
                                }
                                val destinations = listOf("AMPLITUDE", "AWS")
                                (logger as AnalyticsLogger).logEvent("transfers_add_to_frequent", bundle, destinations)
                            }
                        }
                    }
                    // Rebuilds the result items, replacing each FavoriteItem with one whose
                    // template carries the new template id from the response. When several
                    // favorites exist, the last one replaced is the one shown afterwards.
                    var updatedFavorite: FavoriteItem? = null
                    val items = fragment.screen?.items
                    val data1: List<ResultItem>?
                    if (items != null) {
                        data1 = (items as Iterable<ResultItem>).map { item ->
                            if (item is FavoriteItem) {
                                val replaced = FavoriteItem.create(
                                    TemplateInfo.withTemplateId(item.template, (h1.data as TransferData).templateId)
                                )
                                updatedFavorite = replaced
                                replaced
                            } else {
                                item
                            }
                        }
                    } else {
                        data1 = null
                    }
                    val current = fragment.screen
                    var newData: ResultScreen? = null
                    if (current != null) {
                        // A missing screen stays null, and a screen whose items were null gets an
                        // empty item list.
                        newData = ResultScreen.copyWithItems(current, data1 ?: emptyList(), null, 119)
                    }
                    fragment.screen = newData
                    val favoriteToShow = updatedFavorite
                    // The favorite is shown only when some item was replaced.
                    if (favoriteToShow != null) {
                        fragment.showFavorite(favoriteToShow)
                    }
                }
                return Unit
            }
            20 -> {
                val frame: Frame? = second as ImageFrame?
                val scanResult = t as ScanResult
                val fragment = first as ScanQrCameraXFragment
                // A successful scan clears the scanning flag, stops scanning, releases the camera
                // only if it is running, and then starts the QR payment with the token. If the
                // fragment has no flow, the payment does not start.
                if (scanResult is ScanSuccess) {
                    val code = scanResult.token // the scan result ScanQrCallback reads for the older scan screen (AuthToken.token)
                    fragment.scanning = false
                    fragment.stopScanning()
                    if (fragment.cameraRunning) {
                        fragment.cameraActive = false
                        fragment.releaseCamera()
                    }
                    fragment.flow?.startQrPaymentProcess(code)
                }
                // The frame is closed after every result, success or not. A null frame or a
                // failing close is caught here and sent to the fragment's log instead of escaping
                // invoke.
                val result = runCatching { frame!!.close() }
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    fragment.log.onError(exception)
                }
                // The callback answers handled whatever the scan result was.
                return Results.handled()
            }
            21 -> {
                val pending = (first as RequestCache).pending as ConcurrentHashMap<Any?, Any?>
                // Drops the finished request's entry from the cache's pending map by its key; t is
                // ignored, and an absent key changes nothing.
                pending.remove((second as PendingRequest).request.key)
                return Unit
            }
            22 -> {
                // Kinds 22 to 27 each pass their captured credential request, the flow and the
                // scope from t to the matching ChangeCredentialsFlow step, and return its result.
                return ChangeCredentialsFlow.runChangePin(first as ChangePinRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            23 -> {
                return ChangeCredentialsFlow.runChangePassword(first as ChangePasswordRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            24 -> {
                return ChangeCredentialsFlow.runChangeLogin(first as ChangeLoginRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            25 -> {
                return ChangeCredentialsFlow.runChangePhone(first as ChangePhoneRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            26 -> {
                return ChangeCredentialsFlow.runVerifyIdentity(first as VerifyIdentityRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            27 -> {
                return ChangeCredentialsFlow.runConfirmCode(first as ConfirmCodeRequest, second as ChangeCredentialsFlow, t as ExecutionScope)
            }
            28 -> {
                val alertResult = t as AlertResult?
                (first as ChangeCredentialsFlow).flowManager.last()?.let {
                    FragmentUtils.dismissAlert(it) // the alert showAlert put on the last screen closes first, as the other alert-result listeners do (Cancellable kind 27)
                }
                // The alert on the last screen is dismissed first. Then only a button result with
                // a List payload hands that list to the callback in second; any other result, a
                // missing button or a non-list payload hands it null.
                val buttonResult = if (alertResult is AlertButtonResult) alertResult else null
                val button = buttonResult?.button
                val payload = if (button != null) button.payload else null
                (second as Function1<Any?, Any?>).invoke(if (payload is List<*>) payload else null)
                return Unit
            }
            else -> {
                ((first as ServiceHost).delegate as Dispatcher).dispatch(t as Message, second as Array<MessageHandler>)
                return Unit
            }
        }
    }
}
