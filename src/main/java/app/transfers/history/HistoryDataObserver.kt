package app.transfers.history

import analytics.TransferEvent
import actions.model.ListState
import actions.model.Loading
import actions.model.LoadingMore
import actions.model.Loaded
import di.HistoryComponent
import historycore.HistoryParams
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import mapping.MappingTask
import observers.DataObserver
import scopes.RequestScope

class HistoryDataObserver(
    val recycler: SwipeRecycler,
    val adapter: HistoryAdapter,
    val fragment: HistoryListFragment,
    scope: RequestScope
) : DataObserver<ListState<*>>(scope) {
    override fun onDataChanged(data: ListState<*>) {
        // The pull-to-refresh spinner shows only when reloading over existing items; a first load
        // uses the adapter's loading row.
        recycler.setRefreshing(data is Loading<*> && data.items.isNotEmpty())
        recycler.setLoadingMore(data is LoadingMore<*>)
        // The state is mapped before it is stored, so the adapter only ever sees the mapped items.
        adapter.state = data.map(MappingTask(fragment, 16))
        adapter.notifyDataSetChanged()
        // The transfer count is logged on each Success, but only when it is positive.
        if (data is Loaded<*> && (HistoryComponent.get().params as HistoryParams).transferCount > 0) fragment.flow?.logger?.log(TransferEvent((HistoryComponent.get().params as HistoryParams).transferCount, 9))
    }
}
