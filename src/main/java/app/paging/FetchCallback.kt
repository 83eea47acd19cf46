/*
 * Applies the outcome of one history page request to a PagedLoader, then clears its loading flag
 * so another request can start. Mode 0, from loadNextPage, appends the page to the current items;
 * any other mode, from refresh with 1, replaces them. A Failure keeps the items already shown and
 * publishes them as Failed with the error.
 */
package app.paging

import actions.model.Failure
import actions.model.Loaded
import actions.model.Failed
import actions.model.Result
import actions.model.Success
import app.history.response.HistoryGroupDetailResponse
import kotlin.NoWhenBranchMatchedException

class FetchCallback(
    val pager: PagedLoader,
    val mode: Int
) : Function1<Result<*>, Unit> {

    override fun invoke(response: Result<*>) {
        when (mode) {
            0 -> {
                when (response) {
                    is Success<*> -> {
                        // pageNumber only advances here, after a successful append, so a failed
                        // next-page load asks for the same page again.
                        pager.pageNumber++
                        pager.hasMore =
                            (response.data as HistoryGroupDetailResponse).paymentsHistory.size < pager.pageSize
                        val newItems =
                            pager.state.items + (response.data as HistoryGroupDetailResponse).paymentsHistory
                        pager.updateState(Loaded(newItems))
                        pager.loading = false
                    }

                    is Failure<*> -> {
                        pager.updateState(Failed(pager.state.items, response.error))
                        pager.loading = false
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                when (response) {
                    is Success<*> -> {
                        // hasMore turns true when the page is shorter than pageSize, e.g. 7 rows
                        // with pageSize 20, and loadNextPage then stops asking.
                        pager.hasMore =
                            (response.data as HistoryGroupDetailResponse).paymentsHistory.size < pager.pageSize
                        pager.updateState(Loaded((response.data as HistoryGroupDetailResponse).paymentsHistory))
                        pager.loading = false
                    }

                    is Failure<*> -> {
                        pager.updateState(Failed(pager.state.items, response.error))
                        pager.loading = false
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
