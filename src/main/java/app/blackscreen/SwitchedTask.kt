/*
 * Runs one small action on payload, picked by the integer kind, and returns its result or Unit.
 * Each branch casts payload to the type that kind expects, so a mismatched payload throws
 * ClassCastException. Kinds 2 and 21 have no branch and fall to the else case, as does any other
 * unlisted value.
 */
package app.blackscreen

import app.ui.dialog.ViewUtils
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.fragment.analytics.FragmentAnalyticsBinder
import android.content.Context
import app.backdrop3.BackdropDialog
import app.backdrop3.CommonBackDropDialog
import app.callbacks3.MaskedTextWatcher
import app.base5.BaseFragment
import feature.bluetooth.BluetoothScanParams
import app.jsbridge.JsBridgeAction
import buttonbar.ButtonBarLayout
import config.AppConfig
import cookies.WebCookieStore
import app.datepicker.DatePickerUiModel as DatePickerParams
import dialogevents.DialogEvent
import app.chat.dialogs.ChatPinnedMessagePopupMenuDialog
import app.chat.dialogs.RatingDialog
import app.geolocation.ActorEffect
import environment.DeviceEnvironment
import facecheck2.FaceCheckErrorFragment
import app.formfields.DateFieldView
import app.formfields.DropdownView
import app.formfields.LinkFieldView
import app.webview.jshandlers.JsHandler
import app.json.JSObject
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import app.platform.source.LaunchRequestSource as LaunchUrlParams
import listeners.ListenerAdapter
import listeners.ListenerHost
import listeners.ListenerSource
import listeners.ListenerWrapper
import password.pdc.PasswordFragment
import password.pdc.PinCodeFragment
import payment.models.ResultPayload as PhotoDocumentParams
import payment.models.PhotoImage
import payment.models.ThresholdCheck as PhotoLabeler
import payment.models.CodeConfig as PhotoValidator
import app.picker.PhotoPickSettings
import app.webconfig.AnalyticsHelper
import app.appsettings.updater.AppConfigManager as AppSettings
import webflow.DomesticWebFlowHandler
import logging.wrapClassOf

class SwitchedTask(val payload: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Chosen over 5338046's other-overload reading: ArrestedListener was WebSocketManager's merged name (a17aa9f87), so the cast tells no other overload, and the value read and dropped each pass fits kind 23's lazy logger.
        0 -> wrapClassOf(payload as WebSocketManager)
        // Builds a one-entry map from the pair.
        1 -> mapOf(payload as Pair<*, *>)
        3 -> {
            val button = payload as DsButton
            // Announces the confirmation text to accessibility services and returns Unit.
            button.announceForAccessibility(button.context.getString(R.string.auth_biometrics_confirmed))
            Unit
        }
        4 -> {
            val bar = payload as DsButtonBar
            // The new bar layout gets match-parent width (-1) and wrap-content height (-2). It is
            // added to the bar, stored as buttonLayout and returned.
            val layout = ButtonBarLayout(bar.context)
            layout.id = 2131362249
            layout.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(-1, -2)
            bar.addView(layout)
            bar.buttonLayout = layout
            layout
        }
        5 -> {
            val text = payload as MaskedEditText
            val masked = text.value
            // When focused, the full masked text is shown. The cursor goes to the watcher's saved
            // position, or to the first editable slot if that position is 0.
            if (text.isFocused && masked != null) {
                text.setText(masked.toString())
                val position = (text.watcher as MaskedTextWatcher).cursorPosition
                text.setSelection(if (position == 0) masked.firstEditable() else position)
                text.isCursorVisible = true
            } else {
                text.setText(
                    if (masked != null && masked.getUnmasked().length > 0 || !text.isEnabled && !text.isFocusable) {
                        masked.toString()
                    } else {
                        null
                    }
                )
                val current: CharSequence? = text.text
                if (current != null) {
                    // Puts the cursor at the end of whatever text remains before the cursor is
                    // hidden.
                    text.setSelection(current.length)
                }
                text.isCursorVisible = false
            }
            Unit
        }
        // Returns a log message string and does not itself remove anything.
        6 -> "remove session Cookies, defaultCookies=" + (payload as WebCookieStore).defaultCookies
        7 -> {
            // Bridge parameters are read through the optional getters, so a missing bluetoothName
            // or timeout comes through as null.
            val json = JSObject((payload as JsBridgeAction).jsData?.jsonParams)
            val bluetoothName = json.getStringOrNull("bluetoothName")
            val timeout = json.getIntOpt("timeout")
            BluetoothScanParams(bluetoothName, timeout)
        }
        8 -> {
            val binder = payload as FragmentAnalyticsBinder
            // Each Koin lookup below resolves from the global context, so Koin must already be
            // started. The Boolean is looked up under the qualifier, not by type alone.
            val servicesStatus = pL.f0_2.j(binder.binding.root.context).toString()
            val qualifier = org.koin.core.qualifier.named("isMobileServicesAvailable")
            val rootScope = org.koin.core.context.GlobalContext.get()
            val isMobileServicesAvailable = rootScope.get<Boolean>(Boolean::class, qualifier, null)
            val settings = org.koin.core.context.GlobalContext.get().get<AppSettings>(AppSettings::class, null, null)
            val config = org.koin.core.context.GlobalContext.get().get<AppConfig>(AppConfig::class, null, null)
            val screenContext = binder.screenContextProvider.invoke()
            DeviceEnvironment(servicesStatus, isMobileServicesAvailable, settings, config, screenContext)
        }
        9 -> ListenerAdapter(payload as ListenerHost)
        10 -> ListenerWrapper(payload as ListenerSource)
        11 -> {
            val input = payload as DsNumericInput
            val text = input.text
            val suffix = input.suffix.trim().toString()
            // Suffix is trimmed and appended with no separator, e.g. text "100" and suffix " kg "
            // give "100kg".
            ViewUtils.applyContentDescription(input, "$text$suffix")
            Unit
        }
        12 -> AlertButton(
            (payload as DomesticWebFlowHandler).context.getString(R.string.biometrics_weak_match_error_button),
            AlertOptionStyle.ONE
        )
        // Parses ActorEffect's bridge parameters into pick settings.
        13 -> PhotoPickSettings.parser(JSObject((payload as ActorEffect).jsData?.jsonParams))
        14 -> {
            val fragment = payload as PinCodeFragment
            // The reset flow and the normal flow each take their own string resource.
            if (AnalyticsHelper.isResetFlow) {
                fragment.getString(2131951765)
            } else {
                fragment.getString(2131951764)
            }
        }
        15 -> AlertButton((payload as PasswordFragment).getString(2131952636))
        16 -> {
            val json = JSObject((payload as JsHandler).jsData?.jsonParams)
            val image = json.getObject("image", PhotoImage.FACTORY) as PhotoImage
            val labelers = json.getList("labelers", PhotoLabeler.FACTORY) as ArrayList<PhotoLabeler>
            // When the keys are absent, isSimpleFlow defaults to true and the gallery size limit
            // defaults to 20.
            val isSimpleFlow = json.getBooleanOpt("isSimpleFlow") ?: true
            val maxUploadFileSize = json.getLongOpt("galleryMaxUploadFileSize") ?: 20L
            val validatorParser = PhotoValidator.FACTORY
            // The camera and photo-library validator lists share one parser.
            val cameraValidators = json.getList("cameraValidators", validatorParser) as ArrayList<PhotoValidator>
            val photoLibraryValidators = json.getList("photoLibraryValidators", validatorParser) as ArrayList<PhotoValidator>
            PhotoDocumentParams(image, labelers, isSimpleFlow, maxUploadFileSize, cameraValidators, photoLibraryValidators)
        }
        17 -> {
            val dialog = payload as BackdropDialog
            // CLOSE is reported before close(), so listeners see it while the dialog is still
            // open.
            dialog.onEvent(DialogEvent.CLOSE)
            dialog.close()
            Unit
        }
        18 -> {
            val dialog = payload as CommonBackDropDialog
            // Same order as the branch above, for the common backdrop dialog.
            dialog.onEvent(DialogEvent.CLOSE)
            dialog.close()
            Unit
        }
        19 -> BaseFragment.registerDispatchTouchEventListener(payload as BaseFragment)
        20 -> PhotoDocumentFlow.createViewModel(payload as PhotoDocumentFlow)
        // Builds launch parameters from the launchUrl key of the bridge JSON.
        22 -> LaunchUrlParams(JSObject((payload as JsBridgeAction).jsData?.jsonParams).getString("launchUrl"))
        23 -> wrapClassOf(payload as FaceCheckErrorFragment)
        // Returns a log string with the byte count.
        24 -> "image size = " + (payload as ByteArray).size
        // requireParentFragment throws IllegalStateException when the dialog has no parent
        // fragment.
        25 -> (payload as RatingDialog).requireParentFragment()
        26 -> (payload as ChatPinnedMessagePopupMenuDialog).requireParentFragment()
        27 -> {
            (payload as LinkFieldView).callOnClick()
            Unit
        }
        28 -> {
            val view = payload as DateFieldView
            val title = view.inputView.data?.title?.text()
            // A missing title becomes an empty string. The bounds and current value come straight
            // from the view.
            val params = DatePickerParams(title ?: "", view.minDate, view.maxDate, view.fieldValue)
            // If no callback is set, nothing happens.
            view.onDatePickerRequested?.invoke(params)
            Unit
        }
        else -> {
            (payload as DropdownView).selectCallback?.invoke()
            Unit
        }
    }
}
