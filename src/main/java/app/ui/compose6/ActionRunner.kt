/*
 * Wraps one small action as a no-argument function: invoking it branches on the integer kind and
 * casts the captured target to the type that branch expects. Branches return adapters, loggers,
 * parent fragments, view-model factories, parsed argument objects or formatted strings, while
 * side-effect branches return Unit. Any kind without its own branch falls to the final else and
 * treats the target as a JsHandler. Nothing is cached, so every invoke repeats the work, and a
 * target of the wrong type for its kind throws ClassCastException at that point.
 */
package app.ui.compose6

import analytics.AnalyticsAction
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import actions.ActionHandler as AppClearer
import kz.garroro.mobile.common.qrcodescan.BarcodeScanDialog
import app.barcode.scan.Cancelled
import bridge.jsaction.ActorJsAction as WebBridgeHandler
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils
import app.ui.focus.CallbackHost
import callbackhost.CallbackWrapper
import callbacks.IndexedCallback
import clipboard.CopyToClipboardAction
import app.appsettings.updater.AppConfigManager
// Chosen: kinds 5 and 21 use only Fragment's own members (requireParentFragment, getString), so their screens stay the androidx Fragment.
import androidx.fragment.app.Fragment as ConfigScreen
import androidx.sqlite.SQLiteDriver as DatabaseFactory
import app.dispatch3.ActorContextElement as HostFragment
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref
import kz.garroro.core.ui.design_system.core_components.toolbar.view.ToolbarItemView
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import app.model.currency.FacePhotoViewModel as PictureOverviewViewModel
import app.viewmodel.factory.SubscriptionBackdropDialog as ParentLinkedFragment
import logging.Loggers
import app.flow.fragment.FragmentFlowControllerImpl as MiniAppTabsAdapter
import app.zenvania.ContainerFragment as MiniAppsContainerFragment
import app.zenvania.ModalDialogFragment
import monitoring.MonitoredComponent
import androidx.fragment.app.Fragment as ParentBoundFragment
import app.transfers.history2.PeriodFilterFragment as ParentScopedFragment
import app.model.currency.PhotoOverviewFragment as PictureOverviewScreen
// Chosen: the web module's dependencies (kind 21 reads the web page config key BaseWebPageFragment reads); di.AppComponents (appConfigManager, configParser) is the other reading.
import app.di.WebDependencies as PlatformServices
import presenter.ActionPresenter
import previewrequest.PreviewParams
import previewrequest.PreviewParsers
import document.viewer.FileLink
import app.json.JSObject
import app.webview.jshandlers.JsHandler
import state.DayList
import app.socket4.CacheClearHandler as TracedComponent
import verificationdata.VerificationRequest as VerificationArgs
import kz.garroro.mobile.core.web.PageLoadStatus

// Runs one of several captured actions, chosen by kind.
class ActionRunner(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Takes kind first and forwards to the primary constructor with target and kind in the other
     * order.
     */
    constructor(kind: Int, target: Any?, ignored: Any?) : this(target, kind)

    override fun invoke(): Any? =
        when (kind) {
            // Gives the position of the first space in the list, or -1 when there is none;
            // CodeCharacterRow uses the same test to pick its current cell.
            0 -> (target as DayList).indexOfFirst { it == ' ' }
            1 -> {
                val fragment = target as MiniAppsContainerFragment
                // A fragment without a context is not attached, so this returns null instead of
                // reaching requireActivity, which would throw.
                if (fragment.context != null) {
                    val activity = fragment.requireActivity() as FlowActivity
                    val childFragmentManager = fragment.childFragmentManager
                    // Missing arguments or a missing key both give an empty array, so the adapter
                    // starts with zero tabs.
                    val tabs = fragment.arguments
                        ?.getStringArray("kz.garroro.mobile.core_common.core.ContainerFragment#tabMiniapps")
                        ?: emptyArray<String>()
                    MiniAppTabsAdapter(activity, childFragmentManager, tabs)
                } else {
                    null
                }
            }
            2 -> {
                // Same adapter as kind 1, but with no context check and a different argument key,
                // so a detached dialog makes requireActivity throw.
                val fragment = target as ModalDialogFragment
                val activity = fragment.requireActivity() as FlowActivity
                val childFragmentManager = fragment.childFragmentManager
                val tabs = fragment.arguments?.getStringArray("ModalDialogFragment#tabMiniApps")
                    ?: emptyArray<String>()
                MiniAppTabsAdapter(activity, childFragmentManager, tabs)
            }
            3 -> Loggers.loggerFor(target as TracedComponent)
            4 -> ToolbarItemView.configureAccessibility(target as ToolbarItemView)
            // requireParentFragment throws IllegalStateException when the fragment has no parent,
            // here and in kinds 6 and 14.
            5 -> (target as ParentBoundFragment).requireParentFragment()
            6 -> (target as ParentScopedFragment).requireParentFragment()
            7 -> {
                val view = target as WebPageView2
                // Both timers are stopped before the status change is attempted.
                view.renderTimer.cancel()
                view.loadTimer.cancel()
                // The page moves from LOADING to RENDERED and only then is the delegate told; both
                // timers are cancelled either way. Chosen: onRendered, as the older view's rendered action and PageWebViewClient call after this step.
                if (view.setStatus(PageLoadStatus.RENDERED, PageLoadStatus.LOADING)) {
                    view.webPageViewDelegate?.onRendered()
                }
                Unit
            }
            8 -> {
                // Mirrors kind 7 for the other web page view class.
                val view = target as WebPageView3
                view.renderTimer.cancel()
                view.loadTimer.cancel()
                if (view.setStatus(PageLoadStatus.RENDERED, PageLoadStatus.LOADING)) {
                    view.webPageViewDelegate?.onRendered()
                }
                Unit
            }
            // The factory is built from the screen's flow as it stands when invoked.
            9 -> PictureOverviewViewModel.Factory((target as PictureOverviewScreen).flow)
            10 -> {
                val scaledBitmap = target as Bitmap
                " \u0438\u0442\u043e\u0433\u043e -> scaledBitmap w,h = (" +
                    scaledBitmap.width + ", " +
                    scaledBitmap.height + " "
            }
            // The ":memory:" name opens an SQLite database held only in memory, which is gone once
            // closed.
            11 -> (target as DatabaseFactory).open(":memory:")
            12 -> {
                // A Cancelled result is stored under the dialog's result key and sent on the
                // request key, so the listener sees the scan end without a value.
                val bundle = BundleUtils.bundleOf(
                    Pair("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey", Cancelled(null))
                )
                ViewUtils.setFragmentResult(bundle, target as BarcodeScanDialog,
                    "kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey")
                Unit
            }
            13 -> Loggers.loggerFor(target as MonitoredComponent)
            14 -> (target as ParentLinkedFragment).requireParentFragment()
            15 -> {
                (target as ActionPresenter).perform()
                Unit
            }
            // Returns the wrapper without invoking the wrapped callback.
            16 -> CallbackWrapper(IndexedCallback(target as CallbackHost<*>, 8))
            17 -> {
                // Kinds 17 to 19 only log which clear type finished; they do no clearing
                // themselves.
                Loggers.loggerFor(target as AppClearer).debug("app clear finished: type = AppClearType.CLEAR_AUTH_V2")
                Unit
            }
            18 -> {
                Loggers.loggerFor(target as AppClearer).debug("app clear finished: type = AppClearType.CLEAR_CACHE_V2")
                Unit
            }
            19 -> {
                Loggers.loggerFor(target as AppClearer).debug("app clear finished: type = AppClearType.CLEAR_DATA_V2")
                Unit
            }
            20 -> {
                (target as IndexedCallback).invoke(true)
                Unit
            }
            21 -> {
                // The config key comes from a string resource; a missing JSON entry gives null,
                // and runCatching turns any exception from the parser into null as well.
                val services = PlatformServices.get()
                val key = (target as ConfigScreen).getString(2131952811)
                val json = services.appConfigManager.getJson(key)
                if (json != null) {
                    val args = JSObject(json)
                    runCatching {
                        PlatformServices.get().flowConfigParser.invoke(args)
                    }.getOrNull()
                } else {
                    null
                }
            }
            22 -> {
                val args = JSObject((target as JsHandler).jsData?.jsonParams)
                // presentPreview falls back to false when absent.
                FileLink(args.getString("url"), args.getBooleanOpt("presentPreview") ?: false)
            }
            // The cast throws if the parser returns anything other than PreviewParams.
            23 -> PreviewParsers.parser.invoke(JSObject((target as JsHandler).jsData?.jsonParams)) as PreviewParams
            24 -> "Connection with ${target as InetSocketAddress} successfully established"
            25 -> {
                (target as WebBridgeHandler).controller?.close()
                Unit
            }
            // Unlike kind 22 there is no default, so an absent flag comes back as null.
            26 -> JSObject((target as JsHandler).jsData?.jsonParams).getBooleanOpt("isHidden")
            // Yields the nested analyticsParams object, or null when the payload lacks it.
            27 -> JSObject((target as AnalyticsAction).message?.payload).getJSObjectOpt("analyticsParams")
            28 -> {
                val action = target as CopyToClipboardAction
                // Any exception, including the cast failing when no context is available, runs
                // onError and is logged; onSuccess runs only after the clip has been set.
                try {
                    val text = action.message?.payload
                    val context = (action.host as HostFragment).getContextOrNull()
                    val clipboard = context?.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("webViewClip", text))
                    action.onSuccess()
                } catch (e: Exception) {
                    action.onError()
                    Loggers.loggerFor(action).onError(e)
                }
                Unit
            }
            else -> {
                // Every kind not listed above expects a JsHandler with verification
                // payload.
                val args = JSObject((target as JsHandler).jsData?.jsonParams)
                // Both identifiers are read from the same parsed parameters.
                VerificationArgs(args.getString("verificationId"), args.getString("startedFrom"))
            }
        }
}
