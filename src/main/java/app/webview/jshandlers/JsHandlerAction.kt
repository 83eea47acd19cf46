/*
 * Provides evaluate-on-demand blocks for bridge handlers and UI code. A single class covers many
 * small functions: the mode given at construction picks which block invoke runs and what type
 * target must be cast to. The JSON modes read keys from the target's jsonParams, using getString
 * for some keys and optString or optBoolean for others. The remaining modes build helper objects
 * or trigger UI side effects, and several of them return Unit.
 */
package app.webview.jshandlers

import app.alipay4.AppConfig
import app.sellania.ContainerNavigator
import app.analytics19.EventUploader
import app.analytics19.MiniAppLogger
import app.badges.actions.AlipayBinding
import bridge.jsaction.ActorJsAction
import bridge.jsaction.BadgeJsAction
import app.bridge2.OpenUrlParams
import app.cache.sources.CacheSources
import app.category.Category
import app.core2.ConfigHolder
import app.event.DismissEvent
import app.fragment3.DsInputHolder
import app.handlers.EventHandler
import app.json.JSObject
import app.jsbridge.JsBridgeAction
import session.LogWrapper
import app.miniapp.DravoLixTask
import app.model4.OuterMode
import kz.garroro.mobile.core.navigation.NavigationManager
import app.payments2.PaymentDependencies
import app.permissions.action.PermissionAction
import app.permissions.model.PermissionType
import app.permissions.ui.PermissionPromptController
import app.prefs.ContextPrefs
import app.receipt.dialog2.BaseReceiptDialogFragment
import app.storage3.FileStore
import helpers.Strings
import app.tracking.TrackEvent
import com.google.firebase.messaging.o_2
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.document.impl.navigation.PdfTarget
import java.util.concurrent.atomic.AtomicBoolean

/** Computes one of several values on demand; [mode] selects which one and how [target] is read. */
class JsHandlerAction(
    val target: Any?,
    val mode: Int
) : Function0<Any?> {

    /**
     * If target has the wrong type for its mode, the cast throws ClassCastException; each branch
     * relies on the caller pairing mode and target correctly.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                JSObject((target as JsBridgeAction).jsData?.jsonParams).optString("feature")
            }
            1 -> {
                JSObject((target as BadgeJsAction).jsData?.jsonParams).getString("functionName")
            }
            2 -> {
                JSObject((target as DravoLixTask).jsData?.jsonParams).getString("applicationId")
            }
            3 -> {
                // This mode serves GroupAccessJsHandler's event parse: "event" and "parameters"
                // become a TrackEvent.
                val obj = JSObject((target as GroupAccessJsHandler).jsData?.jsonParams)
                TrackEvent(obj.getString("event"), obj.getStringMap("parameters"))
            }
            4 -> {
                val obj = JSObject((target as ActorJsAction).jsData?.jsonParams)
                // closeAfterNavigate defaults to true when optBoolean yields null. For example,
                // params {"url":"x"} give OpenUrlParams("x", true).
                OpenUrlParams(obj.getString("url"), obj.optBoolean("closeAfterNavigate") ?: true)
            }
            5 -> {
                JSObject((target as JsBridgeAction).jsData?.jsonParams).getString("url")
            }
            6 -> {
                JSObject((target as JsBridgeAction).jsData?.jsonParams).getString("data")
            }
            7 -> {
                JSObject((target as JsBridgeAction).jsData?.jsonParams).getString("url")
            }
            8 -> {
                PdfTarget.AuthPdfResultCallback.createResult(target as PdfTarget.AuthPdfResultCallback)
            }
            9 -> {
                ((target as ConfigHolder).application as GarroroKzApp?)?.let { "" }
            }
            10 -> {
                EventUploader((target as MiniAppLogger).serverUrl)
            }
            11 -> {
                Strings.concat("KB_ADD_ID_Client: ", (target as EventUploader).sessionId)
            }
            12 -> {
                // Without a context there is nothing to read, so the block returns null instead of
                // a region.
                val context = (target as FileStore).context ?: return null
                ContextPrefs.getString(context, "region")
            }
            13 -> {
                // Handles the custom-action click. It logs the choice, runs the click callback,
                // then reports a CUSTOM PermissionAction; each step is skipped when its callback
                // is null.
                val controller = target as PermissionPromptController
                controller.logger?.onActionSelected(PermissionType.CUSTOM)
                controller.onCustomClick?.invoke()
                controller.onResult?.invoke(PermissionAction(PermissionType.CUSTOM))
                Unit
            }
            14 -> {
                val textArea = target as DsTextArea
                // Places the cursor at the end of the text; a null text gives position 0.
                textArea.editText.setSelection(textArea.editText.text?.length ?: 0)
            }
            15 -> {
                (target as BaseReceiptDialogFragment).onBindViews()
                Unit
            }
            16 -> {
                (target as EventHandler).invoke(DismissEvent.instance)
                Unit
            }
            // Clears the holder's flag; set returns Unit, which becomes the result.
            17 -> {
                ((target as DsInputHolder).flag as AtomicBoolean).set(false)
            }
            18 -> {
                CacheSources(
                    AlipayBinding(
                        (target as o_2).d as GarroroKzApp
                    ),
                    LogWrapper(5)
                )
            }
            else -> {
                // Every mode outside 0 to 18, including negative ones, lands here. It builds a
                // ContainerNavigator from the config's category and the payment dependencies'
                // navigation manager.
                val appConfig = target as AppConfig
                ContainerNavigator(
                    Category.of(appConfig.context),
                    OuterMode(),
                    PaymentDependencies
                        .getDependencies()
                        .navigationManager as NavigationManager
                )
            }
        }
    }
}
