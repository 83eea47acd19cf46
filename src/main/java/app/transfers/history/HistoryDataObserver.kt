package app.transfers.history

import app.transfers.analytics.TransferAnalyticsEvent as TransferEvent
import actions.model.ListState
import actions.model.Loading
import actions.model.LoadingMore
import actions.model.Loaded
import app.di4.ComponentHolder as HistoryComponent
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import app.navigation3.DispatchFunction as MappingTask
import app.callback3.WeakDataCallback as DataObserver
import app.dispatch3.ActorContextElement as RequestScope

class HistoryDataObserver(
    val recycler: SwipeRecycler,
    val adapter: HistoryAdapter,
    val fragment: HistoryListFragment,
    scope: RequestScope
) : DataObserver(scope) {
    override fun onDataChanged(data: ListState<*>) {
        // The pull-to-refresh spinner shows only when reloading over existing items; a first load
        // uses the adapter's loading row.
        recycler.setRefreshing(data is Loading<*> && data.items.isNotEmpty())
        recycler.setLoadingMore(data is LoadingMore<*>)
        // The state is mapped before it is stored, so the adapter only ever sees the mapped items.
        adapter.state = data.map(MappingTask(fragment, 16)) as ListState<TransferHistoryItem>
        adapter.notifyDataSetChanged()
        // The transfer count is logged on each Success, but only when it is positive.
        // Chosen: HistoryParams.transferCount stands nowhere; the repository this observer is added to
        // (loading.ListState) counts the loaded pages in retryCount, and event 9 sends it as page_number.
        if (data is Loaded<*> && HistoryComponent.get().historyRepository.retryCount > 0) fragment.flow?.logger?.log(TransferEvent(HistoryComponent.get().historyRepository.retryCount, 9))
    }
}
