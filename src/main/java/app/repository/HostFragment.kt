/*
 * Lets one class fill many unrelated roles: the constructor fixes an integer kind, which decides
 * what the three untyped slots hold, and each method casts those slots to the types its own role
 * expects, so a method called on a holder of another kind fails at the first cast that does not
 * match. As a view binding, getRoot hands back whichever slot holds the root view. As the socket
 * delegate (kind 17), dispatchResponse clears the pong wait, sends each response to a pending
 * request, to type listeners or to channel listeners, and then passes on the server time. Other
 * kinds reset the connection when the session changes, read the payment region cache from memory
 * or disk, show permission prompts and track the answers, and send campaign-view events to AWS
 * before clearing them from preferences.
 */
package app.repository

import analytics.ButtonId
import analytics.EventId
import analytics.MessengerEvent
import app.async.mapResult
import app.cache6.FileCacheUtils
import app.cache6.FileSink
import app.deferred2.AsyncOperation
import app.deferred2.TargetHolder
import app.json.JSObject
import app.payment.model.CategoriesCache
import cache.CacheResultHolder
import lordarex.CacheData
import actions.PermissionAction
import actors.Actor
import app.analytics16.WorkerApi as AnalyticsTracker
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import kz.garroro.mobile.utils.toJSONObject
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import aws.AwsManager
import app.permissions2.NotificationSettingsAction as PermissionButtonListener
import app.sheet.DiskCache
import app.cache6.FileCacheUtils as DiskCaches
import callbacks.ResultCallback
import analytics10.CampaignViewedEvent as CampaignEvent
import com.google.firebase.messaging.o_2
import commands.SocketCommand
import config.LocalConfig
import connection.ConnectionComponents
import converter.StringSerializer
import kotlin.Lazy as LazyInstance
import app.chat.model2.DeepLink2
import di.AppComponents as AppGraph
import app.kid.AlertDialogBuilder
import handlers.PendingRequest
import handlers.SocketListener
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import keys.CacheKeys
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.image.ImageAttachmentWidget
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda as SearchFunction
import kz.garroro.websocket.api.model.SocketException
import kotlin.Lazy as LazyHolder
import loaders.RegionLoadCallback
import app.deferred2.DeferredResultHolder as CacheRequest
import app.deferred2.AsyncOperation as LoadResult
import app.deferred2.TargetHolder as ResultHolder
import mapping.RegionMapper
import app.socket.SocketResponse
import metrics.AnalyticsClient
import app.connectivity.NetworkMonitor
import numbers.ResourceNumbers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import org.koin.core.Koin
import outcomes.PermissionOutcomeCallback
import app.socket.SocketResponse as SocketResult
import permission.Permission
import ping.PingManager
import app.scenario3.resetActivityState
import properties.UserProperties
import app.dialogs.BundleUtils as Rationales
import readers.RegionReader
import lordarex.CacheData as RegionCache
import reporting.ResultReporter
import reports.Reporter
import results.ResultEvent
import retrofit2.Converter
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import analytics9.TargetAnalyticData as ScreenInfo
import services.DependencyProvider
import app.navigation3.ModuleAnalyticsTracker as EventTracker
import session.SocketEvents
import session.UserSessionEvents
import app.appsettings.updater.AppConfigManager as AppSettings
import sheet.MessageListener
import sheet.MessageSheetFragment
import app.core.StateHolder
import app.di11.MessengerGroupsDi
import socket.CacheHolder
import socket.SubscriptionManager
import sources.DataSource
import storage.LocalCache
import app.config4.ReferenceFunctionAdapter as ServerTimeUpdater
import kz.garroro.mobile.core.BaseFragment

/**
 * Shared holder whose behaviour is selected by [kind]; [first], [second] and [third]
 * carry the state of the selected role.
 */
class HostFragment : ViewBinding, MessageListener, app.delegate.SocketManagerDelegate {
    /**
     * Set once by the chosen constructor. getRoot and every cast in the methods below rely on it
     * matching what the slots were filled with.
     */
    @JvmField
    val kind: Int

    /**
     * getRoot casts this slot for every kind, so binding kinds must put their root view here.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /** Kind 5's activity and its settings-page launcher, as fields for the permission prompts' Java actions (NotificationSettingsAction). */
    @JvmField
    var activity: Any? = null

    @JvmField
    var launcher: Any? = null

    /** Kind 22's status icon and image (ImageAttachmentWidget's binding), under the names the widget reads them by. */
    val attachmentImageStatus: Any? get() = second

    val attachmentImageView: Any? get() = third

    /**
     * General constructor for kinds without a dedicated one, such as the binding kinds 6, 9, 11,
     * 22 and 23 that getRoot handles. Nothing is checked here: a slot of the wrong type for its
     * kind fails only later, where a method casts it.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 4 holds a display name, an optional value and a uri, in that slot order.
     */
    constructor(displayName: String, value: String?, uri: String) {
        kind = 4
        first = displayName
        second = value
        third = uri
    }

    /**
     * Kind 17 slot order is what dispatchResponse casts: subscriptions first, ping state second,
     * server-time updater third.
     */
    constructor(subscriptionManager: SubscriptionManager, pingManager: PingManager, updateServerTime: ServerTimeUpdater) {
        kind = 17
        first = subscriptionManager
        second = pingManager
        third = updateServerTime
    }

    constructor(events: SocketEvents, startSocket: SocketCommand, stopSocket: SocketCommand) {
        kind = 0
        first = events
        second = startSocket
        third = stopSocket
        // The collector runs on an IO scope that is not stored. Every emission runs one command:
        // true starts the socket and false stops it, so two true values in a row run start twice.
        CoroutineScope(Dispatchers.IO).launch {
            (first as SocketEvents).collect { started ->
                if (started) (second as SocketCommand).invoke() else (third as SocketCommand).invoke()
            }
        }
    }

    // Chosen: the built kz.garroro.mobile.core.BaseFragment over app.base5's; kind 7 only registers a launcher, which both allow, and no caller builds it.
    constructor(fragment: BaseFragment) {
        kind = 7
        first = fragment
        // androidx only allows registerForActivityResult before the fragment has gone past CREATED
        // and throws IllegalStateException otherwise, so this constructor has to run while the
        // fragment is being set up. The second slot stays null for this kind.
        third = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 6))
    }

    constructor(context: GarroroKzApp, appSettings: AppSettings, flowConfReader: Function1<*, *>) {
        kind = 16
        first = appSettings
        second = flowConfReader
        // A new LocalConfig is built from the application context each time this constructor runs.
        third = LocalConfig(context)
    }

    constructor(
        appContext: GarroroKzApp,
        servicesDepsProvider: DependencyProvider,
        networkMonitor: NetworkMonitor,
        repository: o_2,
        appUpdateHelper: DependencyProvider,
        userSessionEvents: UserSessionEvents,
        userProperties: UserProperties
    ) {
        kind = 1
        first = networkMonitor
        second = repository
        third = userSessionEvents
        // Each session emission is passed to setLifetime as its clearCache flag. The deferred it
        // returns is not awaited here.
        CoroutineScope(Dispatchers.IO).launch {
            (third as UserSessionEvents).collect { loggedOut -> setLifetime(loggedOut) }
        }
    }

    constructor(actor: Actor) {
        kind = 10
        first = actor
        val context = actor.getContextOrNull()
        // Without a context the directory stays null and both size limits below fall back to 0, so
        // the cache is still created, just with no directory and zero limits.
        val directory = if (context != null) DiskCaches.getCacheDir(context, "payment/item") else null
        val context1 = actor.getContextOrNull()
        // getContextOrNull is called separately for each value, so each value checks the context
        // again on its own.
        val sizeLimit = if (context1 != null) ResourceNumbers.toLong(context1.resources.getInteger(2131427333)) else 0L
        val context2 = actor.getContextOrNull()
        second = DiskCaches.create(
            directory,
            sizeLimit,
            if (context2 != null) ResourceNumbers.toLong(context2.resources.getInteger(2131427332)) else 0L
        )
        // Starting with the empty entry means the first getRegionInfo or readCache call finds no
        // items and goes to the file.
        third = RegionCache.EMPTY
    }

    constructor(context: GarroroKzApp, awsManager: AwsManager) {
        kind = 19
        first = awsManager
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        second = context.getSharedPreferences("kz.garroro.mobile.campaign_max_viewed#PcmLogger", 0)
    }

    constructor(activity: FragmentActivity?, pushNotificationsActivityResultLauncher: ActivityResultLauncher<*>) {
        kind = 5
        first = activity
        second = pushNotificationsActivityResultLauncher
        this.activity = activity
        launcher = pushNotificationsActivityResultLauncher
        // The tracker is held as a LazyInstance and read through getValue only in
        // requestPermissionAccess.
        // AppScopes.ROOT read as the groups container (MessengerGroupsDi): kind 5's only builders are GroupsFragment's collectors.
        third = StateHolder.lazyDefault<AnalyticsTracker>(MessengerGroupsDi.instance, AnalyticsTracker::class.hashCode())
    }

    constructor(source: DataSource?) {
        kind = 15
        first = source
    }

    /**
     * The connection queue is cleared and the client reset on every call, whatever the flag. Only
     * clearCache true also empties the LocalCache held by the repository. The returned deferred is
     * already complete, so a caller awaiting it resumes at once.
     */
    fun setLifetime(clearCache: Boolean): CompletableDeferred<Unit> {
        val repository = second as o_2

        // Reading a Kotlin Lazy's value creates the connection components on first access, so this
        // call may build them just to reset them.
        val connection = (repository.p as LazyHolder<*>).value as ConnectionComponents
        connection.queue.clear()
        connection.client.reset()
        if (clearCache) {
            ((repository.i as CacheHolder).cache as LocalCache).clear()
            CompletableDeferred(Unit)
        }

        return CompletableDeferred(Unit)
    }

    /**
     * The receipt dialogs' binding (kind 23, made in BaseReceiptDialogFragment.onCreateView): its
     * receipt view, held in [third], under the names its readers use.
     */
    val content: Any? get() = third
    val receiptScreen: Any? get() = third

    /** Kind 23's container, the root ConstraintLayout (held in [second]), as the receipt share step lays its table out in it. */
    val container: Any? get() = second

    /**
     * Kinds 6, 9, 11 and 22 have their own root types. Every other kind, including 23, is cast to
     * ConstraintLayout, so calling this on a kind that does not hold a view in the first slot
     * throws.
     */
    override fun getRoot(): View {
        when (this.kind) {
            6 -> return first as ViewGroup
            9 -> return first as DsIsland
            11 -> return first as DsIsland
            22 -> return first as ImageAttachmentWidget
            else -> return first as ConstraintLayout
        }
    }

    /**
     * Expects the first slot to hold the sheet fragment, the second the screen info and the third
     * an optional label. Example: "update" opens the update deeplink if the fragment still has an
     * activity and the resolver finds an action, and is then reported; "cancel" or null is only
     * reported.
     */
    override fun showMessage(resultKey: String?) {
        val fragment = first as MessageSheetFragment
        if (resultKey == "update") {
            val activity = fragment.activity
            if (activity != null) {
                val component = AppGraph.get()
                val uri = Uri.parse("action://app/update")
                val deeplink = DeepLink2(uri)
                val action = (component.deepLinkResolver as DeepLinkResolver).resolve(deeplink)
                // A deeplink the resolver cannot map gives null, and then nothing is opened, but
                // the report below still runs.
                if (action != null) {
                    action.open(activity)
                }
            }
        }

        val component = AppGraph.get()
        val component1 = AppGraph.get()
        val screen = second as ScreenInfo
        val analyticsClient = component.analyticsClient as AnalyticsClient
        val awsManager = component1.awsManager as AwsManager
        // The reporter is built again on every call from the graph's current analytics client and
        // AWS manager.
        val reporter: Reporter = ResultReporter(analyticsClient, awsManager, screen)
        val source = fragment.getScreenSource()
        val label = third as String?
        reporter.report(ResultEvent(resultKey, label, source, 2))
    }

    /**
     * Any response, of any type, sets awaitingPong to false, which marks the connection as alive.
     * Routing then runs in this order: AUTH_REQUIRED, then a pending request matched by id, then
     * listeners for the type, then listeners for each channel. Only the first match is used. After
     * routing, the response's server time goes to the updater, on every path.
     */
    override fun dispatchResponse(response: SocketResponse) {
        (second as PingManager).awaitingPong.set(false)
        val subscriptions = first as SubscriptionManager
        val responseType = response.type
        val isAuthRequired = responseType == "AUTH_REQUIRED"
        val listeners = subscriptions.listeners as ConcurrentHashMap<Any?, Any?>
        val pending = subscriptions.pending as ConcurrentHashMap<Any?, Any?>

        // AUTH_REQUIRED notifies its own listeners, runs the function on every subscription and
        // then empties the pending map. The deferreds that were in that map are not completed
        // here.
        if (isAuthRequired) {
            val list = listeners.get(responseType) as ArrayList<*>?
            if (list != null) {
                for (listener in list) {
                    (listener as SocketListener).onResponse(response)
                }
            }
            subscriptions.forEachSubscription(SearchFunction(17))
            pending.clear()
        } else {
            val requestId = response.requestId
            // A matching id is handled only as a request reply. Example: type "MESSAGE" with a
            // pending id "42" completes that request's deferred, and the "MESSAGE" listeners are
            // not told.
            if (requestId != null && pending.containsKey(requestId)) {
                // The request is removed before the data and error check, so a reply with neither
                // data nor error uses up the request and leaves its deferred incomplete.
                val request = pending.remove(requestId) as PendingRequest?
                if (request != null) {
                    val deferred = request.deferred
                    val data = response.data
                    val error = response.error
                    val payload = SocketResult(responseType, data, error, requestId)
                    if (data != null || error != null) {
                        try {
                            deferred.complete(payload)
                        } catch (ex: Exception) {
                            // If completing throws, the deferred fails instead, with a
                            // SocketException that carries the payload.
                            deferred.completeExceptionally(SocketException(cause = ex, socketResponse = payload))
                        }
                    }
                }
            } else if (listeners.containsKey(responseType)) {
                val list = listeners.get(responseType) as ArrayList<*>?
                if (list != null) {
                    for (listener in list) {
                        (listener as SocketListener).onResponse(response)
                    }
                }
            } else {
                // Used only when neither the id nor the type matched. Example: channels ["a", "b"]
                // notify the listeners under "a" and then those under "b". Channels with no
                // listeners are skipped.
                val channels = response.channels
                if (channels != null && !channels.isEmpty()) {
                    for (channel in channels) {
                        val list = listeners.get(channel as String) as ArrayList<*>?
                        if (list != null) {
                            for (listener in list) {
                                (listener as SocketListener).onResponse(response)
                            }
                        }
                    }
                }
            }
        }

        (third as ServerTimeUpdater).invoke(response.serverTime)
    }

    /**
     * Kind 10. The memory entry is used only when it has items and its region id matches. Example:
     * the entry for "A" with items answers "A", while "B", or "A" with no items, reads the file.
     * In the file case the callback fills the holder, and the holder's value is returned as the
     * result.
     */
    fun getRegionInfo(regionId: String): LoadResult<*> {
        val region: LoadResult<*>
        if (!(third as RegionCache).items.isEmpty() && (third as RegionCache).regionId == regionId) {
            region = RegionMapper.toResult(third as RegionCache)
        } else {
            val holder = ResultHolder(0)
            val cacheKey = CacheKeys.build("r", regionId)
            val reader = RegionReader(27)
            val request = DiskCaches.readFromCache(second as FileSink, cacheKey, reader)
            val callback = RegionLoadCallback(8, regionId, this, holder)
            // The read is observed on the actor, so the callback runs under the actor's lifecycle.
            request.observe(first as Actor, callback)
            region = holder.value as CacheRequest
        }
        return region
    }

    /**
     * Kind 5. Only ordinals 0 and 1 have texts, the same ordinals requestPermissionAccess maps to
     * microphone and notifications. Any other permission returns before anything is shown. Without
     * an activity the strings are null.
     */
    fun requestPermission(permission: Permission, onClick: Function1<*, *>) {
        val ordinal = permission.ordinal
        val activity = first as FragmentActivity?
        val texts: kotlin.Pair<String?, String?>
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            texts = kotlin.Pair(activity?.getString(2131952487), activity?.getString(2131952486))
        } else {
            texts = kotlin.Pair(activity?.getString(2131952467), activity?.getString(2131952465))
        }
        val title = texts.first
        val description = texts.second
        val positiveButtonTitle = activity?.getString(2131952485)
        // Before API 33 Android has no runtime notification permission, so push notifications get
        // a plain two-button dialog instead of a system request.
        if (permission == Permission.PUSH_NOTIFICATIONS && Build.VERSION.SDK_INT < 33) {
            val dialog = AlertDialogBuilder(null, title, null, description, null, 53)
            // The listener's last argument tells the two buttons apart: 0 is the positive button
            // and 1 is the second one.
            dialog.addButton(positiveButtonTitle, PermissionButtonListener(this, permission, 0))
            dialog.addButton(activity?.getString(2131952490), PermissionButtonListener(this, permission, 1))
            dialog.show(activity)
        } else if (activity != null) {
            // On API 33 and later, and for the other permission, nothing is shown when there is no
            // activity or no prompt.
            val prompt = resetActivityState(activity)
            if (prompt != null) {
                Rationales.configure(prompt, title, description, positiveButtonTitle, null, null, null, true, 376)
                prompt.onSettingsClick = PermissionAction(4, this, permission)
                // Maps the permission to its Android name. The outcome callback receives onClick
                // and the permission.
                val permissions = listOf(permission).map { it.androidPermission }
                prompt.requestPermissions(permissions, PermissionOutcomeCallback(3, onClick, permission))
            }
        }
    }

    /**
     * Ordinals 0 to 2 map to their access events. Any other ordinal returns before the tracker is
     * read, so the lazy tracker is not created for it.
     */
    fun requestPermissionAccess(permission: Permission, onResult: ButtonId) {
        val action = when (permission.ordinal) {
            0 -> EventId.ALLOW_ACCESS_MICROPHONE
            1 -> EventId.ALLOW_ACCESS_NOTIFICATIONS
            2 -> EventId.ALLOW_ACCESS_FULLSCREEN_MODE
            else -> return
        }
        // The first read creates the tracker. Later reads, here and in trackButtonClick, get the
        // same instance, as Lazy guarantees.
        val tracker = (third as LazyInstance<*>).value as AnalyticsTracker
        val event = MessengerEvent(action, onResult, 1)
        (tracker as EventTracker).track(event)
    }

    /**
     * Kind 5: the button pressed on the prompt for [permission] (NotificationSettingsAction's "not
     * now" and "settings"), tracked as requestPermissionAccess tracks the answer: ordinals 0 to 2 map
     * to their event, any other permission tracks nothing.
     */
    fun trackButtonClick(permission: Permission, buttonId: ButtonId) {
        val eventId = when (permission.ordinal) {
            0 -> EventId.ALLOW_ACCESS_MICROPHONE
            1 -> EventId.ALLOW_ACCESS_NOTIFICATIONS
            2 -> EventId.ALLOW_ACCESS_FULLSCREEN_MODE
            else -> return
        }
        val tracker = (third as LazyInstance<*>).value as AnalyticsTracker
        (tracker as EventTracker).track(MessengerEvent(eventId, buttonId, 1))
    }

    /**
     * Kind 10 as the payment region cache (lordarex.PaymentRegionCache) reads it: its in-memory
     * region entry ([third], a lordarex.CacheData there), the actor it runs on ([first]) and the file
     * sink its entries are written to ([second]; SwitchFunction 23 writes the "r" + region id file).
     */
    var cacheData: Any?
        get() = third
        set(value) {
            // Replaces the in-memory entry that getRegionInfo and readCache compare against.
            third = value
        }

    /**
     * Kind 10 holds the actor in the first slot, so this returns it.
     */
    val scheduler: Any?
        get() = first

    val fileSink: Any?
        get() = second

    /** Kind 19's preference file, where the campaign tracker keeps the last campaign-viewed event (CampaignViewedCoroutine). */
    val preferences: SharedPreferences
        get() = second as SharedPreferences

    /**
     * The cached categories of [regionId], as getRegionInfo reads them: the in-memory entry when it
     * has items of that region, else the "r" + regionId file, parsed from the keys SwitchFunction 23
     * writes ("data" with the items and partnership, "hash", "updateDate"). A missing or unreadable
     * file gives CacheData.EMPTY, which counts as stale.
     */
    fun readCache(regionId: String): AsyncOperation<*> {
        // A slot that holds anything other than CacheData, null included, skips the memory path.
        val memory = third as? CacheData
        if (memory != null && memory.items.isNotEmpty() && memory.regionId == regionId) {
            // The result is set before the holder is returned, so callers get an already-finished
            // operation.
            val holder = TargetHolder(0)
            holder.setResult(memory)
            return holder.deferred
        }
        val parser = { json: JSObject ->
            val data = json.getObject("data", CategoriesCache.factory as (JSObject) -> CategoriesCache)
            CacheData(regionId, json.getStringOpt("hash"), json.getLong("updateDate"), data.items, data.partnership)
        }
        // The key is plain concatenation. Example: region "12" reads the file "r12". A null holder
        // or a null value maps to CacheData.EMPTY.
        return FileCacheUtils.readFromCache(second as FileSink, "r" + regionId, parser)
            .mapResult { (it as CacheResultHolder?)?.value as CacheData? ?: CacheData.EMPTY }
    }

    companion object {
        @JvmStatic
        fun trackCampaignMaxView(host: HostFragment, event: CampaignEvent) {
            // The event's parameters are copied into a fresh Bundle and then converted to JSON for
            // the AWS call.
            val bundle = Bundle().apply {
                putAll(event.parameters.toBundle())
            }

            // The JSON holds the bundle's entries, so the keys sent are the event's parameter
            // names.
            val jsonData: JSONObject = bundle.toJSONObject()

            (host.first as AwsManager).trackEvent("campaign_max_view", jsonData, true)
            (host.second as SharedPreferences).edit().clear().apply()
        }

        /**
         * [trackCampaignMaxView] under the names the campaign-viewed coroutines call once the stored
         * event is read back (CampaignViewedCoroutine, SendScope): the event is sent, then the
         * preference file is cleared so it is sent once.
         */
        @JvmStatic
        fun saveCampaignViewed(host: HostFragment, event: CampaignEvent) = trackCampaignMaxView(host, event)

        /**
         * Another name for trackCampaignMaxView: it sends the event and then clears the whole
         * preference file, not just one key. SharedPreferences.apply changes the memory copy at
         * once and writes to disk in the background.
         */
        @JvmStatic
        fun sendEvent(host: HostFragment, event: CampaignEvent) = trackCampaignMaxView(host, event)
    }
}
