package usecases

import app.analytics13.TransferScreens
import app.deferred2.TargetHolder
import app.paging.DataSource

/**
 * The redesigned payments history search's use cases (HistorySearchRedesignViewModel's holder; JsonModelMapper
 * kind 26 builds it with no arguments, as app.search.SearchState): the two paginators the view model's actions
 * read. [paginatorSearch] holds the source SearchWithDelayAction asks for a query's first page, [paginatorLoadMore]
 * the source LoadMoreAction asks for the next page. Both hold one [DataSource], so a load-more goes on with the
 * query and the pages the last search got.
 */
class SearchState {

    private val source = DataSource(TransferScreens)

    val paginatorSearch = TargetHolder(source)

    val paginatorLoadMore = TargetHolder(source)
}
