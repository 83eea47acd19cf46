/*
 * Holds the main-page state for a screen. refresh loads the page from MainPageRepository on the IO
 * dispatcher and feeds each result to a FlowEventCollector, which publishes blocks on eventFlow
 * and timing or error info on stateFlow. Session changes, collected from construction onward, also
 * trigger refreshes. A failed load while offline starts a poller that refreshes once the network
 * returns.
 */
package app.flow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banners.BlocksItem
import app.event2.EmptyState
import app.facecheck.submit.DependencyFactory
import app.mainpage2.MainPageRepository
import app.parcel13.SharedConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FlowViewModel : ViewModel() {
    /**
     * Holds the current connectivity poller so startComponentWaiter can cancel an earlier one
     * before starting another.
     */
    internal var waitJob: Job? = null
    val componentHolder: Lazy<MainPageRepository> =
        lazy(DependencyFactory.componentHolderFactory())

    val eventFlow: MutableSharedFlow<BlocksItem> = MutableSharedFlow(replay = 1)

    val eventSource: Flow<BlocksItem> = eventFlow.asSharedFlow()

    val stateFlow: MutableStateFlow<Any> = MutableStateFlow(EmptyState.INSTANCE)

    val state: StateFlow<Any> = stateFlow.asStateFlow()

    var startTime: Long = 0L

    /**
     * The first load starts on construction, and the replaying eventFlow keeps its result for
     * collectors that arrive later.
     */
    init {
        refresh(false)
        viewModelScope.launch {
            SharedConfig.component.sessionRepository.collect(FlowEventCollector(this@FlowViewModel, 1))
        }
    }

    /**
     * Each call launches a new job and resets startTime, so overlapping refreshes share one timer
     * and the reported time counts from the latest call.
     */
    fun refresh(forceRefresh: Boolean): Job = viewModelScope.launch(context = Dispatchers.IO) {
        startTime = System.currentTimeMillis()
        val pager = componentHolder.value
        pager.fetchMainPage(forceRefresh).collect(FlowEventCollector(this@FlowViewModel, 0))
    }

    fun startComponentWaiter() {
        val networkMonitor = SharedConfig.component.networkMonitor
        if (networkMonitor.isNetworkConnected()) return

        waitJob?.cancel()
        // Checks every 1000 ms and, once connected, calls refresh(true) to force a reload.
        waitJob = viewModelScope.launch(Dispatchers.IO) {
            while (!SharedConfig.component.networkMonitor.isNetworkConnected()) {
                delay(1000L)
            }
            refresh(true)
            waitJob?.cancel()
        }
    }
}
