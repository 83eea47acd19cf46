/*
 * Bundles many unrelated no-argument callbacks into one class, where an integer kind picks the
 * work done on a single untyped receiver. Each call to invoke casts the receiver to the type its
 * branch expects, so kind and receiver must be paired when the object is built, or a
 * ClassCastException is thrown. The branches set up accessibility on design-system views and
 * inputs, build header lists from the transfer, change, payment and history components, send
 * analytics with navigation or platform requests from transfer fragments, and check the thread
 * name for any other kind. Nothing is kept between calls beyond the two constructor values.
 */
package app.savedstate

import app.accessibility.TextInputAccessibilityDelegate as InputAccessibilityDelegate
import alipay.ui.AlipayFragment
import app.analytics.events.CheckoutAnalyticsEvent as BackClickEvent
import analytics9.Params
import analytics9.AnalyticsEventImpl as TransferAnalyticsEvent
import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.di4.ComponentHolder.get as coreComponent
import app.feature.factory.StyledBottomSheetFragment
import changecomponent.changeComponent
import app.pincode2.ChangePathService
import app.pincode2.ChangeValidationService
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import httpapi.HeaderName
import app.net.headers.RequestHeaders as HeadersProvider
import app.transfer3.HistoryPagingSource
import app.transfer3.TransferHistoryPagingSource
import historycomponent.historyComponent
import app.input.InputType as InputContentType
import keyboard.hideKeyboard
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import cardscan.NfcHelper as NfcChecker
import params.ParamsUtils.copyParams as mutableParams
import paymentcomponent.paymentComponent
import app.payments.request.PaymentRequestBuilder
import app.dispatch2.PhoneInputView
import ui.result2.ResultItemView
import ui.result.ResultView
import targethandlers.DomesticCardTransferTargetInputHandler
import app.util.date.toSnakeCase
import transfercomponent.transferComponent
import app.transfers.TransferHttpRequest
import app.transfer.ui.CardTargetAccountSelector
import app.transfer.ui.CardScanRequest as InitiateScanRequest
import app.transfer.ui.PhoneTargetAccountSelector
import transfertarget.SwitchCallbackAction
import transfertarget.TransferTargetFragment
import app.chat.model2.AppUtils.setTraversalOrder

/**
 * Because it is a () -> Any?, an instance can be passed wherever a plain lambda is taken, and
 * since kind never changes, every invoke on one instance runs the same branch.
 */
internal class SwitchCallback(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    /**
     * The result is the branch value: header lists for the request kinds, a Boolean for the
     * thread check, Unit elsewhere.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 10 only call the view's own accessibility setup, and that call's result
        // becomes the branch value.
        0 -> (receiver as DsLinkDefault).configureAccessibility()
        1 -> {
            val view = receiver as ResultView
            // The outer view is made focusable in touch mode while its text children are not, so
            // touch focus goes to the container as a whole; the badge is also not reported to
            // accessibility services.
            view.isFocusableInTouchMode = true
            view.resultTextView.isFocusableInTouchMode = false
            view.captionView.isFocusableInTouchMode = false
            view.badgeView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        2 -> {
            val view = receiver as ResultItemView
            // Kind 2 applies the same focus split as kind 1 to the item view, with the avatar not
            // reported to accessibility services.
            view.isFocusableInTouchMode = true
            view.titleView.isFocusableInTouchMode = false
            view.captionView.isFocusableInTouchMode = false
            view.avatarView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        3 -> {
            val fragment = receiver as AlipayFragment
            val alipayAnalytics = fragment.flow?.logger

            // The event is logged before back navigation starts; when flow is null, both the log
            // and the navigation are skipped.
            alipayAnalytics?.onResult(BackClickEvent(14))

            fragment.flow?.onBackNavigation()
        }
        4 -> {
            // The cast only checks the receiver's type, and its value is unused; a wrong receiver
            // throws before any headers are requested.
            receiver as TransferHttpRequest
            (transferComponent().primary as HeadersProvider).headersOf(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress,
                HeaderName.ScreenWidth,
                HeaderName.ScreenHeight
            )
        }
        // Kinds 5 and 6 ask the change component's header provider for the same ten headers and
        // differ only in the receiver type they check.
        5 -> {
            receiver as ChangePathService
            (changeComponent().headerProvider as HeadersProvider).headersOf(
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.Token,
                HeaderName.PlatformType,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.Locale,
            )
        }
        6 -> {
            receiver as ChangeValidationService
            (changeComponent().headerProvider as HeadersProvider).headersOf(
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.Token,
                HeaderName.PlatformType,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.Locale,
            )
        }
        // Kind 7 asks the payment component for eleven headers: IpAddress is included, but
        // TimeZone, CallState and DeviceModel are not.
        7 -> {
            receiver as PaymentRequestBuilder
            (paymentComponent().headerProvider as HeadersProvider).headersOf(
                HeaderName.Token,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.PlatformType,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.IpAddress,
            )
        }
        8 -> (receiver as ElveRaFlow).onFingerprintSetSuccess()
        9 -> (receiver as ElveRaFlow).onFingerprintSetSuccess()
        10 -> (receiver as DsTitle).configureAccessibility()
        11 -> {
            // Kinds 11 and 12 ask for fifteen headers, the kind 4 list without ScreenWidth and
            // ScreenHeight, and differ only in the paging source type they check.
            receiver as TransferHistoryPagingSource
            (historyComponent().secondary as HeadersProvider).headersOf(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress
            )
        }
        12 -> {
            receiver as HistoryPagingSource
            (historyComponent().secondary as HeadersProvider).headersOf(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress
            )
        }
        13 -> {
            val fragment = (receiver as CardTargetAccountSelector).process

            val selectedTransferCategory: String? = fragment.transferState?.transferType()
            // The scanner flag is chosen by transfer category. For example, "card-to-card" with a
            // DomesticCardTransferTargetInputHandler reads the domestic flag, and any other
            // handler reads the gold-to-card flag. Any other category, including null, gives true,
            // and a null flow gives null for the two listed categories.
            val isScannerAvailable: Boolean? = when (selectedTransferCategory) {
                "garroro-client" -> fragment.flow?.transfersGoldToGoldCardScanEnabled
                "card-to-card" -> if (fragment.targetInputHandler() is DomesticCardTransferTargetInputHandler) {
                    fragment.flow?.transfersDomesticCardToGoldCardScanEnabled
                } else {
                    fragment.flow?.transfersGoldToCardScanEnabled
                }
                else -> true
            }

            // The click is logged before the scan request is sent, and the analytics values are
            // snake-cased; each null-safe step leaves a field null when flow or its data is
            // missing.
            fragment.flow?.logger?.onResult(
                TransferAnalyticsEvent(
                    eventName = "card_scan_click",
                    product = "TransfersCheckout".toSnakeCase(),
                    transferType = fragment.targetAnalyticsId,
                    innerSource = fragment.flow?.targetAnalyticData?.innerSource?.toSnakeCase(),
                    transferCategory = fragment.transferState?.transferType()?.toSnakeCase(),
                    startedFrom = fragment.flow?.targetAnalyticData?.startedFrom?.toSnakeCase(),
                    analyticsParameters = Params(),
                )
            )

            // The request params keep the raw, non-snake-cased process name and transfer category,
            // and isNfcAvailable is sent as the string "true" or "false".
            fragment.runPlatformRequest(
                request = InitiateScanRequest(
                    fragment.actor,
                    Params(
                        "process" to "TransfersCheckout",
                        "checkoutStep" to "SelectAccount",
                        "transferType" to fragment.targetAnalyticsId,
                        "isNfcAvailable" to NfcChecker.isNfcAvailable(coreComponent().appContext as GarroroKzApp).toString(),
                        "transferCategory" to fragment.transferState?.transferType()
                    ),
                    isScannerAvailable,
                    0,
                )
            )
        }
        14 -> {
            val fragment = (receiver as PhoneTargetAccountSelector).process
            // With no flow, or no flag, the contacts permission path is skipped and the phone
            // dialog request below is sent instead.
            val isPermissionCheckEnabled = fragment.flow?.isRedesignContactsEnabled ?: false

            val params = mapOf(
                "transfer_category" to fragment.flow?.transferAnalyticsData?.transferCategory,
                "card_details_prefilled" to fragment.flow?.transferAnalyticsData?.cardDetailsPrefilled?.toString()
            )
            // inner_source is added after the copy, so it goes into the logged bundle next to the
            // two keys built above.
            val analyticParams = mutableParams("params", params, params)
            analyticParams.putAll(
                arrayOf("inner_source" to fragment.flow?.targetAnalyticData?.innerSource)
            )
            fragment.flow?.logger?.logToAllSystems(
                "transfers_contacts_open",
                bundleOf(*analyticParams.map { it.key to it.value?.take(100) }.toTypedArray()),
                TransferTargetFragment.ANALYTICS_TARGETS
            )

            if (isPermissionCheckEnabled) {
                // The keyboard is hidden using the focused view before its focus is cleared, since
                // the let block needs that view as its argument.
                fragment.baseActivity?.currentFocus?.let(::hideKeyboard)
                fragment.baseActivity?.currentFocus?.clearFocus()
                val permissionRequester = fragment.contactsPermissionLauncher
                permissionRequester.onResult = permissionRequester.onResult
                // The launcher is stored without its input type, so it is cast to a String
                // launcher to pass the READ_CONTACTS permission name.
                @Suppress("UNCHECKED_CAST")
                (permissionRequester.launcher as ActivityResultLauncher<String>).launch(Manifest.permission.READ_CONTACTS)
            } else {
                // This path opens the phone dialog through a platform request built from two
                // string resources, and shouldUseCategoryDs defaults to false when flow or the
                // flag is null.
                val actor = fragment.actor
                val context = fragment.requireContext()
                val shouldUseCategoryDs = fragment.flow?.shouldUseCategoryDs ?: false
                val firstText = context.getString(R.string.phone_dialog_main_text)
                val secondText = context.getString(R.string.phone_dialog_sub_text)
                val request = SwitchCallbackAction(
                    actor,
                    firstText,
                    secondText,
                    FlowStep.TRANSFERS,
                    shouldUseCategoryDs,
                    16
                )
                // The request name is set to the action class's fully qualified name before the
                // request is run.
                request.requestName = SwitchCallbackAction::class.qualifiedName
                fragment.runPlatformRequest(request)
            }
        }
        17 -> {
            val input = receiver as DsInputCard2
            // The text layout gets the card's existing content-description helper, while the outer
            // card itself is not reported to accessibility services.
            input.textInputLayout.setTextInputAccessibilityDelegate(input.contentDescriptionHelper)
            input.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        18 -> {
            val input = receiver as DsInputDefault
            // The delegate is stored on the view before it is installed, so the field and the
            // installed delegate are the same instance.
            val delegate = InputAccessibilityDelegate(input, null)
            input.contentDescriptionHelper = delegate
            input.setTextInputAccessibilityDelegate(delegate)
        }
        19 -> {
            val input = receiver as DsInputPassword
            // Unlike the phone inputs below, the default and password inputs build their delegates
            // with null content types.
            input.setTextInputAccessibilityDelegate(InputAccessibilityDelegate(input, null))
        }
        20 -> {
            val input = receiver as DsInputPhone
            // The phone inputs give their delegate a content-type list holding only PHONE_NUMBER
            // and install it on the inner input layout, not on the outer view.
            val contentTypes = listOf(InputContentType.PHONE_NUMBER)
            val inputLayout = input.inputLayout
            val delegate = InputAccessibilityDelegate(inputLayout, contentTypes)
            input.inputAccessibilityDelegate = delegate
            inputLayout.setTextInputAccessibilityDelegate(delegate)
        }
        21 -> {
            val input = receiver as DsInputPhone2
            val contentTypes = listOf(InputContentType.PHONE_NUMBER)
            val inputLayout = input.inputLayout
            val delegate = InputAccessibilityDelegate(inputLayout, contentTypes)
            input.helperSlot = delegate
            // The error text is set on the delegate before the layout's accessibility delegate is
            // assigned from helperSlot.
            delegate.errorText = input.context.getString(2131952063)
            inputLayout.setTextInputAccessibilityDelegate(input.helperSlot)
        }
        22 -> {
            val view = receiver as PhoneInputView
            // The error controller becomes the text input's accessibility delegate, and the outer
            // view is not reported to accessibility services.
            view.textInput.setTextInputAccessibilityDelegate(view.errorController)
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        23 -> {
            val fragment = receiver as StyledBottomSheetFragment
            val binding = fragment.sheetBinding
            // With no binding, no traversal order is set and the branch still yields Unit.
            if (binding != null) {
                val ordinal = fragment.style.ordinal
                val icon = binding.diClose as DsIcon
                val title = binding.tvTitle as TextView
                // Reading order for accessibility depends on the sheet mode.
                val views: List<View> = when (ordinal) {
                    // The list gives the reading order by style ordinal. For example, ordinal 1
                    // reads close icon, title, then start icon, and ordinal 3 reads start link,
                    // title, then end link. Any ordinal above 3 passes an empty list.
                    0 -> listOf(icon, title)
                    1 -> listOf(icon, title, binding.diStart as DsIcon)
                    2 -> listOf(icon)
                    3 -> listOf(binding.dldStart as DsLinkDefault, title, binding.dldEnd as DsLinkDefault)
                    else -> emptyList()
                }
                val container = binding.container as ConstraintLayout
                container.setTraversalOrder(views)
            }
            // The explicit Unit makes this branch's value Unit whether or not the binding was
            // present.
            Unit
        }
        else -> {
            // Every kind not matched above, such as 15, 16 or a negative value, reaches this
            // branch, and the cast only checks the receiver's type.
            receiver as c9.d_2
            val threadName = Thread.currentThread().name
            // The Boolean is true only when the current thread's name begins with this exact
            // prefix, because the comparison is case-sensitive when ignoreCase is false.
            threadName.startsWith("Firebase Background Thread #", false)
        }
    }
}
