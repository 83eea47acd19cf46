/*
 * Runs one of several host-side requests, picked by the integer `kind`: kind 0 asks the user to
 * enable Bluetooth and publishes the resulting state, kinds 1 and 2 open a mini-app flow from a
 * launch URL and relay its JSON result to a JavaScript bridge action, and kind 3 (and, in start
 * and onResult, any other value) shows a date-range settings dialog and returns the picked dates.
 * start begins the work, onActivityResult and onResult receive outcomes, and sendResult and
 * deliverPlatformResult hand a result back through the host activity's result dispatcher under
 * this request's `tag`. `requestData` and `callback` are untyped slots whose contents depend on
 * `kind`, so each use casts them to what that kind stores. saveState and restoreState carry those
 * slots across recreation, and restoreState also rebuilds the bridge action and re-registers the
 * finish listeners.
 */
package handlers

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.flow.async.BaseActivity
import feature.bluetooth.BluetoothBlockReason
import feature.bluetooth.BluetoothDefaults
import feature.bluetooth.BluetoothState
import feature.bluetooth.BluetoothSuccess
import feature.bluetooth.DisabledState
import bridge.JsHost as BridgeCallback // the page side a JsBridgeAction answers; the web page fragments implement it
import bridge.ResultAwareFragment
import calendar.CalendarCancelled
import calendar.CalendarRequest
import calendar.CalendarResult
import calendar.RangeSelected
import app.ui.requestsettings.RequestSettingsFragment
import callbacks.ResultListener
import app.util.date.DateUtils2
import app.chat.model2.AppUtils
import docsign.DocSignData
import docsignconfig.DocSignModule
import extensions.Extensions
import extensions.wrapClassOf
import app.model4.ModalMode
import app.model4.OuterMode
import app.ui.components.MultiActionLambda
import app.base5.BaseFragment
import app.jsbridge.JsBridgeAction
import app.bridge2.JSData
import app.json.JSObject
import app.json.JsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.web.webview.flow.DravoLixFlow3
import app.media3.OptionsListener
import app.call.status.UiHelpers
import app.flow.host.FlowActivities
import app.bluetooth.scan.BluetoothAdapterProvider
import request.AbstractRequest
import app.qr.deeplink.LaunchUrlParcel
import webservicesconfig.WebServicesModule

/**
 * The two-argument constructor sets only `kind` and leaves both slots null. The one-argument
 * constructor always builds kind 0, and the three-argument one always builds kind 2. In this
 * class, kinds 1 and 3 get their `requestData` and `callback` only through restoreState.
 */
class DravoLixFlowHandler : AbstractRequest {

    // 0: Bluetooth enable request, 1: web services request, 2: document signing request, 3: calendar request
    val kind: Int
    /**
     * Holds a different type for each kind: Lazy<BluetoothAdapter?> for 0, LaunchUrlParcel for 1,
     * DocSignData for 2 and CalendarRequest for 3. Each read casts it to the type its kind stores.
     */
    var requestData: Any? = null
    /**
     * For kind 0 this holds a MutableStateFlow<BluetoothState>. For the other kinds it holds the
     * JsBridgeAction that receives the page-facing result.
     */
    var callback: Any? = null

    /**
     * Does not set `tag`, so it keeps whatever the superclass assigns.
     */
    constructor(actor: ActorContextElement?, kind: Int) : super(actor) {
        this.kind = kind
    }

    /**
     * The adapter lookup is lazy and runs on the first `.value` read, which happens at the start
     * of start. The flow holds BluetoothDefaults until onResult stores a real state. `tag` is the
     * class's qualified name, and every deliverPlatformResult call passes it so the dispatcher can
     * route the result back here.
     */
    constructor(actor: ActorContextElement?) : super(actor) {
        kind = 0
        tag = DravoLixFlowHandler::class.qualifiedName
        requestData = lazy(BluetoothAdapterProvider(actor, 1))
        callback = MutableStateFlow<BluetoothState>(BluetoothDefaults)
    }

    /** Kind 0's adapter state, the flow [callback] holds (ResultMapper awaits it). */
    @Suppress("UNCHECKED_CAST")
    val stateFlow: MutableStateFlow<BluetoothState> get() = callback as MutableStateFlow<BluetoothState>

    /**
     * Unlike the one-argument constructor, this one leaves `tag` as the superclass set it.
     */
    constructor(actor: ActorContextElement?, requestData: DocSignData?, callback: JsBridgeAction?) : super(actor) {
        kind = 2
        this.requestData = requestData
        this.callback = callback
    }

    /**
     * Only kind 0 reacts, and only to request code 32, the code start puts on the enable-Bluetooth
     * intent. When the result is not OK, a missing permission is reported before the adapter is
     * checked. For example, a user who declines while permissions are granted and an adapter
     * exists gets USER_DISABLED_BLUETOOTH.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (kind) {
            0 -> if (requestCode == 32) {
                if (resultCode == Activity.RESULT_OK) {
                    sendResult(BluetoothSuccess)
                } else if (!hasBluetoothPermissions()) {
                    sendResult(DisabledState(BluetoothBlockReason.MISSING_PERMISSION))
                } else if ((requestData as Lazy<BluetoothAdapter?>).value != null) {
                    sendResult(DisabledState(BluetoothBlockReason.USER_DISABLED_BLUETOOTH))
                } else {
                    sendResult(DisabledState(BluetoothBlockReason.UNSUPPORTED_DEVICE))
                }
            }
            else -> {}
        }
    }

    /**
     * Receives the value the dispatcher delivered for this request. Kinds 1 and 2 first tell a
     * ResultAwareFragment host that a result arrived, then parse a JSON string out of the result
     * bundle.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                // Writing the flow's value is how kind 0 publishes its outcome. Repeated delivery
                // of an equal state does not emit again, because MutableStateFlow ignores equal
                // values.
                val state = result as BluetoothState
                (callback as MutableStateFlow<BluetoothState>).value = state
            }
            1 -> {
                val bundle = result as Bundle
                ((actor as ActivityTaskScheduler?)?.fragment as? ResultAwareFragment)?.onResultReceived()
                try {
                    // A missing key, or a value that is not a String, counts as no result.
                    val resultKey = bundle.get("WebServicesRequest#resultKey") as? String
                    if (resultKey == null) {
                        (callback as JsBridgeAction?)?.onEmptyResult()
                    } else {
                        val jsObject = JSObject(resultKey)
                        // The status string picks the callback. A status other than the three
                        // handled values calls none of them but still goes on to the result
                        // delegate below. For example, "PENDING" skips onSuccess, onCancel and
                        // onFailure but is still handed to putJsResult.
                        val status = jsObject.optString("result")
                        if (status == null) {
                            (callback as JsBridgeAction?)?.onEmptyResult()
                        } else {
                            when (status) {
                                "SUCCESS" -> (callback as JsBridgeAction?)?.onSuccess(jsObject)
                                "CANCELLED" -> (callback as JsBridgeAction?)?.onCancel(jsObject)
                                "FAILED" -> (callback as JsBridgeAction?)?.onFailure(jsObject)
                            }
                            // After the status callback, the same JSON object also goes to the
                            // host's result delegate, but only when the action carries JS data
                            // with a callback id.
                            val handler = callback as JsBridgeAction?
                            if (handler != null) {
                                val callbackId = handler.jsData?.callbackId
                                if (callbackId != null) {
                                    // chosen: putJsResult is the JsHost's only (JSObject, String) member, the shape sendCallback(jsObject, callbackId) had
                                    handler.jsResultDelegate?.putJsResult(jsObject, callbackId)
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception from JSON parsing or from a callback is reported first, and
                    // then the action's onError runs, so the page still gets an answer.
                    wrapClassOf(this).report(ex)
                    (callback as JsBridgeAction?)?.onError()
                }
            }
            2 -> {
                val bundle = result as Bundle
                ((actor as ActivityTaskScheduler?)?.fragment as? ResultAwareFragment)?.onResultReceived()
                try {
                    // The key the doc-sign result is read under differs from the kind 1 key.
                    val resultKey = bundle.get("kz.garroro.doc_sign_service.DocSignRequest#ResultKey") as? String
                    if (resultKey == null) {
                        (callback as JsBridgeAction?)?.onEmptyResult()
                    } else {
                        val jsObject = JSObject(resultKey)
                        // The when has a null branch, so optBoolean here returns a nullable value:
                        // true means success, false means failure and null means cancelled.
                        when (jsObject.optBoolean("isSuccess")) {
                            true -> (callback as JsBridgeAction?)?.onSuccess(jsObject)
                            false -> (callback as JsBridgeAction?)?.onFailure(jsObject)
                            null -> (callback as JsBridgeAction?)?.onCancel(jsObject)
                        }
                    }
                } catch (ex: Exception) {
                    wrapClassOf(this).report(ex)
                    (callback as JsBridgeAction?)?.onError()
                }
            }
            else -> {
                // Any kind outside 0, 1 and 2 lands here. A CalendarResult subtype other than
                // CalendarCancelled or RangeSelected gets no callback.
                val calendarResult = result as CalendarResult
                if (calendarResult is CalendarCancelled) {
                    (callback as JsBridgeAction?)?.onEmptyResult()
                } else if (calendarResult is RangeSelected) {
                    val handler = callback as JsBridgeAction?
                    if (handler != null) {
                        val startTime = calendarResult.startDate.time
                        val endTime = calendarResult.endDate.time
                        // Both ends are formatted as two-digit day, two-digit month and four-digit
                        // year, joined by dots, before they reach the page.
                        val startDate = DateUtils2.formatDate(startTime, "dd.MM.yyyy")
                        val endDate = DateUtils2.formatDate(endTime, "dd.MM.yyyy")
                        val jsObject = JSObject(null as String?)
                        // The page reads the range from these two keys, so renaming them changes
                        // what the page sees.
                        jsObject.put("selectedStartDate", startDate)
                        jsObject.put("selectedEndDate", endDate)
                        handler.onSuccess(jsObject)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the bridge action from the saved JSData and a host found on the scheduler. Every
     * key read here must match the key saveState writes for the same kind.
     */
    override fun restoreState(actor: ActorContextElement, bundle: Bundle) {
        when (kind) {
            1 -> {
                super.restoreState(actor, bundle)
                // The kind 1 launch URL comes back under the same key that saveState writes.
                requestData = bundle.getParcelable<LaunchUrlParcel>("WebServicesRequest#dssData")
                val scheduler = actor as ActivityTaskScheduler
                val fragment = scheduler.fragment
                // The host is `fragment` whenever that is non-null, even when it is not a
                // BridgeCallback, and `dialog` is used only when `fragment` is null.
                val host = (fragment ?: scheduler.dialog) as? BridgeCallback
                val jsData = bundle.getParcelable<JSData>("WebServicesRequest#jsData")
                callback = JsBridgeAction(host, jsData, actor, 12)
                // The finish listener is bound only to `fragment`. When the host came
                // from `dialog`, no listener is registered.
                if (fragment != null) {
                    // subscribeWebServiceFinish takes a BaseFragment, so the scheduler's
                    // `fragment` is passed in directly.
                    subscribeWebServiceFinish(fragment)
                }
            }
            2 -> {
                super.restoreState(actor, bundle)
                requestData = bundle.getParcelable<DocSignData>("DocSignRequest#dssData")
                val scheduler = actor as ActivityTaskScheduler
                // Unlike kind 1, the finish listener is bound to the fallback `dialog`
                // fragment too.
                val target: Fragment? = scheduler.fragment ?: scheduler.dialog
                val host = target as? BridgeCallback
                val jsData = bundle.getParcelable<JSData>("DocSignRequest#jsData")
                // Kind 2 builds the action the same way as kind 1, host first, with its own
                // numeric argument.
                callback = JsBridgeAction(host, jsData, actor, 18)
                if (target != null) {
                    subscribeDocSignFinish(target)
                }
            }
            3 -> {
                // Kind 3 skips super.restoreState and sets the actor itself. This must come before
                // subscribeRangeCalendar, because that method finds the activity and fragment
                // through `actor`.
                this.actor = actor
                requestData = bundle.getParcelable<CalendarRequest>(
                    "kz.garroro.mobile.ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsDataCalendar"
                )
                subscribeRangeCalendar()
                this.actor = actor
                val scheduler = actor as ActivityTaskScheduler
                // Unlike kind 1, a `fragment` that is not a BridgeCallback falls through to
                // `dialog`. For example, a non-null plain fragment gives kind 1 a null host, while
                // kind 3 tries the dialog.
                val host = scheduler.fragment as? BridgeCallback
                    ?: scheduler.dialog as? BridgeCallback
                val jsData = bundle.getParcelable<JSData>(
                    "kz.garroro.mobile.ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsData"
                )
                // Kind 3 passes the actor as the first argument, an order that differs from kinds
                // 1 and 2.
                callback = JsBridgeAction(actor, host, jsData, 19)
            }
            else -> super.restoreState(actor, bundle)
        }
    }

    /**
     * Kind 0 defers to the superclass, so neither the lazy adapter nor the state flow is stored in
     * the bundle.
     */
    override fun saveState(bundle: Bundle) {
        when (kind) {
            1 -> {
                bundle.putParcelable("WebServicesRequest#dssData", requestData as LaunchUrlParcel?)
                bundle.putParcelable("WebServicesRequest#jsData", (callback as JsBridgeAction?)?.jsData)
            }
            2 -> {
                bundle.putParcelable("DocSignRequest#dssData", requestData as DocSignData?)
                bundle.putParcelable("DocSignRequest#jsData", (callback as JsBridgeAction?)?.jsData)
            }
            3 -> {
                bundle.putParcelable(
                    "kz.garroro.mobile.ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsDataCalendar",
                    requestData as CalendarRequest?
                )
                bundle.putParcelable(
                    "kz.garroro.mobile.ds_calendar.config.jsHandler.OpenCalendarDsJsHandler#JsData",
                    (callback as JsBridgeAction?)?.jsData
                )
            }
            else -> super.saveState(bundle)
        }
    }

    /**
     * Each branch either starts UI that later answers through onActivityResult or a listener, or
     * it delivers a result at once.
     */
    override fun start() {
        when (kind) {
            0 -> {
                val adapterLazy = requestData as Lazy<BluetoothAdapter?>
                val adapter = adapterLazy.value
                // An adapter that is already on skips the system prompt and reports success at
                // once.
                if (adapter != null && adapter.isEnabled) {
                    sendResult(BluetoothSuccess)
                } else {
                    if (adapterLazy.value != null) {
                        val currentAdapter = adapterLazy.value
                        if (currentAdapter == null || !currentAdapter.isEnabled) {
                            // The adapter exists but is off, so the system enable-Bluetooth screen
                            // is launched and the answer arrives in onActivityResult under code
                            // 32.
                            val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                            activityRequestCode = 32
                            (actor as ActivityTaskScheduler?)?.findTaskHost()?.startActivityForResult(intent, 32, null)
                            return
                        }
                    }
                    // Permission is checked first, so a device that lacks both a permission and an
                    // adapter reports MISSING_PERMISSION.
                    val blockReason = when {
                        !hasBluetoothPermissions() -> BluetoothBlockReason.MISSING_PERMISSION
                        adapterLazy.value != null -> BluetoothBlockReason.USER_DISABLED_BLUETOOTH
                        else -> BluetoothBlockReason.UNSUPPORTED_DEVICE
                    }
                    sendResult(DisabledState(blockReason))
                }
            }
            1 -> {
                // The dispatcher comes from the task host. Each early exit below sends a bare
                // Any() under `tag` so the caller learns the launch failed.
                val dispatcher = (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { Extensions.resultDispatcher(it) }
                val url = (requestData as LaunchUrlParcel?)?.launchUrl
                if (url == null) {
                    if (dispatcher != null) {
                        (dispatcher as BaseActivity).deliverPlatformResult(Any(), tag)
                    }
                    return
                }
                // The URL is resolved step by step: deep link, target, mini-app name, stored
                // config JSON, then parsed configuration. A null at any step ends in the bare
                // Any() reply.
                val dependencies = WebServicesModule.get()
                val deepLink = AppUtils.parseDeepLink(url)
                val target = dependencies.targetProvider.resolve(deepLink)
                if (target == null) {
                    if (dispatcher != null) {
                        (dispatcher as BaseActivity).deliverPlatformResult(Any(), tag)
                    }
                    return
                }
                val miniAppName = target.getMiniAppName()
                if (miniAppName == null) {
                    if (dispatcher != null) {
                        (dispatcher as BaseActivity).deliverPlatformResult(Any(), tag)
                    }
                    return
                }
                val configJson = WebServicesModule.get().appSettings.getMiniAppConfig(miniAppName)
                if (configJson != null) {
                    // runCatching turns a parse exception into null, which leads to the fallback
                    // reply at the end of this branch.
                    val configuration = runCatching {
                        WebServicesModule.get().flowConfReader(JsonUtils.wrapJson(configJson))
                    }.getOrNull()
                    if (configuration != null) {
                        // With no `fragment` there is no level to open from, so the branch returns
                        // without sending a reply.
                        val fragment = (actor as ActivityTaskScheduler?)?.fragment ?: return
                        // The modal mode is built from the fragment's level, and that same mode
                        // goes both to navigation and into the MultiActionLambda.
                        val mode = ModalMode(OuterMode(UiHelpers.findLevel(fragment)))
                        val flowActivity = (actor as ActivityTaskScheduler?)?.findTaskHost() as? FlowActivity
                        flowActivity?.navigateToFlow(
                            DravoLixFlow3::class.java,
                            mode,
                            false,
                            miniAppName,
                            MultiActionLambda(url, configuration, mode, this, fragment, 4)
                        )
                        return
                    }
                }
                if (dispatcher != null) {
                    (dispatcher as BaseActivity).deliverPlatformResult(Any(), tag)
                }
            }
            2 -> {
                // Kind 2 always looks up the fixed mini-app name "docSignServiceMiniapp". When
                // that config is missing or fails to parse, start ends without sending a reply.
                val configJson = DocSignModule.get().appSettings.getMiniAppConfig("docSignServiceMiniapp")
                if (configJson != null) {
                    val configuration = runCatching {
                        DocSignModule.get().flowConfReader(JsonUtils.wrapJson(configJson))
                    }.getOrNull()
                    if (configuration != null) {
                        val currentActor = actor
                        val fragment = (currentActor as ActivityTaskScheduler?)?.fragment
                        if (fragment != null) {
                            val url = (requestData as DocSignData?)?.launchUrl
                            if (url != null) {
                                // On the `fragment` path, navigation needs the configuration to
                                // have routing deep links as well as a launch URL.
                                val deepLinks = configuration.routing?.deepLinks
                                if (deepLinks != null) {
                                    val parsedLinks = deepLinks.map { AppUtils.parseDeepLink(it) }
                                    val mode = ModalMode(OuterMode(UiHelpers.findLevel(fragment)))
                                    fragment.baseActivity?.navigateToFlow(
                                        DravoLixFlow3::class.java,
                                        mode,
                                        false,
                                        "docSignServiceMiniapp",
                                        MultiActionLambda(url, configuration, mode, fragment, this, 6)
                                    )
                                    return
                                }
                            }
                            // Reached when the `fragment` exists but the launch URL or the routing
                            // deep links are missing, and it sends the bare Any() reply through
                            // that fragment's activity.
                            fragment.baseActivity?.deliverPlatformResult(Any(), tag)
                            return
                        }
                        // When there is no `fragment`, this falls back to the
                        // `dialog` fragment, and routing deep links are not required here.
                        if (currentActor != null) {
                            val hostFragment = (currentActor as ActivityTaskScheduler).dialog
                            if (hostFragment != null) {
                                val url = (requestData as DocSignData?)?.launchUrl
                                if (url != null) {
                                    // On the `dialog` path, only the launch URL is needed before
                                    // navigation.
                                    val mode = ModalMode(OuterMode(UiHelpers.findLevel(hostFragment)))
                                    hostFragment.baseActivity?.navigateToFlow(
                                        DravoLixFlow3::class.java,
                                        mode,
                                        false,
                                        "docSignServiceMiniapp",
                                        MultiActionLambda(url, configuration, mode, hostFragment, this, 7)
                                    )
                                    return
                                }
                                hostFragment.baseActivity?.deliverPlatformResult(Any(), tag)
                            }
                        }
                    }
                }
            }
            else -> {
                // The calendar branch needs both an actor and a `fragment`. Without either, start
                // returns and nothing is delivered.
                val currentActor = actor
                if (currentActor != null) {
                    val scheduler = currentActor as ActivityTaskScheduler
                    val fragment: Fragment? = scheduler.fragment
                    if (fragment != null) {
                        val request = requestData as CalendarRequest?
                        if (request == null) {
                            val activity = scheduler.findTaskHost()
                            if (activity != null) {
                                val dispatcher = Extensions.resultDispatcher(activity)
                                if (dispatcher != null) {
                                    (dispatcher as BaseActivity).deliverPlatformResult(CalendarCancelled, tag)
                                }
                            }
                        } else {
                            val childFragmentManager: FragmentManager? = fragment.childFragmentManager
                            if (childFragmentManager != null) {
                                val transaction = childFragmentManager.beginTransaction()
                                val dialog: Fragment = RequestSettingsFragment()
                                val arguments = Bundle()
                                // The dialog reads its CalendarRequest from its arguments under
                                // this key.
                                arguments.putParcelable("request_settings_key", request)
                                dialog.arguments = arguments
                                // The same tag is used for the add and for the back-stack entry,
                                // so pressing back pops the dialog.
                                transaction.add(dialog, "kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
                                transaction.addToBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
                                transaction.commit()
                                return
                            }
                            // Reached only when the child fragment manager is null. The caller
                            // then gets the same cancellation reply as for a missing request.
                            val activity = (actor as ActivityTaskScheduler?)?.findTaskHost()
                            if (activity != null) {
                                val dispatcher = Extensions.resultDispatcher(activity)
                                if (dispatcher != null) {
                                    (dispatcher as BaseActivity).deliverPlatformResult(CalendarCancelled, tag)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If the actor, the task host or the dispatcher is missing, the state is not delivered. When
     * it is delivered, it comes back into onResult, which stores it in the flow.
     */
    fun sendResult(result: BluetoothState) {
        val currentActor = actor
        if (currentActor != null) {
            val activity = (currentActor as ActivityTaskScheduler).findTaskHost()
            if (activity != null) {
                val dispatcher = Extensions.resultDispatcher(activity)
                if (dispatcher != null) {
                    (dispatcher as BaseActivity).deliverPlatformResult(result, tag)
                }
            }
        }
    }

    /**
     * On API 31 and later, both scan and connect permissions are needed. Below that, only fine
     * location is needed; on API 30, for example, the array holds only ACCESS_FINE_LOCATION. Every
     * permission must be granted, and a missing task host counts as not granted.
     */
    fun hasBluetoothPermissions(): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= 31) {
            arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
        } else {
            arrayOf("android.permission.ACCESS_FINE_LOCATION")
        }
        return permissions.all { permission ->
            val context: Context? = (actor as ActivityTaskScheduler?)?.findTaskHost()
            context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Registers, on the flow activity and scoped to the given fragment, a listener for the
     * doc-sign flow's finish request key. Nothing is registered when the task host is not a flow
     * activity.
     */
    fun subscribeDocSignFinish(fragment: Fragment) {
        val activity = (actor as ActivityTaskScheduler?)?.findTaskHost()
        if (activity != null) {
            val flowActivity = FlowActivities.asFlowActivity(activity)
            if (flowActivity != null) {
                Extensions.setResultListener(
                    flowActivity,
                    "DravoLixFragment3#docSignOnFinishRequest",
                    fragment,
                    OptionsListener(7, activity, this)
                )
            }
        }
    }

    /**
     * Does the same as subscribeDocSignFinish for the web-service finish key, but with a
     * ResultListener and a BaseFragment.
     */
    fun subscribeWebServiceFinish(fragment: BaseFragment) {
        val activity = (actor as ActivityTaskScheduler?)?.findTaskHost()
        if (activity != null) {
            val flowActivity = FlowActivities.asFlowActivity(activity)
            if (flowActivity != null) {
                Extensions.setResultListener(
                    flowActivity,
                    "DravoLixFragment3#webServiceOnFinishRequest",
                    fragment,
                    ResultListener(26, activity, this)
                )
            }
        }
    }

    /**
     * Listens on the fragment's child fragment manager, the same manager start adds the dialog to,
     * with the activity as lifecycle owner. The listener is therefore removed when the activity is
     * destroyed, and it is registered only when both a task host and a `fragment` exist.
     */
    fun subscribeRangeCalendar() {
        val activity = (actor as ActivityTaskScheduler?)?.findTaskHost()
        if (activity != null) {
            val fragment: Fragment? = (actor as ActivityTaskScheduler?)?.fragment
            if (fragment != null) {
                val childFragmentManager: FragmentManager? = fragment.childFragmentManager
                childFragmentManager?.setFragmentResultListener(
                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                    activity,
                    OptionsListener(9, activity, this)
                )
            }
        }
    }
}
