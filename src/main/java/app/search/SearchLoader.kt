/*
 * Starts a new search for a select list. It waits for the text, resets paging and items in the
 * shared state flow, and, for server-backed lists, fetches the first page from BillRepository.
 * Rows are grouped as in LinkListLoader, which then adds later pages to the items list built here.
 * Collectors receive EmptyFilter, then either a LoadedState or a ParcelableValue error.
 */
package app.search

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.form2.AddParameter
import app.form2.EmptyFilter
import app.form2.EntryType
import app.form2.LoadedState
import app.form2.ParcelableValue
import app.form2.SelectListData
import app.form2.SelectListItem
import app.payment.model.ListSource
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk
import billing.BillRepository

class SearchLoader(private val searchText: String?, private val stateFLow: MutableStateFlow<SelectListData>) {
    suspend fun load(stateCollector: FlowCollector<Any>) {
        if (!searchText.isNullOrBlank()) {
            // Non-blank text shorter than minChars ends the call with nothing emitted, for example
            // minChars 3 with "ab"; blank or null text skips both this check and the delay.
            if (searchText.length < (stateFLow.value.search?.minChars ?: 0)) {
                return
            }
            delay(stateFLow.value.search?.searchDelay ?: 0L)
        }
        stateCollector.emit(EmptyFilter)
        val selectListData = stateFLow.value
        // The reset happens for every list, even those that return just below; page 0 is what the
        // first request sends, so LinkListLoader's next call asks for page 1.
        val state = selectListData.copy(pageNumber = 0, searchText = searchText.orEmpty(), noMoreData = false, items = mutableListOf())
        stateFLow.value = state

        if (state.search?.mode != ListSource.SERVER || state.paramId == null) return
        // Starting at -1 makes the first TITLE group 0.
        var lastGroupId = -1L
        BillRepository.fetchSearchResults(state.searchParams + AddParameter(id = state.paramId, value = state.searchText), state.pageSize, state.pageNumber, state.location, state.dataType).onSuccess {
            // Nothing found, or only link rows: the not-found row goes first
            if (it.isEmpty() || it.filter { item -> item.type == EntryType.LINK_ITEM }.size == it.size) {
                state.items.add(SelectListItem(type = EntryType.TEXT_NOT_FOUND, searchText = searchText))
            }
            // Example: [LINK] gives TEXT_NOT_FOUND, DIVIDER(-1), LINK(-1); [TITLE, ITEM] gives
            // TITLE(0), ITEM(0), with no leading divider because the list is still empty.
            it.forEach { item ->
                if (item.type == EntryType.TITLE) {
                    if (state.items.isNotEmpty()) {
                        state.items.add(SelectListItem(type = EntryType.DIVIDER, groupId = lastGroupId))
                    }
                    lastGroupId++
                }
                if (item.type == EntryType.LINK_ITEM) {
                    state.items.add(SelectListItem(type = EntryType.DIVIDER, groupId = lastGroupId))
                }
                state.items.add(item.copy(isSelected = !item.key.isNullOrBlank() && item.key == state.selectedValue, groupId = lastGroupId))
            }
            val noMoreData = it.size < state.pageSize
            // pageNumber stays 0 here; noMoreData is set when fewer than pageSize rows come back.
            stateFLow.value = state.copy(noMoreData = noMoreData)
            stateCollector.emit(LoadedState(searchText, null, null, state.items))
        }.onFailure { ex ->
            PaymentsSdk.logger.onError(ex)

            val error = (ex as? AsyncException)?.error ?: AsyncError(type = ErrorType.SYSTEM, title = ViewUtils.getString(ContextUtils.context as Context, R.string.error_try_again))
            stateCollector.emit(ParcelableValue(error))
        }
    }
}
