package app.callback3

import app.profile.ProfileEnvironment as AnalyticsComponent
import app.analytics.event2.AnalyticsEvent as ScreenEvent
import app.di4.ComponentHolder as AnalyticsComponents
import app.analytics2.AnalyticsTracker as EventSender
import app.analytics13.AwsAnalytics as SessionInfo
import app.upload2.StartedUploadTask as TransferSearchTracker
import analytics9.TargetAnalyticData
import android.content.Context
import app.analytics.db.UserPropertyDao
import analytics4.BaseAnalyticsLogger as AnalyticsTracker
import app.async2.SignOutClient
import app.calendar.CalendarDi
import app.calendar.ModelMapper
import usecase.ResultUseCase as DayCell
import usecase.CalendarSyncUseCase as EmptyCell
import usecase.CalendarUseCase as EventCell
import util.dates.DateHelper as MonthHeader
import util.dates.ResultGateway as WeekHeader
import app.dispatch6.SwitchCallable
import app.callback3.Loaded as ActionType
import app.search.chips.MessageListener
import app.startup3.AppBootstrap
import app.transfers.history.HistorySearchFragment2
import app.util2.AnalyticsKey
import buffers.ObjectBuffer
import modules.AppConfig
import groups.EntityConverters
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import historycallbacks.HistoryItemCallback as MessageObservable
import kz.garroro.mobile.core.navigation.NavigationManager
import nodes.TreeNode
import payments.region.list.RegionListFragment
import prefs.KeyValueStore
import provider.ComponentFactory
import app.core.StateHolder as MapperRegistry
import app.parcel.factory.PaymentListAdapter as ResultsAdapter
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler as SearchBinding
import actions.model.ListState
import app.di7.ContextProvider
import timing.Throttle
import util.CollectionHelpers
import vision.ScannerContext
import androidx.appcompat.widget.SearchView
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Wraps a single target object [d]; [c] selects which role this instance plays.
 */
class AppComponent :
    MessageListener, SearchView.OnQueryTextListener, ComponentFactory {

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

    constructor(preferences: SignOutClient) {
        c = 5
        d = preferences
    }

    constructor(callable: SwitchCallable) {
        c = 8
        d = callable
        // Each construction registers the five mappers again in the shared registry, keyed by
        // class hash code.
        val registry: MapperRegistry = CalendarDi.calendarDi
        registry.registerFactory(MonthHeader::class.hashCode(), ModelMapper(0))
        registry.registerFactory(WeekHeader::class.hashCode(), ModelMapper(1))
        registry.registerFactory(DayCell::class.hashCode(), ModelMapper(2))
        registry.registerFactory(EventCell::class.hashCode(), ModelMapper(3))
        registry.registerFactory(EmptyCell::class.hashCode(), ModelMapper(4))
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
                // ActionType is read as Loaded (chosen): role 0 holds PaymentRegionCache's ContentState, and its
                // reset posts Loaded(emptyList()) as the cleared state; Loading(items) would fit the call as well.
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

    override fun onMessage(code: Int, message: String) {
        (d as MessageObservable).onHistoryItemSelected(code, message)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        when (c) {
            24 -> {
                val fragment = d as HistorySearchFragment2
                val binding: SearchBinding? = fragment.recycler
                // Chosen: the last query is queryText (the text the fragment saves, restores and puts back into the
                // search view) and the current one searchText (the in-memory text onCreateView prefers); only use tells them apart.
                // && binds tighter than ||. A search runs when the adapter is empty or the text
                // differs from the last query, and the text test applies even when binding is
                // null.
                if (binding != null && ((binding.adapter as ResultsAdapter).data as ListState<*>).items.isEmpty() ||
                    newText != fragment.queryText
                ) {
                    fragment.scheduleSearch(newText.trim())
                    val lastQuery = fragment.queryText
                    // queryText is read after scheduleSearch runs. The query-start event is tracked only
                    // when it is null or blank.
                    if (lastQuery == null || lastQuery.isBlank()) {
                        val component: AnalyticsComponent = AnalyticsComponents.get()
                        val component1: AnalyticsComponent = AnalyticsComponents.get()
                        val flow: TransferSearchFlow? = fragment.flow
                        val targetAnalyticData: TargetAnalyticData? = flow?.targetAnalyticData
                        val screen: String?
                        if (targetAnalyticData != null) {
                            screen = targetAnalyticData.startedFrom
                        } else {
                            screen = null
                        }
                        val flow1: TransferSearchFlow? = fragment.flow
                        val targetAnalyticData1: TargetAnalyticData? = flow1?.targetAnalyticData
                        val block: String?
                        if (targetAnalyticData1 != null) {
                            block = targetAnalyticData1.innerSource
                        } else {
                            block = null
                        }
                        val data = TargetAnalyticData(screen, block)
                        val sender = component.analyticsWrapper as EventSender
                        val session = component1.awsManager as SessionInfo
                        val tracker: AnalyticsTracker = TransferSearchTracker(sender, session, data)
                        val screenName = fragment.sessionId
                        tracker.onResult(ScreenEvent(screenName, 2))
                    }
                }
                // Blank text does not replace searchText, so queryText keeps the last non-blank
                // query.
                if (!newText.isBlank()) {
                    fragment.searchText = newText
                }
                fragment.queryText = fragment.searchText
                return true
            }
            else -> {
                val fragment = d as RegionListFragment
                fragment.filterRegions(newText)
                // Chosen: query is searchText, the fragment's one query field (saved and restored under SEARCH_TEXT; nothing else sets it).
                fragment.searchText = newText
                return true
            }
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (c) {
            24 -> {
                val fragment = d as HistorySearchFragment2
                fragment.scheduleSearch(query)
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

    fun getLastMessages(): List<String> {
        val stored = ((d as SignOutClient).storage.value as KeyValueStore).getString("LAST_MESSAGES")
        return stored?.split(",") ?: emptyList()
    }

    override fun create(): Any {
        val context: Context = ((d as ContextProvider).source as androidx.emoji2.text.j_2).c
        return ScannerContext(context)
    }
}
