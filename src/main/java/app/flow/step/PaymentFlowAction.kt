/*
 * Packs up to five untyped values and an integer kind into one no-argument function object, so a
 * screen can hand a ready-made action to a later caller. The secondary constructors fix the kind
 * for three call shapes (7, 9 and 10) and add a general form that takes the kind as a parameter;
 * all four map their typed parameters onto the shared slots. On invoke, the when on kind casts
 * each slot to the type that branch expects and runs it: resolving a query link, payment select
 * lists, history paging, deep links, entrance dialogs, icon rendering, opening a receipt, or a
 * verification start event. Every branch returns Unit except kind 2, which returns a new
 * HistoryPagingSource.
 */
package app.flow.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment as e0_2
import app.analytics.payments.PaymentsEvent
import app.dispatch3.ActorContextElement as MiniappRouterClient
import app.dispatch3.ActivityTaskScheduler as MiniappRouterClientImpl
import app.callback4.ActivityResultCallback
import app.chat.model2.DeepLink2
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.flow.async.BaseActivity
import app.form.FormField
import app.json.JSObject
import app.kid.AlertDialogBuilder
import app.miniapp4.ServiceLocator
import app.navigation3.UrlOpener
import app.network2.NetworkApi
import app.receipt.dialog.ReceiptDialog
import app.sheet.IconContent
import app.transfer3.HistoryPagingSource
import binding.CertificateReplyBinding
import app.callbacks4.CertificateReplyBinding as EntranceBuilder // kind 5 only: the entrance builder (actor, callback, analyticsData, fragmentManager, miniAppType) EntranceDialogs.openEntrance reads; kind 8's subject (store, render) is another role
import activities.ActivityLookup as ActivityUtils
import common.ReceiptActions
import di.AppComponents
import miniapp.core.ScanFactory as LinkRouter // the link resolver ReceiptResultHandler hands openDeepLink for an alert button's action
import transfer.international.MiniAppEntry as LinkRouterComponent
import app.ui.dialog.ViewUtils as DialogUtils
import entrance2.EntranceDialogParams
import entrance2.EntranceDialogs
import app.util.compose.openDeepLink
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.ers.view.ReceiptWidget
import navsource.NavigationSources // the container mode a route opened from an activity takes as its item (MiniAppRoute.open)
import app.alert.ButtonAction as LinkTarget // kind 7's subject: the alert button action MultiActionLambda kind 8 passes
import app.alert.ButtonAction as LinkTargetImpl
import logging.Loggers
import app.chat6.ReceiverFunctionAdapter
import miniapp.LaunchParams2
import modules.ModuleContext
import app.dto.HistoryItemRequest
import paymentdata.PaymentFormResponse
import payments.ui.PaymentPageFragment as PaymentFormView // the payment page (flow: the PaymentProcessFlow whose showPaymentsSelectListFragment and getAnalyticsData kind 1 calls, pageIndex)
import paymentmodel.PaymentService
import paymentmodel.SelectList
import receipts.ReceiptFormat
import remote.LinkApi
import app.dispatch6.SwitchCallable as RouterTask // (EntranceDialogParams, 15): the entrance task EntranceDialogs.openEntrance posts the same way
import app.model4.EnablableItem
import analytics9.TargetAnalyticData as ScreenInfo
import share.ShareService
import app.concurrent.CallbackDispatcher
import bridge.jsaction.ActorJsAction as VerificationController
import verificationdata.VerificationRequest
import widgets.ReceiptContainer

/**
 * Deferred action; [kind] selects which of the actions in [invoke] runs with the captured values.
 */
class PaymentFlowAction(
    val subject: Any?,
    val payload: Any?,
    val source: Any?,
    val host: Any?,
    val extra: Any?,
    val kind: Int
) : () -> Any {

    /**
     * Kind 7 shape: slots follow the primary order, so host and source swap places relative to
     * this parameter list.
     */
    constructor(
        subject: LinkTarget,
        payload: LinkRouterComponent,
        host: BaseActivity,
        source: ScreenInfo,
        extra: e0_2
    ) : this(subject, payload, source, host, extra, 7)

    /**
     * Kind 10 shape; no branch matches 10, so invoke runs it through the else branch, which reads
     * host as the verification id and payload as the event source.
     */
    constructor(
        subject: MiniappRouterClient,
        source: VerificationController,
        payload: String,
        host: String,
        extra: VerificationRequest
    ) : this(subject, payload, source, host, extra, 10)

    /**
     * General form for callers that know the kind: it only reorders host and source into the
     * primary constructor's positions, so a mistaken order here silently swaps the two casts in
     * invoke.
     */
    constructor(
        subject: Any?,
        payload: Any?,
        host: BaseActivity,
        extra: Any?,
        source: ScreenInfo,
        kind: Int
    ) : this(subject, payload, source, host, extra, kind)

    /**
     * Kind 9 shape: payload is the receipt format text and extra the receipt id.
     */
    constructor(
        subject: ReceiptDialog,
        source: ReceiptContainer,
        host: ReceiptWidget,
        payload: String,
        extra: String
    ) : this(subject, payload, source, host, extra, 9)

    /**
     * Casts happen when a branch runs, so a slot of the wrong type surfaces as a
     * ClassCastException from invoke rather than at construction.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // A null activity makes kind 0 a no-op; the other slots are cast only after this
            // check, so they are never read in that case.
            val flowActivity = subject as FlowActivity?
            if (flowActivity != null) {
                val query = payload as String
                val step = host as ScanQrStep
                val currentActivity = extra as Activity
                val screen = source as ScreenInfo
                // The casts above run before runAsync, so only resolution and processing failures
                // reach the catch below.
                flowActivity.runAsync {
                    try {
                        val processor = AppComponents.instance().linkProcessor
                        // The screen id is passed both to resolution and to processing, together
                        // with the raw query text.
                        val info = LinkApi.instance.resolve(query, screen.id)
                        processor.process(info, screen.id, query)
                    } catch (e: Exception) {
                        val screenId = screen.id
                        Loggers.of(step).onError(e)
                        // An AsyncException carries an error shown in an alert whose callback
                        // (kind 3) gets the activity, step and screen id; any other exception
                        // falls back to the step's generic error, shown only when a base activity
                        // can be found from the current one.
                        if (e is AsyncException) {
                            val dialog = AlertDialogBuilder(e.error)
                            dialog.callback = ActivityResultCallback(3, currentActivity, step, screenId)
                            dialog.show(currentActivity)
                        } else {
                            val baseActivity = ActivityUtils.findBaseActivity(currentActivity)
                            if (baseActivity != null) {
                                ScanQrStep.showError(baseActivity, screenId)
                            }
                        }
                    }
                }
            }
            Unit
        }
        1 -> {
            val view = subject as PaymentFormView
            val flow = view.flow
            // Logging needs both a flow and its logger; when either is missing the event is
            // skipped but the select list below still opens.
            if (flow != null) {
                val logger = flow.logger
                if (logger != null) {
                    val titleText = (payload as FormField).title?.value()
                    // Falls back to an empty map when the flow returns no analytics for the
                    // service code.
                    val analyticsData = view.flow?.getAnalyticsData((source as PaymentService).code) ?: emptyMap()
                    logger.log(PaymentsEvent(titleText, analyticsData, 25))
                }
            }
            // The flow is read again rather than reusing the value above, so the select list opens
            // only if the view still has a flow at this point.
            val currentFlow = view.flow
            if (currentFlow != null) {
                val selectList = host as SelectList
                val state = view.pageIndex
                // The response may be null, in which case no select params are passed.
                val response = extra as PaymentFormResponse?
                currentFlow.showPaymentsSelectListFragment(
                    selectList.items,
                    state,
                    "form",
                    response?.content?.selectParams
                )
            }
            Unit
        }
        2 -> {
            val module = subject as ModuleContext
            val context = module.context as Context
            val api = payload as NetworkApi
            val mapper = source as ReceiverFunctionAdapter?
            val dispatchers = host as CallbackDispatcher
            val secondMapper = extra as ReceiverFunctionAdapter
            val settings = module.settings as HistoryItemRequest
            // This value is what invoke returns for kind 2; the first mapper may be null, while
            // the second mapper, the context and the settings read from the module must be
            // present.
            HistoryPagingSource(context, api, settings, mapper, dispatchers, secondMapper)
        }
        3 -> {
            val activity = host as BaseActivity
            val link = subject as DeepLink2
            val uri = link.uri
            // Only exact string matches with the two fixed store URLs count as store links; any
            // other URI, including variants of them, goes through the opener.
            val isStoreLink = uri.toString() == "https://play.google.com/store/apps/details?id=com.example.app"
            val opener = payload as UrlOpener
            if (!isStoreLink && uri.toString() != "appmarket://details?id=com.example.app") {
                // If the opener resolves no handler the link is dropped without feedback; the
                // handler opens on extra's activity while store links use host's.
                val handler = opener.resolve(link)
                if (handler != null) {
                    val targetActivity = extra as BaseActivity
                    handler.open(
                        targetActivity,
                        true,
                        NavigationSources.forActivity(targetActivity),
                        source as ScreenInfo,
                        null
                    )
                }
            } else {
                // Store links are handed to the system directly.
                try {
                    // A failure here, for instance when no activity handles the intent, is logged
                    // at debug level and not rethrown.
                    activity.startActivity(Intent("android.intent.action.VIEW", uri))
                } catch (e: Exception) {
                    activity.logger.debug("No Activity found to handle for url $link: $e")
                }
            }
            Unit
        }
        4 -> {
            val handler = (subject as UrlOpener).resolve(payload as DeepLink2)
            // Same as the resolver path of kind 3 but with a caller-supplied, possibly null,
            // container item instead of one derived from the activity.
            handler?.open(host as BaseActivity, true, extra as EnablableItem?, source as ScreenInfo, null)
            Unit
        }
        5 -> {
            // Fields are set one by one on a fresh builder before openEntrance reads them, so they
            // must all be assigned first.
            val binding = EntranceBuilder()
            binding.actor = subject as MiniappRouterClient
            binding.callback = payload as ActivityResultCallback?
            binding.analyticsData = source as EntranceAnalyticsData
            binding.fragmentManager = (host as BaseActivity).supportFragmentManager
            binding.miniAppType = extra as AuthType
            EntranceDialogs.openEntrance(binding)
            Unit
        }
        6 -> {
            val activity = subject as BaseActivity
            val fragmentManager = activity.supportFragmentManager
            // Skips the whole branch when an entrance dialog is already present in this fragment
            // manager, which keeps repeated invocations from stacking dialogs.
            if (EntranceDialogs.findEntranceDialog(fragmentManager) == null) {
                val supportFragmentManager: FragmentManager? = activity.supportFragmentManager
                val miniAppType = host as AuthType
                val client = payload as MiniappRouterClient
                // The check throws before the task is built, so no task is posted without a
                // fragment manager.
                if (supportFragmentManager == null) {
                    throw IllegalArgumentException("SupportFragmentManager must be provided")
                }
                val analyticsData = source as EntranceAnalyticsData
                val link = extra as DeepLink2
                val params = EntranceDialogParams(
                    client,
                    null,
                    analyticsData,
                    supportFragmentManager,
                    miniAppType,
                    link,
                    null,
                    null
                )
                // Unlike kind 5, this path carries a deep link and queues the entrance as a task
                // on the client instead of opening it directly; the client must be a
                // MiniappRouterClientImpl for the post.
                val task = RouterTask(params, 15)
                (client as MiniappRouterClientImpl).post(task)
            }
            Unit
        }
        7 -> {
            val destination = (subject as LinkTargetImpl).button
            payload as LinkRouterComponent
            // The link router is looked up from the service locator at invoke time rather than
            // captured with the other values.
            val router = ServiceLocator.get()
                .get<Any>(LinkRouter::class, null, null) as LinkRouter
            val activity = host as BaseActivity
            openDeepLink(destination, router, activity, NavigationSources.forActivity(activity), source as ScreenInfo)
            // The dialog fragment is closed only after the link has been handed off; if
            // openDeepLink throws, it stays open.
            DialogUtils.close(extra as e0_2)
            Unit
        }
        8 -> {
            val binding = subject as CertificateReplyBinding
            @Suppress("UNCHECKED_CAST")
            val cache = binding.store as LinkedHashMap<String, Drawable>
            val key = (payload as IconContent).key
            // When the cache has no drawable for this key, icons is left as it was and rendering
            // still runs.
            val drawable = cache[key]
            @Suppress("UNCHECKED_CAST")
            val icons = host as LinkedHashMap<String, Drawable>
            if (drawable != null) {
                icons[key] = drawable
            }
            // Render receives the caller's icons map, which this branch may just have extended in
            // place.
            binding.render(source as ArrayList<*>, icons, extra as List<*>)
            Unit
        }
        9 -> {
            val context = (subject as ReceiptDialog).context
            val widget = host as ReceiptWidget
            // Without a context the receipt is not opened, but the widget is still removed below.
            if (context != null) {
                val services = android.support.v4.media.session.b_2.r()
                // The payload text selects the receipt format passed along with the share service
                // and receipt id.
                val format = ReceiptFormat.from(payload as String)
                val shareService = services.i as ShareService
                val receiptId = extra as String
                ReceiptActions.openReceipt(shareService, context, widget, receiptId, format)
            }
            ((source as ReceiptContainer).container as ConstraintLayout).removeView(widget)
            Unit
        }
        else -> {
            // Handles kind 10 and any other kind outside 0 to 9; nothing happens when the client
            // has no session.
            if ((subject as MiniappRouterClientImpl).session != null) {
                val controller = source as VerificationController
                val jsHost = controller.jsResultDelegate
                // The JS callback gets an object holding only the verification id, tagged STARTED
                // with the event source.
                val params = JSObject(null as String?)
                val verificationId = host as String
                params.put("verificationId", verificationId)
                val eventSource = payload as String
                jsHost?.invokeJsCallback(params, "STARTED", eventSource)
                // Both the JS delegate and the controller callback are optional; each is skipped
                // on null independently.
                controller.callback?.notifyStarted(verificationId, (extra as VerificationRequest).startedFrom, eventSource)
            }
            Unit
        }
    }
}
