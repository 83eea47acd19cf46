/*
 * Runs one of many small closures against a single captured object, chosen by an integer code, so
 * one class can serve as the lambda for many listeners, callbacks and log messages. Each branch
 * casts [id] to the type it expects. It then either performs a side effect and returns Unit, or
 * returns a value: a log string, a newly built object, or a property. Callers must pair each code
 * with an object of the matching type, because a mismatch throws ClassCastException only when
 * invoke runs. Any code not listed falls to the Intent branch.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package transfers.ui

import android.content.Intent
import android.net.Uri
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.bundleOf
import app.accessibility.AccessibleBinding
import app.alert.AlertButton
import cardscan.AlertChoice
import cardscan.AlertType
import app.alert.compose.ComposeButtonListView
import app.analytics2.AnalyticsTracker
import analytics9.AnalyticsEventImpl
import analytics9.Params
import app.appsettings.updater.AppConfigManager
import app.barcode.ui.ScreenshotDialog
import app.config5.AppReviewManager
import app.coroutine.resume.TransfersInfoFragment
import app.coroutine.resume.TransfersTypFragment
import app.events.TrackedEvent
import org.koin.android.ext.android.getKoinScope as koinScope
import app.flow.async.BaseActivity
import app.formactions.FormActionLambda
import app.json.JSObject
import app.jsbridge.JsBridgeAction
import app.jsparams.ParamsParser
import app.miniapp.MiniAppContext
import app.parcel.factory.AccountSelectDialog
import app.parcel.factory.BillPreviousReadingsDialog
import app.parcel.factory.MonthYearPickerDialogFragment
import app.parcel.factory.PreviousReadingsResult.Canceled as PreviousReadingsResult
import app.parcel.factory.SmsCodeCheckDialog
import f8.shouldShowRationale
import providers.BindingViewHolder
import app.remote.AuthEvent
import app.review.ReviewRequest
import app.shared.SharedState
import app.sheet.ActivityTracker
import app.sheet.DeviceInfo
import app.ui.model3.PhonePatternUiModel
import app.webbridge.BridgeValue
import app.webbridge.WebBridgeAction
import app.di.WebDependencies
import app.webview.permissions.LazyFragmentHolder
import app.webview.permissions.SocketEventListener as SocketEventCallback
import app.webview.permissions.SocketEventQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kz.garroro.obnolio.config.navigations.history_search.TransfersHistorySearchRedesignFlow
import oauth.flow.AgreementBottomSheetDialog
import oauth.flow.OAuthAlertFragment
import oauth.flow.OauthBottomSheetDialog
import transfer.ui.InternationalTransferDialog
import alipay.ui.ChatViewModel // chosen: of the five ChatViewModel classes, the only one with getString (the Alipay code tab, a Fragment)

// Runs one of several small actions, selected by [simhash], against the object [id].
class ActionRunner(val id: Any?, val simhash: Int) : () -> Any? {
    /**
     * The cast and the work happen on each call, not at construction, so the same instance can be
     * invoked repeatedly and sees the object's state at call time.
     */
    override fun invoke(): Any? {
        return when (simhash) {
            // Parses the bridge params with parser mode 19 into TrackedEvent items and sends them
            // only when both the list and the shared messenger exist. succeed runs whenever
            // jsonParams is present, even if parsing gives null; without params neither step runs.
            13 -> run {
                val ah = id as JsBridgeAction;
                ah.jsData?.jsonParams?.let { params ->
                    val requests = ah.runSafely(ParamsParser(params, 19)) as List<TrackedEvent>?;
                    if (requests != null) {
                        val messenger = SharedState.current?.messenger
                        if (messenger != null) messenger.checkAndSend(requests)
                    };
                    ah.succeed()
                };
                Unit
            }
            // The rationale flag is null when the dialog has no activity, and that null is passed
            // into the NO-choice alert event unchanged.
            6 -> run {
                val df = id as InternationalTransferDialog;
                val tracker = df.koinScope().get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                val cameraBlocked = df.activity?.shouldShowRationale("android.permission.CAMERA")
                tracker.logEvent(AnalyticsEventImpl(AlertType.ALERT, AlertChoice.NO, cameraBlocked, Params(emptyMap())))
                Unit
            }
            // Shows a review only when parsing (mode 20) gives a request, an activity is tracked
            // and the manager accepts the request. The activity is looked up again for show and
            // cast to BaseActivity. succeed follows whenever params exist.
            14 -> run {
                val ah = id as JsBridgeAction;
                ah.jsData?.jsonParams?.let { params ->
                    val request = ah.runSafely(ParamsParser(params, 20)) as ReviewRequest?;
                    if (request != null) {
                        val activity = ActivityTracker.currentActivity()
                        if (activity != null) {
                            val reviewManager = AppReviewManager(activity)
                            if (reviewManager.canShow(request)) {
                                reviewManager.show(ActivityTracker.currentActivity() as BaseActivity, request)
                            }
                        }
                    };
                    ah.succeed()
                };
                Unit
            }
            // The Job part renders as "null" when the scope's context holds no Job.
            4 -> run {
                "appsettings updater block invocation. job: ${(id as CoroutineScope).coroutineContext[Job]}"
            }
            // Reading through the captured Ref.IntRef shows the retry count at invoke time, not at
            // construction.
            7 -> run {
                "Websocket connection retry ${(id as kotlin.jvm.internal.Ref.IntRef).element}"
            }
            // Returns the view's list state object as is.
            27 -> run {
                (id as ComposeButtonListView).dataListState
            }
            // Passes the cached entry's text, or null when there is no cache metadata, and tags
            // the fetch with the TIMER auth event.
            5 -> run {
                val acm = id as AppConfigManager;
                val entry = acm.getCacheMetadata();
                acm.fetchConfig(entry?.text, AuthEvent.TIMER);
                Unit
            }
            // Does nothing without a flow; otherwise returns to transfers, passing where the flow
            // was started from.
            1 -> run {
                val mtp = id as CheckoutInfoCallbacks;
                val flow = mtp.flow
                if (flow != null) flow.onBackToTransfers(flow.targetAnalyticData.startedFrom)
                Unit
            }
            // Codes 19, 20 and 21 each cancel through the dialog's flow and silently do nothing
            // when the flow is null.
            19 -> run {
                val abd = id as AgreementBottomSheetDialog;
                abd.flow?.additionalPageCancel();
                Unit
            }
            // Posts the Canceled previous-readings result under the dialog's request key, so the
            // listener for that key finds it in the bundle under the result key.
            16 -> run {
                val bprd = id as BillPreviousReadingsDialog;
                val bundle = bundleOf("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#resultKey" to PreviousReadingsResult)
                bprd.setResult("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#requestKey", bundle)
                Unit
            }
            // Only the optional "url" string of the bridge params is kept, wrapped in a
            // BridgeValue.
            8 -> run {
                val jsBridgeAction = id as WebBridgeAction;
                val params = jsBridgeAction.jsData?.jsonParams
                BridgeValue(JSObject(params).let { it.getStringOpt("url") })
            }
            // Each invoke builds a fresh listener bound to the given queue.
            24 -> run {
                SocketEventCallback(id as SocketEventQueue)
            }
            // Runs form action 23 inside a flow transaction, skipped if the flow or its manager is
            // null.
            3 -> run {
                (id as BeanScope).flow?.flowManager?.executeTransaction(FormActionLambda(23))
                Unit
            }
            // CvvExplainDialog registers this code as its cancel callback, so cancelling delivers
            // a Unit result to whoever awaits the dialog.
            0 -> run {
                (id as CvvExplainDialog).deliverResult(Unit)
                Unit
            }
            22 -> run {
                "current cookies: ${id as LinkedHashMap<*, *>}"
            }
            // Returns the picker's argument object unchanged.
            17 -> run {
                (id as MonthYearPickerDialogFragment).args
            }
            18 -> run {
                (id as SmsCodeCheckDialog).resetInput();
                Unit
            }
            28 -> run {
                "Received firebase dynamic link -> ${id as Uri} "
            }
            20 -> run {
                (id as OauthBottomSheetDialog).flow?.onCancel();
                Unit
            }
            21 -> run {
                (id as OAuthAlertFragment).flow?.onCancel();
                Unit
            }
            // Sends selected and then focused accessibility events on the content view, in that
            // order, and only for bindings that are AccessibleBinding.
            12 -> run {
                val holder = id as BindingViewHolder
                val binding = holder.binding
                if (binding is AccessibleBinding) {
                    binding.contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    (holder.binding as AccessibleBinding).contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                Unit
            }
            // Builds an alert button from a string resource of the Fragment. Code 25 uses the same
            // resource id from a TransfersInfoFragment.
            2 -> run {
                val ah2 = id as ChatViewModel;
                AlertButton(ah2.getString(2131951866))
            }
            11 -> run {
                val resultDialog = id as ScreenshotDialog;
                resultDialog.onDismissCallback?.invoke()
                Unit
            }
            // Assembles a MiniAppContext. The active flag is null without a base activity, the
            // analytic data is null without a flow, and session and config come from
            // WebDependencies.
            23 -> run {
                val holder = id as LazyFragmentHolder
                val deviceInfo = DeviceInfo.get(holder.fragment.context).toString()
                val fragment = holder.fragment
                val isActive = fragment.baseActivity?.isActive()
                val session = WebDependencies.get().sessionProvider()
                val config = WebDependencies.get().configProvider()
                val analyticData = fragment.flow?.targetAnalyticData
                MiniAppContext(deviceInfo, isActive, session, config, analyticData)
            }
            25 -> run {
                AlertButton((id as TransfersInfoFragment).getString(2131951866))
            }
            9 -> run {
                TransfersHistorySearchRedesignFlow.startScreen(id as TransfersHistorySearchRedesignFlow)
            }
            10 -> run {
                // Most frequent non-whitespace character of the pattern, '9' if there is none.
                val pattern = (id as PhonePatternUiModel).mask.filterNot { it.isWhitespace() }
                // For mask "+7 000 000" the stripped text "+7000000" has six '0', so '0' is
                // returned. On a tie, maxByOrNull keeps the first maximum in the count map's
                // order. An empty or all-whitespace mask yields '9'.
                pattern.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key ?: '9'
            }
            // Creates a review manager from the fragment's context; requireContext throws if the
            // fragment is not attached.
            26 -> run {
                AppReviewManager((id as TransfersTypFragment).requireContext())
            }
            // Tells the flow which page index the cancelled account dialog belonged to, and does
            // nothing without a flow.
            15 -> run {
                val dialog = id as AccountSelectDialog
                dialog.flow?.onCancelAccountDialog(dialog.pageIndex)
                Unit
            }
            else -> run {
                "Received new intent " + (id as Intent).action
            }
        }
    }
}
