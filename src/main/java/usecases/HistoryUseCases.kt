package usecases

import app.deferred2.TargetHolder
import app.history2.HistoryItem
import app.paging2.DelegateHolder
import app.timeline.ScanState
import app.transfers.confirm.HistoryHelper

/**
 * The redesigned payments history's use cases (HistoryRedesignViewModel's holder): [source] is the list that
 * RefreshAction reloads, [pager] the same list that LoadMoreAction pages on. Both hold one [HistoryPages] over
 * the history request (HistoryHelper.fetchHistory, 20 items a page), so a load-more goes on after the last refresh.
 */
open class HistoryUseCases {

    private val pages: ScanState = HistoryPages(HistoryHelper())

    val source = DelegateHolder(repository = pages)

    val pager = TargetHolder(pages)

    /**
     * The payment history loaded so far. A refresh asks for page 0 again; a load-more asks for the page after the
     * last one got; a page shorter than the page size marks the end. Each load answers with all items got so far.
     */
    private class HistoryPages(private val helper: HistoryHelper) : ScanState {

        override val items = ArrayList<HistoryItem>()

        override var isLoadingMore = false
            private set

        private var page = 0
        private var noMoreData = false

        override suspend fun refresh(refresh: Boolean): Result<Any?> {
            val first = loadPage(0).getOrElse { return Result.failure(it) }
            items.clear()
            items.addAll(first)
            page = 0
            return Result.success(items.toList())
        }

        override suspend fun loadMore(): Result<Any?> {
            if (noMoreData) return Result.success(items.toList())
            isLoadingMore = true
            try {
                val next = loadPage(page + 1).getOrElse { return Result.failure(it) }
                items.addAll(next)
                page++
                return Result.success(items.toList())
            } finally {
                isLoadingMore = false
            }
        }

        @Suppress("UNCHECKED_CAST")
        private suspend fun loadPage(index: Int): Result<List<HistoryItem>> =
            helper.fetchHistory(index).map { pageItems ->
                val list = (pageItems as? List<HistoryItem>).orEmpty()
                noMoreData = list.size < PAGE_SIZE
                list
            }

        private companion object {
            /** The page size the history request asks for. */
            const val PAGE_SIZE = 20
        }
    }
}
