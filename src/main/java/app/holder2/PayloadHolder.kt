/*
 * PayloadHolder packs many unrelated roles into one class: an integer kind picks the role, and
 * three untyped slots hold that role's data. Each constructor sets a fixed kind and fills the
 * slots. Each method reads the slots with hard casts that fit only one kind, for example
 * buildRequest for kind 18 after setUrl, saveTransfer for kind 21, getSnapshot and addListener for
 * kind 15, and getConfig for kind 1. Calling a method on a holder of another kind fails at the
 * first cast, so callers must pair each method with the constructor it expects.
 */
package app.holder2

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.segmented_control.DsSegmentedControl
import kz.garroro.mobile.GarroroKzApp
import app.actors.Actor
import app.appsettings.updater.AppConfigManager
import app.cleardata.ClearDataCallback
import kz.garroro.mobile.modules.messenger.controller.config.model.Config
import app.core2.ConfigHolder
import app.di4.ComponentHolder
import app.keys2.ParcelHelpers
import app.jsbridge.JsHandlerProvider
import app.json.JSObject
import app.keyring.KeyringProvider
import app.callback3.WeakDataCallback
import logging.Loggers
import httpapi.HttpMethod2
import httpapi.HeaderName as RequestHeader
import httpapi.HttpRequest2 as Request
import http.RequestState
import app.socket.SocketRequest
import app.socket.client.SocketClient
import app.socket.ping.PingManager
import app.socket.dto.SocketRequestDto as Transfer
import app.socket.waiter.Waiter
import actions.model.CallbackHolder
import app.state.Snapshot
import app.tracking.Tracker
import app.updates.UpdateCallback
import app.web.WebPageHelper

// The meaning of the three value slots depends on kind.
class PayloadHolder : ViewBinding {
    /**
     * Set once by the constructor; it decides which slot casts in the methods below will succeed.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, tertiary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Kind 15: the snapshot goes in primary, the listener list in tertiary and a lock in
     * secondary; getSnapshot and addListener both take this same lock.
     */
    constructor(data: Snapshot) {
        kind = 15
        primary = data
        tertiary = ArrayList<Any?>(8)
        secondary = ReentrantLock()
    }

    constructor(state: String, title: String?, params: Array<Pair<String, Any?>>) {
        kind = 3
        primary = state
        tertiary = title
        secondary = params
    }

    constructor(webPageHelper: WebPageHelper, jsHandlerProvider: JsHandlerProvider, appSettings: AppConfigManager) {
        kind = 23
        primary = webPageHelper
        tertiary = jsHandlerProvider
        secondary = appSettings
    }

    /**
     * Kind 1: the lazy reads primary and tertiary only on the first getConfig call, so it builds
     * Config from whatever those slots hold at that moment; the default lazy mode is synchronized,
     * so concurrent first calls build it once.
     */
    constructor(context: GarroroKzApp, keyringProvider: KeyringProvider) {
        kind = 1
        primary = context
        tertiary = keyringProvider
        secondary = lazy { Config(primary as GarroroKzApp, tertiary as KeyringProvider) }
    }

    /**
     * Kind 18: primary holds an empty JSObject used as the request body and secondary holds the
     * API version string; tertiary stays null until setUrl supplies the URL.
     */
    constructor() {
        kind = 18
        primary = JSObject(null as String?)
        secondary = "4.4"
    }

    /**
     * The new scope is not stored, so nothing here cancels the collection; it runs on the IO
     * dispatcher until the flow completes, and each item it receives is discarded.
     */
    constructor(events: Flow<*>, onClearData: ClearDataCallback, onUpdate: UpdateCallback) {
        kind = 0
        primary = events
        tertiary = onClearData
        secondary = onUpdate
        CoroutineScope(Dispatchers.IO).launch {
            (primary as Flow<*>).collect { }
        }
    }

    /**
     * Kind 21, used by saveTransfer: primary sends, tertiary pings and secondary holds the waiter
     * map.
     */
    constructor(socketClient: SocketClient, pingManager: PingManager, subscriptionManager: ConfigHolder) {
        kind = 21
        primary = socketClient
        tertiary = pingManager
        secondary = subscriptionManager
    }

    /**
     * Kind 2: the context is looked up from the view only on first access, with no thread
     * synchronization, while the Tracker is created right away.
     */
    constructor(view: View) {
        kind = 2
        primary = view
        tertiary = lazy(LazyThreadSafetyMode.NONE) { (primary as View).context }

        secondary = Tracker(view)
    }

    constructor(container: LinearLayout, appBar: DsNavBar2, logContainer: ViewPager2, appBar2: DsSegmentedControl) {
        kind = 10
        primary = container
        tertiary = appBar
        secondary = logContainer
    }

    /**
     * Each binding kind has its own cast for the root view, and every other kind falls back to
     * DsIsland; for kind 10 the root is the container stored in primary.
     */
    override fun getRoot(): View {
        return when (kind) {
            6 -> primary as DsIsland
            7 -> primary as ViewGroup
            10 -> primary as LinearLayout
            13 -> primary as ViewGroup
            24 -> primary as ConstraintLayout
            else -> primary as DsIsland
        }
    }

    fun buildRequest(headerIdsToInclude: List<String>? = null): Request {
        return buildRequest(null, headerIdsToInclude)
    }

    /**
     * Headers are added in this order: X-Api-Version, then X-Features, then the merged map, so a
     * caller entry with either of those names overwrites it. In the merge, caller entries win over
     * built entries with the same key; for example, built {A:1} plus caller {A:2} gives A:2.
     */
    fun buildRequest(str: Map<String, String>?, headerIdsToInclude: List<String>?): Request {
        // Fails with this exception while the URL is unset or has been set to null.
        val validUrl = tertiary as String?
            ?: throw UninitializedPropertyAccessException("lateinit property url has not been initialized")
        val method = HttpMethod2.POST
        val currentHeaders = LinkedHashMap<String, String>()
        val queryParams = LinkedHashMap<String, String>()
        val callStateConstraint = RequestState.ACTIVE

        val versionCode = secondary as String
        currentHeaders["X-Api-Version"] = versionCode

        // The feature header is added only when the provider returns a non-null collection, joined
        // into one value with pipes.
        val featureHeaders = ComponentHolder.component().featureProvider.enabledFeatures()
        if (featureHeaders != null) {
            val encodedFlags = ParcelHelpers.joinWithPipe(featureHeaders)
            currentHeaders["X-Features"] = encodedFlags
        }
        var customHeadersToMerge: Map<String, String>? = null
        // A null list skips the header lookup, while an empty list still builds a map, which may
        // itself be empty.
        if (headerIdsToInclude != null) {
            val headerNames = headerIdsToInclude.toTypedArray()
            customHeadersToMerge = ComponentHolder.component().httpClient.buildHeaderMap(*headerNames)
        }
        var finalHeaders: Map<String, String>? = str
        if (customHeadersToMerge != null) {
            finalHeaders = finalHeaders ?: emptyMap()
            finalHeaders = customHeadersToMerge + finalHeaders
        }
        // Used only when the caller gave neither a map nor header ids, so nothing is merged.
        val fallbackHeaders by lazy { emptyMap<String, String>() }
        currentHeaders.putAll(finalHeaders ?: fallbackHeaders)

        val requestBodyJson = (primary as JSObject).toString()
        val requiredHeaders = listOf(
            RequestHeader.Locale,
            RequestHeader.CallState
        )
        val built = Request(
            validUrl,
            method,
            requestBodyJson,
            null,
            currentHeaders,
            queryParams,
            null,
            requiredHeaders,
            callStateConstraint
        )

        // Logs the full body at debug level every time a request is built.
        Loggers.of(this).debug("transfers request body: $requestBodyJson")
        return built;
    }

    /**
     * The three slots are parallel lists: primary holds literal text segments, tertiary holds one
     * placeholder code per slot and secondary holds format patterns at the same positions. primary
     * needs one entry more than tertiary. For example, primary ["A ", " B ", "!"], tertiary [1,
     * 2], secondary [x, "%d"], timeRange "5m" and curMax 7 give "A 5m B 7!".
     */
    fun formatMessage(curMax: Long, timeRange: String, curMin: Int, minValue: Long): String {
        val message = StringBuilder()
        var index = 0
        while (true) {
            if (index < (tertiary as ArrayList<Int>).size) {

                message.append(
                    (primary as ArrayList<String>)[index]
                )
                // Code 1 inserts timeRange as it is; codes 2 to 4 format curMax, curMin or
                // minValue with Locale.US digits; any other code adds only the text segment.
                if ((tertiary as ArrayList<Int>)[index] == 1) {
                    message.append(timeRange)
                } else if ((tertiary as ArrayList<Int>)[index] == 2) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], curMax))
                } else if ((tertiary as ArrayList<Int>)[index] == 3) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], curMin))
                } else if ((tertiary as ArrayList<Int>)[index] == 4) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], minValue))
                }
                index++
            } else {
                // After the last placeholder, appends the closing segment at index size.
                return message.append((primary as ArrayList<String>)[(tertiary as ArrayList<Int>).size]).toString()
            }
        }
    }

    /**
     * Returns the waiter's deferred without awaiting it, so the caller decides whether to wait for
     * the reply.
     */
    suspend fun saveTransfer(request: SocketRequest, timeout: Long?): Deferred<*> {
        val id = UUID.randomUUID().toString()
        val tempDe =
            Transfer(
                request.miniAppName,
                request.eventName,
                request.data,
                id,
                request.date,
                request.expireTimeSec
            )

        val newWaiter = Waiter(tempDe, timeout)
        val configHolder = secondary as ConfigHolder
        // The waiter is registered under the new id before the send, so a reply that arrives right
        // away can already find it.
        configHolder.waiters[id] = newWaiter
        val pending = newWaiter.deferred
        // Removes the waiter by value on any completion, whether normal, failed or cancelled,
        // which keeps the map from growing.
        pending.invokeOnCompletion { configHolder.waiters.values.remove(newWaiter) }

        (primary as SocketClient).send(tempDe)
        val pingManager = tertiary as PingManager
        // Replaces the stored ping job reference with a new job on each transfer; the earlier job
        // is not cancelled here.
        pingManager.pingJob = pingManager.scope.launch { pingManager.sendPings() }
        return pending
    }

    fun getSnapshot(): Snapshot {
        // Takes the same lock that guards the listener list in addListener.
        val lock: Lock = secondary as ReentrantLock
        lock.lock()
        try {
            return primary as Snapshot;
        } finally {
            lock.unlock()
        }
    }

    fun getConfig(): Config {
        @Suppress("UNCHECKED_CAST")
        return (secondary as Lazy<Config>).value
    }

    /**
     * Adds the callback to the list under the lock, wrapped together with the actor. The returned
     * holder's onCancel removes that same wrapper under the lock, and a second cancel finds
     * nothing left to remove.
     */
    fun addListener(actor: Actor, callback: Function1<Any, Unit?>): CallbackHolder {
        val dataContainer = WeakDataCallback(actor, callback)
        (secondary as ReentrantLock).lock()
        try {
            (tertiary as ArrayList<Any>).add(dataContainer)
        } finally {
            (secondary as ReentrantLock).unlock()
        }

        val cancellableCommand: () -> Unit = {
            (secondary as ReentrantLock).lock()
            try {
                (tertiary as ArrayList<Any>).remove(dataContainer)
            } finally {
                (secondary as ReentrantLock).unlock()
            }
        }
        val cancellation = CallbackHolder()
        cancellation.onCancel = cancellableCommand
        return cancellation
    }

    /**
     * Supplies the URL for buildRequest on kind 18; passing null makes the next build throw.
     */
    fun setUrl(url: String?) {
        tertiary = url
    }
}
