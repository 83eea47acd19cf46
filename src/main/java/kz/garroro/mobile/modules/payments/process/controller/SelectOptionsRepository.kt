/*
 * Holds the option list for one selectable parameter and publishes it through an observable
 * LongValueData holder. Depending on the search mode, it either filters a fixed local list or
 * fetches pages from the server. In server mode, forceRefresh and forceSearchText restart paging
 * at page zero and cancel any request in flight, while loadMore appends the next page to the
 * current list. All three share pageNumber, noMoreData and the single deferred request, whose
 * completion callback runs through the actor and then clears that reference. A page shorter than
 * pageSize marks the end of the data and blocks further loadMore calls.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.util.Locale
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongValueData
import kz.garroro.mobile.core.async.model.LongValueDataMutable
import kz.garroro.mobile.core.async.model.LongValueDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.Search
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.modules.payments.process.model.SearchOptionsRequest
import kz.garroro.mobile.modules.payments.process.model.SearchOptionsResponse

class SelectOptionsRepository(
    private val actor: Actor,
    items: List<Option>? = emptyList(),
    val paramId: String,
    val search: Search? = null,
    val addParams: List<AddParameter> = emptyList(),
    val dataType: String? = null,
    val pageSize: Int = 0
) {
    /**
     * A null items argument becomes an empty list; this list seeds the first published value and
     * is the source for local filtering.
     */
    private val options = items ?: emptyList()

    /**
     * Holds the one tracked request; forceRefresh and forceSearchText cancel it before replacing
     * it so a stale result cannot overwrite newer data.
     */
    private var deferred: DeferredResult<SearchOptionsResponse>? = null
    /**
     * Zero-based page index sent with each request; reset by refresh and search, raised by
     * loadMore and lowered again if that page fails.
     */
    private var pageNumber: Int = 0
    private var noMoreData: Boolean = false
    
    /**
     * Starts as Loaded with the local options, so observers get a value before any server call.
     */
    private val selectOptionsMutable = LongValueDataMutable(
        LongValueData.Loaded(SelectOptionsData(options = options))
    )
    
    val selectOptions: LongValueDataObservable<SelectOptionsData>
        get() = selectOptionsMutable.observable

    init {
        if (search?.mode == SearchMode.SERVER) {
            // A zero pageSize would make the size < pageSize end check never true, and the request
            // needs its parameters and data type.
            if (addParams.isEmpty() || dataType == null || pageSize == 0) {
                throw IllegalArgumentException("Wrong arguments passed to ${this::class.java.simpleName}'s constructor: addParams.isEmpty = ${addParams.isEmpty()}, dataType=$dataType, pageSize=$pageSize")
            }
        }
    }

    /**
     * Outside server mode nothing happens. The request carries no search-text parameter, and the
     * current value stays visible while loading.
     */
    fun forceRefresh() {
        if (search?.mode == SearchMode.SERVER) {
            deferred?.cancel()
            noMoreData = false
            pageNumber = 0

            selectOptionsMutable.data = LongValueData.Loading(
                value = selectOptionsMutable.data.value
            )

            deferred = server.sendMessage(
                SearchOptionsRequest(
                    addParameters = addParams,
                    pageSize = pageSize,
                    pageNumber = pageNumber,
                    dataType = dataType
                ),
                SearchOptionsResponse.READER
            )

            deferred?.onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                        // With pageSize 20, a page of 20 options keeps paging open, while a page
                        // of 13 sets noMoreData.
                        noMoreData = result.data.options.size < pageSize
                        selectOptionsMutable.data = LongValueData.Loaded(
                            value = SelectOptionsData(
                                options = result.data.options,
                                alternatives = result.data.alternatives
                            )
                        )
                    }
                    is AsyncResult.Failure -> {
                        // A cancelled request leaves the state alone, so the call that cancelled
                        // it decides what is shown.
                        if (!result.error.isCancelled) {
                            selectOptionsMutable.data = LongValueData.Failed(
                                value = selectOptionsMutable.data.value.copy(),
                                error = result.error
                            )
                        }
                    }
                }

                // Dropping the reference after completion means a later cancel() finds nothing
                // left to cancel.
                deferred = null
            }
        }
    }

    fun forceSearchText(text: String) {
        if (search?.mode == SearchMode.SERVER) {
            deferred?.cancel()
            pageNumber = 0
            noMoreData = false

            // The new text is published at once alongside the old options while the request runs.
            selectOptionsMutable.data = LongValueData.Loading(
                value = selectOptionsMutable.data.value.copy(
                    searchText = text
                )
            )

            // An empty text sends addParams alone; otherwise the text is appended as an
            // AddParameter keyed by paramId.
            deferred = server.sendMessage(
                SearchOptionsRequest(
                    addParameters = if (text.isNotEmpty()) addParams + AddParameter(paramId, text) else addParams,
                    pageSize = pageSize,
                    pageNumber = pageNumber,
                    dataType = dataType
                ),
                SearchOptionsResponse.READER
            )

            deferred?.onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                        noMoreData = result.data.options.size < pageSize
                        selectOptionsMutable.data = LongValueData.Loaded(
                            value = SelectOptionsData(
                                options = result.data.options,
                                alternatives = result.data.alternatives,
                                searchText = text
                            )
                        )
                    }
                    is AsyncResult.Failure -> {
                        // On failure the list is emptied rather than keeping results that belong
                        // to the previous text.
                        if (!result.error.isCancelled) {
                            selectOptionsMutable.data = LongValueData.Failed(
                                value = SelectOptionsData(
                                    options = emptyList(),
                                    searchText = text
                                ),
                                error = result.error
                            )
                        }
                    }
                }

                deferred = null
            }
        } else {
            // Local search: match the text against option labels and descriptions
            selectOptionsMutable.data = LongValueData.Loaded(
                value = SelectOptionsData(
                    options = options.filter {
                        // Matching ignores case. Options whose label and description are both null
                        // never match, and an empty text matches every option that has either
                        // field.
                        it.label?.local?.contains(text.lowercase(Locale.getDefault()), true) == true ||
                                it.description?.local?.contains(text.lowercase(Locale.getDefault()), true) == true
                    },
                    searchText = text
                )
            )
        }
    }

    fun loadMore() {
        // Skips the call while a request is running, after a short final page, or while the list
        // is empty and no first page is shown.
        if (search?.mode == SearchMode.SERVER &&
            selectOptionsMutable.data !is LongValueData.Loading &&
            selectOptionsMutable.data !is LongValueData.LoadingMore &&
            !noMoreData &&
            selectOptionsMutable.data.value.options.isNotEmpty()
        ) {
            // Raised before sending so the request names the next page: after page 0 it asks for
            // page 1.
            pageNumber++

            selectOptionsMutable.data = LongValueData.LoadingMore(
                value = selectOptionsMutable.data.value
            )

            // Reuses the current search text so later pages answer the same query as the first.
            val searchText = selectOptionsMutable.data.value.searchText

            deferred = server.sendMessage(
                SearchOptionsRequest(
                    addParameters = if (searchText.isNotEmpty()) addParams + AddParameter(paramId, searchText) else addParams,
                    pageSize = pageSize,
                    pageNumber = pageNumber,
                    dataType = dataType
                ),
                SearchOptionsResponse.READER
            )

            deferred?.onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                        noMoreData = result.data.options.size < pageSize
                        // New options are appended to those already shown, and alternatives are
                        // replaced by the latest page's.
                        selectOptionsMutable.data = LongValueData.Loaded(
                            value = selectOptionsMutable.data.value.copy(
                                options = selectOptionsMutable.data.value.options + result.data.options,
                                alternatives = result.data.alternatives,
                            )
                        )
                    }
                    is AsyncResult.Failure -> {
                        // Rolled back even on cancellation so the next loadMore asks for the same
                        // page again; a failure keeps the options already loaded.
                        pageNumber--
                        if (!result.error.isCancelled) {
                            selectOptionsMutable.data = LongValueData.Failed(
                                value = selectOptionsMutable.data.value,
                                error = result.error
                            )
                        }
                    }
                }

                deferred = null
            }
        }
    }
}
