package app.callback3

import analytics.di.AnalyticsComponent
import app.events3.ScreenEvent
import analytics.provider.AnalyticsComponents
import analytics.sender.EventSender
import analytics.session.SessionInfo
import analytics.transfers.TransferSearchTracker
import analytics9.TargetAnalyticData
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.S_2
import androidx.media3.common.ParserException
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource.CleartextNotPermittedException
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec as ListItemBase
import animation.ParcelableRecordList
import androidx.compose.animation.core.AnimationVector as VectorValue
import app.analytics.db.UserPropertyDao
import app.analytics2.AnalyticsTracker
import app.async2.SignOutClient
import app.calendar.CalendarDi
import app.calendar.ModelMapper
import app.calendar.cells.DayCell
import app.calendar.cells.EmptyCell
import app.calendar.cells.EventCell
import app.calendar.headers.MonthHeader
import app.calendar.headers.WeekHeader
import app.chat.db.ChatQueries
import app.dispatch6.SwitchCallable
import app.search.chips.MessageListener
import app.startup3.AppBootstrap
import app.transfers.history.HistorySearchFragment2
import androidx.compose.animation.core.FloatSpringSpec as ImageWrapper
import app.util2.AnalyticsKey
import barcode2.CodeResult
import buffers.ObjectBuffer
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import modules.AppConfig
import dash.DashSource
import dash.IsoTimeParser
import androidx.media3.exoplayer.dash.manifest.DashManifest as ManifestData
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import delegate.ActivityDelegate
import dispatch.GroupedCallback
import events.LoadInfo
import gmsapi.ApiClientSettings
import gmsapi.ApiRequest
import gmsapi.ApiResultCallback
import app.download.api.ApiService
import gmsapi.ApiServiceClient
import gmslogging.LoggingService
import gmslogging.LoggingServiceClient
import groups.EntityConverters
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import loading.LoadCallback
import androidx.media3.exoplayer.upstream.Loader.Loadable as LoadJob
import loading.LoadRunner
import androidx.media3.exoplayer.upstream.ParsingLoadable as ParsingLoadJob
import media.util.MediaLog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import messages.MessageObservable
import kz.garroro.mobile.core.navigation.NavigationManager
import nodes.TreeNode
import parsing.TimestampParser
import payments.region.list.RegionListFragment
import prefs.KeyValueStore
import provider.ComponentFactory
import recycler.AdapterUpdate
import recycler.BlockViewHolderBase
import recycler.RecyclerLayoutParams
import recycler.ViewCache
import registry.MapperRegistry
import retry.RetryDecision
import search.ResultsAdapter
import search.SearchBinding
import sources.DataSourceHandle
import app.di7.ContextProvider
import com.google.android.gms.tasks.TaskCompletionSource
import timing.Throttle
import util.CollectionHelpers
import vision.ScannerContext
import widget.OverflowPresenter
import androidx.appcompat.widget.SearchView
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Wraps a single target object [d]; [c] selects which role this instance plays.
 */
class AppComponent : LoadCallback, MenuPresenter.Callback, com.google.android.gms.common.api.internal.u_2, ListItemBase<VectorValue>,
    MessageListener, CodeResult, MenuBuilder.Callback, SearchView.OnQueryTextListener, ComponentFactory {

    /**
     * Fixed at construction. Every method casts d to the type its role expects, so calling a
     * method meant for another role throws ClassCastException.
     */
    @JvmField
    val c: Int

    @JvmField
    var d: Any? = null

    constructor(o: Any?, i: Int) {
        c = i
        d = o
    }

    constructor(settings: ApiClientSettings, request: ApiRequest) {
        c = 19
        d = request
    }

    constructor(preferences: SignOutClient) {
        c = 5
        d = preferences
    }

    constructor(callable: SwitchCallable) {
        c = 8
        d = callable
        // Each construction registers the five mappers again in the shared registry, keyed by
        // class hash code.
        val registry: MapperRegistry = CalendarDi.mappers
        registry.register(MonthHeader::class.hashCode(), ModelMapper(0))
        registry.register(WeekHeader::class.hashCode(), ModelMapper(1))
        registry.register(DayCell::class.hashCode(), ModelMapper(2))
        registry.register(EventCell::class.hashCode(), ModelMapper(3))
        registry.register(EmptyCell::class.hashCode(), ModelMapper(4))
    }

    constructor(skeletonGateway: AnalyticsKey) {
        c = 4
        d = skeletonGateway
    }

    constructor(observable: MessageObservable) {
        c = 13
        d = observable
    }

    constructor(i: Int) {
        c = i
        when (i) {
            1 -> d = AppBootstrap(8)
            7 -> d = Throttle(500L)
            // Role 15 leaves d null.
            15 -> {}
            28 -> d = ObjectBuffer(arrayOfNulls<TreeNode>(16))
            else -> {
                val data = ActionType(emptyList())
                d = EntityConverters(data)
            }
        }
    }

    constructor(historyTabGateway: UserPropertyDao) {
        c = 10
        d = historyTabGateway
    }

    constructor(clickListener: Function1<*, *>) {
        c = 23
        d = clickListener
    }

    constructor(navigationManager: NavigationManager, config: AppConfig) {
        c = 17
        d = navigationManager
    }

    constructor(bytes: ByteArray, length: Int) {
        c = 14
        // limit is called through Buffer so the call binds to Buffer.limit. ByteBuffer's covariant
        // override is missing on older runtimes.
        d = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(length) as ByteBuffer
    }

    constructor(dampingRatio: Float, stiffness: Float, threshold: VectorValue?) {
        c = 11
        // With no threshold, the spec is built from damping and stiffness alone.
        val spec: FloatSpec = if (threshold != null) {
            ParcelableRecordList(dampingRatio, stiffness, threshold)
        } else {
            ImageWrapper(dampingRatio, stiffness)
        }
        d = ChatQueries(spec)
    }

    fun markItemsChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        // The end is exclusive. Example: start 3 with count 2 touches positions 3 and 4 only.
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val view: View = recyclerView.v.unfilteredChildAt(i)
            val holder: BlockViewHolderBase? = RecyclerView.Q(view)
            if (holder != null && !holder.shouldIgnore()) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    // A null payload sets flag 1024. Once that flag is set, later payloads for the
                    // holder are not collected.
                    if (payload == null) {
                        holder.addFlags(1024)
                    } else if ((holder.flags and 1024) == 0) {
                        // The list is created lazily, and the unmodifiable view wraps that same
                        // list, so later additions show through it.
                        if (holder.payloads == null) {
                            val list = ArrayList<Any?>()
                            holder.payloads = list
                            holder.unmodifiablePayloads = Collections.unmodifiableList(list)
                        }
                        holder.payloads.add(payload)
                    }
                    (view.layoutParams as RecyclerLayoutParams).insetsDirty = true
                }
            }
        }
        val cache: ViewCache = recyclerView.e
        val cached = cache.cachedViews as ArrayList<*>
        // Walks from the end, so recycling entry i cannot shift entries not yet visited.
        for (i in cached.size - 1 downTo 0) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    cache.recycleCachedViewAt(i)
                }
            }
        }
        recyclerView.i1 = true
    }

    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            // Holders at or after the insertion point move by itemCount. Example: inserting 2 at 5
            // turns holder 5 into 7 and leaves holder 4 alone.
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.y1) {
                    holder.toString()
                }
                holder.offsetPosition(itemCount, false)
                recyclerView.e1.structureChanged = true
            }
        }
        val cached = recyclerView.e.cachedViews as ArrayList<*>
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.y1) {
                    holder.toString()
                }
                holder.offsetPosition(itemCount, false)
            }
        }
        recyclerView.requestLayout()
        recyclerView.h1 = true
    }

    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        var cacheOffset = -1
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        // Moving forward shifts the items in between down by one, and moving backward shifts them
        // up by one. Example: moving 2 to 5 sets holder 2 to 5 and holders 3..5 to 2..4.
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            if (holder != null) {
                val position = holder.position
                // Both ends of the range are inclusive.
                if (position >= start && position <= end) {
                    if (RecyclerView.y1) {
                        holder.toString()
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    recyclerView.e1.structureChanged = true
                }
            }
        }
        val cache: ViewCache = recyclerView.e
        val cacheStart: Int
        val cacheEnd: Int
        // When from < to, cacheOffset keeps its initial value of -1.
        if (from < to) {
            cacheStart = from
            cacheEnd = to
        } else {
            cacheEnd = from
            cacheStart = to
            cacheOffset = 1
        }
        val cached = cache.cachedViews as ArrayList<*>
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= cacheStart && position <= cacheEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(cacheOffset, false)
                    }
                    if (RecyclerView.y1) {
                        holder.toString()
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.h1 = true
    }

    /**
     * Role 0's state holder (PaymentRegionCache's state): the observable holder its screens
     * subscribe their state callbacks to (LordaRexFragment).
     */
    val store: Any?
        get() = d

    /**
     * Makes [state] role 0's current state and hands it to each subscribed callback on its
     * receiver's actor; a callback whose receiver is gone gets nothing.
     */
    fun post(state: ContentState) {
        val holder = d as EntityConverters
        val snapshot = ArrayList<Any>()
        holder.lock.withLock {
            holder.data = state
            snapshot.addAll(holder.observers)
        }
        for (observer in snapshot) {
            val callback = observer as WeakStateCallback
            callback.receiverRef.get()?.postTask { callback.onStateChanged(state) }
        }
    }

    fun setData(value: ListData) {
        val observable = d as EntityConverters
        val snapshot = ArrayList<ListObserver>()
        val lock = observable.lock as ReentrantLock
        val observers = observable.observers as ArrayList<ListObserver>
        // Observers are copied under the lock and notified outside it, so an observer that touches
        // this object does not run while the lock is held.
        lock.withLock {
            observable.data = value
            snapshot.addAll(observers)
        }
        CollectionHelpers.applyTo(snapshot, ObserverNotifier(value, 1))
        // Each notified observer is removed after one call. Observers added during notification
        // stay registered.
        lock.withLock {
            for (observer in snapshot) {
                observers.remove(observer)
            }
        }
    }

    /** Remembers [value] as the newest of at most five stored messages. */
    fun addLastMessage(value: String) {
        // Keeps at most five entries in oldest-first order, dropping the oldest before appending.
        val list = getLastMessages().toMutableList()
        if (list.size >= 5) {
            list.removeAt(0)
        }
        list.add(value)
        val joined = list.joinToString(",")
        val preferences = d as SignOutClient
        (preferences.storage.value as KeyValueStore).putString("LAST_MESSAGES", joined)
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun accept(o: Any?, o1: Any?) {
        when (c) {
            9 -> {
                // Completes the task right after the send call, without waiting for any reply.
                val client: com.google.android.gms.common.internal.f_2 = o as LoggingServiceClient
                val task = o1 as TaskCompletionSource<Any?>
                val service: zaa = client.service as LoggingService
                val parcel: Parcel = service.zaa()
                zac.zac(parcel, d as com.google.android.gms.common.internal.w_2)
                service.zad(1, parcel)
                task.setResult(null)
            }
            else -> {
                val client: com.google.android.gms.common.internal.f_2 = o as ApiServiceClient
                val task = o1 as TaskCompletionSource<Any?>
                val callback = ApiResultCallback(0, task)
                val service: zaa = client.service as ApiService
                val parcel: Parcel = service.zaa()
                // The callback is written before the request. The parcel must be read back in the
                // same order it was written.
                zac.zad(parcel, callback)
                zac.zac(parcel, d as ApiRequest)
                service.zac(1, parcel)
            }
        }
    }

    override fun onMessage(code: Int, message: String) {
        (d as MessageObservable).notifyMessage(code, message)
    }

    override fun getDurationNanos(initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): Long {
        return (d as ChatQueries).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (d as ActivityDelegate).onMenuClosed(menu)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        return (d as ChatQueries).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    fun dispatchUpdate(op: AdapterUpdate) {
        val command = op.command
        val recyclerView = d as RecyclerView
        when (command) {
            // For command 8, the itemCount field is passed as the second argument of onItemsMoved.
            // Any other command value is ignored.
            1 -> recyclerView.Q.onItemsAdded(recyclerView, op.positionStart, op.itemCount)
            2 -> recyclerView.Q.onItemsRemoved(op.positionStart, op.itemCount)
            4 -> recyclerView.Q.onItemsUpdated(recyclerView, op.positionStart, op.itemCount)
            8 -> recyclerView.Q.onItemsMoved(op.positionStart, op.itemCount)
        }
    }

    override fun getFormat(): Int {
        return (d as zzu).zza
    }

    override fun getBoundingBox(): Rect? {
        val barcode = d as zzu
        // Returns null when there are no corner points. Example: points (1,5) and (4,2) give
        // Rect(1, 2, 4, 5). An empty array leaves left and top at Int.MAX_VALUE and right and
        // bottom at Int.MIN_VALUE.
        if (barcode.zze != null) {
            var i = 0
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            while (true) {
                val points = barcode.zze
                if (i >= points.size) {
                    return Rect(left, top, right, bottom)
                }
                val point: Point = points[i]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                i++
            }
        }
        return null
    }

    override fun getRawValue(): String? {
        return (d as zzu).zzb
    }

    override fun getValueType(): Int {
        return (d as zzu).zzd
    }

    override fun onQueryTextChange(newText: String): Boolean {
        when (c) {
            24 -> {
                val fragment = d as HistorySearchFragment2
                val binding: SearchBinding? = fragment.binding
                // && binds tighter than ||. A search runs when the adapter is empty or the text
                // differs from the last query, and the text test applies even when binding is
                // null.
                if (binding != null && (binding.adapter as ResultsAdapter).currentState().items().isEmpty() ||
                    newText != fragment.lastQuery
                ) {
                    fragment.search(newText.trim())
                    val lastQuery = fragment.lastQuery
                    // lastQuery is read after search(...) runs. The screen event is tracked only
                    // when it is null or blank.
                    if (lastQuery == null || lastQuery.isBlank()) {
                        val component: AnalyticsComponent = AnalyticsComponents.get()
                        val component1: AnalyticsComponent = AnalyticsComponents.get()
                        val flow: TransferSearchFlow? = fragment.flow
                        val targetAnalyticData: TargetAnalyticData?
                        val screen: String?
                        if (flow != null && flow.targetAnalyticData.also { targetAnalyticData = it } != null) {
                            screen = targetAnalyticData!!.screen
                        } else {
                            screen = null
                        }
                        val flow1: TransferSearchFlow? = fragment.flow
                        val targetAnalyticData1: TargetAnalyticData?
                        val block: String?
                        if (flow1 != null && flow1.targetAnalyticData.also { targetAnalyticData1 = it } != null) {
                            block = targetAnalyticData1!!.block
                        } else {
                            block = null
                        }
                        val data = TargetAnalyticData(screen, block)
                        val sender = component.eventSender as EventSender
                        val session = component1.sessionInfo as SessionInfo
                        val tracker: AnalyticsTracker = TransferSearchTracker(sender, session, data)
                        val screenName = fragment.screenName
                        tracker.track(ScreenEvent(screenName, 2))
                    }
                }
                // Blank text does not replace currentQuery, so lastQuery keeps the last non-blank
                // query.
                if (!newText.isBlank()) {
                    fragment.currentQuery = newText
                }
                fragment.lastQuery = fragment.currentQuery
                return true
            }
            else -> {
                val fragment = d as RegionListFragment
                RegionListFragment.filter(fragment, newText)
                fragment.query = newText
                return true
            }
        }
    }

    override fun onLoadError(job: LoadJob, error: IOException, errorCount: Int): RetryDecision {
        val loadable = job as ParsingLoadJob<*>
        val source = d as DashSource
        val loadInfo = LoadInfo()
        // This is Long.MIN_VALUE + 1, and it is used here as the "no retry" sentinel.
        var retryDelayMs = -9223372036854775807L
        // These four exception types never get a retry.
        if (error !is ParserException && error !is FileNotFoundException &&
            error !is CleartextNotPermittedException && error !is UnexpectedLoaderException
        ) {
            // No retry when the cause chain contains a DataSourceException with reason 2008.
            var cause: Throwable? = error
            while (cause != null) {
                if (cause is DataSourceException && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
            if (cause == null) {
                // Linear backoff by error count. Example: count 1 gives 0 ms, count 3 gives 2000
                // ms, and count 7 or more gives 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action = if (retryDelayMs == -9223372036854775807L) LoadRunner.NO_RETRY else RetryDecision(0, retryDelayMs, false)
        val type = action.type
        // True for any decision type other than 0 or 1.
        val wasCanceled = !(type == 0 || type == 1)
        source.eventDispatcher.loadError(
            loadInfo, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L, error, wasCanceled
        )
        return action
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (d as ActivityDelegate).window.callback
        // Always reports the submenu as handled, even when the window has no callback.
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (c) {
            24 -> {
                val fragment = d as HistorySearchFragment2
                fragment.search(query)
                val searchView: ToolbarSearchView? = fragment.searchView
                searchView?.clearFocus()
                return true
            }
            else -> {
                val searchView: ToolbarSearchView? = (d as RegionListFragment).searchView
                searchView?.clearFocus()
                return true
            }
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbar = d as Toolbar
        val presenter: OverflowPresenter? = toolbar.c.presenter
        // Providers are told about the menu change only while no overflow menu is showing.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            for (provider in toolbar.G0.providers as CopyOnWriteArrayList<S_2>) {
                provider.a.u(menu)
            }
        }
    }

    override fun onLoadCompleted(job: LoadJob, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable = job as ParsingLoadJob<*>
        val source = d as DashSource
        val loadInfo = LoadInfo()
        source.eventDispatcher.loadCompleted(
            loadInfo, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L
        )
        val newManifest = loadable.result as ManifestData
        val oldManifest: ManifestData? = source.manifest
        val periodCount = if (oldManifest == null) 0 else oldManifest.periodCount
        val newFirstPeriodStartMs = newManifest.getPeriod(0).startMs
        // Counts the leading old periods that start before the new first period. Example: old
        // starts 0, 10000 and 20000 with a new first start of 10000 give 1.
        var removedPeriodCount = 0
        while (removedPeriodCount < periodCount &&
            source.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs
        ) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            var retry = true
            // This counts as out of sync when the old periods still kept after trimming outnumber
            // the periods in the new manifest. Example: 3 old periods, 1 trimmed, and a new
            // manifest with only 1 period.
            if (periodCount - removedPeriodCount > newManifest.periodCount) {
                MediaLog.warn("Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = source.expiredManifestPublishTimeUs
                // The publish time is in milliseconds and is scaled by 1000 to compare with a
                // microsecond value. A manifest is accepted only when it is strictly newer than
                // the expired one, or when no expired time was recorded.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleManifestReloadAttempt = 0
                    retry = false
                } else {
                    MediaLog.warn(
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " +
                            source.expiredManifestPublishTimeUs
                    )
                }
            }
            if (retry) {
                // The counter is compared before it is incremented, and the delay uses the
                // incremented value. The first retry waits 0 ms, the third waits 2000 ms, and the
                // wait is capped at 5000 ms.
                if (source.staleManifestReloadAttempt++ < source.errorPolicy.getMinimumRetryCount(loadable.type)) {
                    val delayMs = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshRunnable, delayMs)
                    return
                }
                // Once the retries are used up, the stale manifest is dropped and the existing
                // manifest stays in place.
                source.fatalError = DashManifestStaleException()
                return
            }
        }
        source.manifest = newManifest
        val pending = source.manifestLoadPending
        source.manifestLoadPending = newManifest.dynamic and pending
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Advances by the number of trimmed periods so the retained periods keep the same ids.
        source.firstPeriodId += removedPeriodCount
        synchronized(source.manifestUriLock) {
            // This is an identity comparison. The URI changes only if this load used the URI that
            // is still current, so a URI replaced during the load is kept.
            if (loadable.dataSpec.uri === source.manifestUri) {
                val location: Uri? = source.manifest.location
                source.manifestUri = location ?: loadable.uri
            }
        }
        val manifest = source.manifest
        // The UTC offset is resolved only for dynamic manifests and only while it is still unset.
        // A static manifest, or one with a known offset, is processed at once.
        if (manifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming: UtcTimingElement? = manifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeIdUri
                if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") &&
                    !Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
                ) {
                    if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") &&
                        !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                    ) {
                        if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") &&
                            !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                        ) {
                            if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") &&
                                !Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                            ) {
                                source.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                            } else {
                                source.loadNtpTimeOffset()
                            }
                        } else {
                            val parser = TimestampParser(10)
                            val dataSource: DataSourceHandle = source.dataSource
                            val uri = Uri.parse(utcTiming.value)
                            source.startLoading(ParsingLoadJob(dataSource, uri, 5, parser), GroupedCallback(source, 29), 1)
                        }
                    } else {
                        val parser = IsoTimeParser()
                        val dataSource: DataSourceHandle = source.dataSource
                        val uri = Uri.parse(utcTiming.value)
                        source.startLoading(ParsingLoadJob(dataSource, uri, 5, parser), GroupedCallback(source, 29), 1)
                    }
                } else {
                    // Direct schemes carry the time in the element value, so the offset is
                    // computed inline without a second load.
                    try {
                        source.elapsedRealtimeOffsetMs =
                            Util.parseXsDateTime(utcTiming.value) - source.manifestLoadEndTimestampMs
                        source.processManifest(true)
                    } catch (e: ParserException) {
                        source.onUtcTimingError(e)
                    }
                }
            } else {
                // When the manifest names no timing element, an NTP lookup is used.
                source.loadNtpTimeOffset()
            }
        } else {
            source.processManifest(true)
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        return (d as ChatQueries).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun onLoadCanceled(job: LoadJob, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadable = job as ParsingLoadJob<*>
        (d as DashSource).onManifestLoadCanceled(loadable)
    }

    override fun getEndVelocity(initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        return (d as ChatQueries).getEndVelocity(initialValue, targetValue, initialVelocity)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun getCornerPoints(): Array<Point>? {
        return (d as zzu).zze
    }

    fun findViewHolder(position: Int): BlockViewHolderBase? {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        var found: BlockViewHolderBase? = null
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            // A holder that is not hidden wins at once. A hidden match is remembered, but the
            // check after the loop still makes the method return null for it.
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!(recyclerView.v.hiddenViews as ArrayList<*>).contains(holder.itemView)) {
                    found = holder
                    break
                }
                found = holder
            }
        }
        if (found == null) {
            return null
        }
        if ((recyclerView.v.hiddenViews as ArrayList<*>).contains(found.itemView)) {
            return null
        }
        return found
    }

    fun readShort(index: Int): Short {
        val buffer = d as ByteBuffer
        // Reads big-endian from an absolute index and returns -1 when fewer than two bytes are
        // available. Example: with length 4, index 2 reads bytes 2–3 and index 3 gives -1.
        return if (buffer.remaining() - index >= 2) buffer.getShort(index) else (-1).toShort()
    }

    fun getLastMessages(): List<String> {
        val stored = ((d as SignOutClient).storage.value as KeyValueStore).getString("LAST_MESSAGES")
        return stored?.split(",") ?: emptyList()
    }

    override fun create(): Any {
        val context: Context = ((d as ContextProvider).source as androidx.emoji2.text.j_2).c
        return ScannerContext(context)
    }
}
